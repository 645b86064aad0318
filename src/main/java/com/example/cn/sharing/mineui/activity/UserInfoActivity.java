/*
 * Shows the logged-in user's avatar, nickname and membership level from the model stored by
 * CommonUserHelper, and offers routes to the edit-profile and VIP-recharge screens. The base
 * activity's hooks supply the layout id, the view lookup and the setup. After either route is
 * opened, isrefush makes each later onResume re-read the model, so changes made on those screens
 * show when the user returns.
 */
package com.example.cn.sharing.mineui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUtils.CommonGlideUtils;
import com.example.cn.sharing.welcome.CommonUserHelper;

import de.hdodenhof.circleimageview.CircleImageView;

//用户信息
public class UserInfoActivity extends CommonBaseActivity implements View.OnClickListener {

    private LinearLayout ll_base_back;
    private TextView tv_title_right;
    private CircleImageView img_personal_avatar;
    private TextView tv_nick;
    private RelativeLayout rl_to_upgrade;
    private TextView tv_level;
    /**
     * Set when another screen is launched from here and never cleared, so from then on every
     * resume reloads the user fields.
     */
    boolean isrefush=false;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void commonInitView(View contentView) {
        // Lookups use the activity's own tree rather than contentView; each id must be present
        // there and of the field's type, or the cast throws.
        ll_base_back=findViewById(R.id.ll_base_back);
        tv_title_right=findViewById(R.id.tv_title_right);
        img_personal_avatar=findViewById(R.id.img_personal_avatar);
        tv_nick=findViewById(R.id.tv_nick);
        rl_to_upgrade=findViewById(R.id.rl_to_upgrade);
        tv_level=findViewById(R.id.tv_level);
    }

    @Override
    protected void commonFunction() {
        ll_base_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        rl_to_upgrade.setOnClickListener(this);
        // The model and its level field are dereferenced without checks, so both must be non-null
        // when this runs.
        RegisterBean userModel = CommonUserHelper.getUserModel();
        // A missing or empty avatar URL skips the load and leaves whatever image the layout gives
        // the view.
        if(userModel.avatar!=null&&!userModel.avatar.isEmpty()){
            CommonGlideUtils.showImageView(this, R.mipmap.normal_headpic, userModel.avatar, img_personal_avatar);
        }

        tv_nick.setText(userModel.nickname);
        // Only the exact string "2" selects the higher level label; any other value, such as "1",
        // falls to the ordinary label.
        if(userModel.level.equals("2")){
            tv_level.setText("高级用户");
        }else{
            tv_level.setText("普通用户");
        }
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        // Ids without a case are ignored; only the three views given this listener in
        // commonFunction reach here.
        switch (v.getId()){
            case  R.id.ll_base_back:
                UserInfoActivity.this.finish();
            break;
            case R.id.tv_title_right://修改信息
                Intent intent=new Intent(UserInfoActivity.this,EditUserInfoActivity.class);
                startActivity(intent);
                isrefush=true;
                break;
            case R.id.rl_to_upgrade://个人升级
                Intent intent1=new Intent(UserInfoActivity.this,VipRechargeActivity.class);
                startActivity(intent1);
                isrefush=true;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the display logic of commonFunction against a freshly fetched model, and has the
        // same non-null preconditions.
        if(isrefush){
            RegisterBean userModel = CommonUserHelper.getUserModel();
            if(userModel.avatar!=null&&!userModel.avatar.isEmpty()){
                CommonGlideUtils.showImageView(this, R.mipmap.normal_headpic, userModel.avatar, img_personal_avatar);
            }
            tv_nick.setText(userModel.nickname);
            if(userModel.level.equals("2")){
                tv_level.setText("高级用户");
            }else{
                tv_level.setText("普通用户");
            }
        }
    }
}
