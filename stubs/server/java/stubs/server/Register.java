// Stand-in backend: Register controller (SMS code and sign-in).
package stubs.server;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Handles the sendCode and telLogin actions against the shared State: sendCode stores a random
 * six-digit code per phone number, and telLogin checks and removes it, creating a user on first
 * sign-in and issuing a fresh token.
 */
final class Register implements Req.Controller {
    private final SecureRandom random = new SecureRandom();

    @Override
    public Object call(String action, Req r) {
        switch (action) {
            case "sendCode": {
                String tel = r.get("telphone").trim();
                if (!tel.matches("1\\d{10}")) throw new Req.Fail("请输入正确的手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                r.st.smsCodes.put(tel, code);
                // The SMS gateway's stand-in: the code goes to the console.
                System.out.println("[SMS] " + tel + " 验证码 " + code);
                r.msg = "短信发送成功";
                return "";
            }
            case "telLogin": {
                String tel = r.get("telphone").trim();
                String code = r.st.smsCodes.get(tel);
                if (code == null || !code.equals(r.get("verify").trim())) throw new Req.Fail("验证码错误，请重新输入");
                r.st.smsCodes.remove(tel);
                State.User u = r.st.userByPhone(tel);
                if (u == null) {
                    u = new State.User();
                    u.id = State.next(r.st.users);
                    u.telphone = tel;
                    u.nickname = "用户" + tel.substring(7);
                    r.st.users.put(u.id, u);
                }
                u.token = State.token();
                u.device = r.get("device");
                r.msg = "登录成功";
                return user(r, u);
            }
            default:
                throw new Req.Fail("接口不存在");
        }
    }

    /** The user as RegisterBean reads it. */
    static Map<String, Object> user(Req r, State.User u) {
        int num = 0;
        for (State.Park p : r.st.parks.values()) if (p.owner.equals(u.id)) num++;
        return Req.m("id", u.id, "token", u.token, "nickname", u.nickname, "avatar", r.url(u.avatar), "telphone", u.telphone,
                "email", u.email, "amount", State.money(u.amount), "integration", "" + u.integration, "level", u.level,
                "membership", u.membership, "num", "" + num);
    }
}
