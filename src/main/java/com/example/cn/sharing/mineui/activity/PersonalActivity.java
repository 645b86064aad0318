/*
 * Shows the signed-in user's profile screen, with avatar, nickname, parking-space count and
 * membership expiry, and routes taps on its rows to other screens, dialogs or the share flow. On
 * setup it fetches fresh user data with a GET request, and the callback saves the result through
 * CommonUserHelper before filling the views. The logout, customer-service and share dialogs are
 * built once in commonFunction and reported back through the listener methods this activity
 * implements. Returning from the user-info screen redraws the header from the cached user model
 * instead of fetching again.
 */
package com.example.cn.sharing.mineui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonGlideUtils;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.Defaultcontent;
import com.example.cn.sharing.commonUtils.ShareUtils;
import com.example.cn.sharing.mineui.dialog.CommonDialog;
import com.example.cn.sharing.mineui.dialog.CustomServiceDialog;
import com.example.cn.sharing.mineui.dialog.ShareDialog;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.activity.RegistActivity;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.zzc.activity.CarYueZuListActivity;
import com.example.cn.sharing.zzc.activity.PersonalInfoListActivity;
import com.example.cn.sharing.zzc.activity.PrivateWebviewActivity;
import com.example.cn.sharing.zzc.activity.UserWebviewActivity;
import com.example.cn.sharing.zzc.util.DayTimeUtil;
import com.example.cn.sharing.zzc.util.GlobalUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves as the click listener for the bound views and as the callback target for the three
 * dialogs, so each dialog button ends up in one of the methods below.
 */
public class PersonalActivity extends CommonBaseActivity implements View.OnClickListener, CommonDialog.OnCommonClickListener,
        CustomServiceDialog.OnCustomServiceListener, ShareDialog.OnShareListener {

    @BindView(R.id.tv_base_header_title)
    TextView tvBaseHeaderTitle;
    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.img_personal_avatar)
    CircleImageView imgPersonalAvatar;
    @BindView(R.id.tv_nick)
    TextView tvNick;
   @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_dingdan)
    LinearLayout tvDingdan;
    @BindView(R.id.tv_qianbao)
    LinearLayout tvQianbao;
    @BindView(R.id.tv_number_car)
    TextView tv_number_car;
    @BindView(R.id.lin_cl)
    LinearLayout linCl;
    @BindView(R.id.lin_renz)
    LinearLayout linRenz;
    @BindView(R.id.lin_yzc)
    LinearLayout linYzc;
    @BindView(R.id.lin_kf)
    LinearLayout linKf;
    @BindView(R.id.lin_fx)
    LinearLayout linFx;
    @BindView(R.id.lin_offset)
    LinearLayout linOffset;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    /**
     * All three dialogs stay null until commonFunction runs. The click handlers check for null, so
     * a tap before then does nothing.
     */
    private CommonDialog commonDialog = null;
    private CustomServiceDialog dialog = null;
    private ShareDialog shareDialog = null;
    /**
     * Set to true only when the user-info screen is opened. Once set, every later onResume redraws
     * the header from the cached model.
     */
    boolean isrefush = false;
    /**
     * Passed as an argument to every ShareUtils.shareWeb call in onShare.
     */
    String shareUrl = "https://www.pgyer.com/2Zdy";
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_vip_label)
    ImageView ivVipLabel;
    @BindView(R.id.lin_wyjf)
    LinearLayout lin_wyjf;
    @BindView(R.id.rl_person_part_info)
    RelativeLayout rl_person_part_info;
    @BindView(R.id.lin_fk)
    LinearLayout linFk;
    @BindView(R.id.ll_manager_cart)
    LinearLayout ll_manager_cart;
    @BindView(R.id.tv_private)
    TextView tv_private;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    /**
     * Relabels the bottom button as logout and starts the profile fetch. The page's own loading
     * state is hidden at once, because getInfo shows the shared loading overlay instead.
     */
    @Override
    protected void commonInitView(View view) {
        btnLogin.setText("退出登录");
        getInfo();
        empty_layout.hideLoading();
    }

    /**
     * Handles the response from getInfo. The body is parsed as a RegisterBean, and a null result
     * leaves the views as they were.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(RegisterBean.class) {

        @Override
        public void onSuccess(Object obj) {
            CommonLoadingUtils.getInstance().closeFunction();
            if (obj != null) {
                RegisterBean model = CommonUserHelper.getUserModel();
                RegisterBean models = (RegisterBean) obj;
                // Copies the stored token onto the fetched model before saving, so the saved user
                // keeps the token that getInfo sent, whatever the response carries in that field.
                models.token = model.token;
                CommonUserHelper.saveUserData(models);
                // An empty or null avatar skips loading, so the avatar view keeps whatever it
                // already shows.
                if(models.avatar!=null&&!models.avatar.isEmpty()) {
                    CommonGlideUtils.showImageView(PersonalActivity.this, R.mipmap.normal_headpic, models.avatar, imgPersonalAvatar);
                }
                tvNick.setText(models.nickname);
                tv_number_car.setText(models.getNum()+"车位");
                setVipLabel(models);
            }
            CommonLoadingUtils.getInstance().closeFunction();
        }

        // On failure only the overlay is closed. The views keep their layout defaults and nothing
        // is saved.
        @Override
        public void onFaile(Object responseString) {
            CommonLoadingUtils.getInstance().closeFunction();

        }
    };

    /**
     * ButterKnife routes these view ids to onClick. lin_renz is not in the list because
     * commonFunction gives it its own listener.
     */
    @OnClick({R.id.ll_base_back, R.id.ll_info, R.id.tv_dingdan, R.id.tv_qianbao, R.id.lin_cl, R.id.lin_yzc, R.id.lin_kf, R.id.lin_fx, R.id.btn_login,
            R.id.lin_wyjf,R.id.lin_fk,R.id.rl_person_part_info,R.id.ll_manager_cart,R.id.tv_user,R.id.tv_private})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Logout is not done here. It waits for the confirm button of commonDialog, which
                // calls onDone.
                if (commonDialog != null) {
                    commonDialog.show();
                }
                break;
            case R.id.ll_base_back:
                this.finish();
                break;
            case R.id.ll_info:
                startActivity(new Intent(this, UserInfoActivity.class));
                // Flags the header for a redraw on return, since the user-info screen may change
                // the avatar or nickname saved in CommonUserHelper.
                isrefush = true;
                break;
            case R.id.tv_dingdan:
                startActivity(new Intent(this, OrderActivity.class));
                break;
            case R.id.tv_qianbao:
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.lin_cl:
                Intent intent = new Intent(this, MyCarsActivty.class);
                // Tags the launch with a "from" extra of "main", which the cars screen can read to
                // tell where it was opened from.
                intent.putExtra("from", "main");
                startActivity(intent);
                break;
            case R.id.lin_yzc:
                startActivity(new Intent(this, CarYueZuListActivity.class));
                break;
            case R.id.lin_kf:
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.lin_fx:
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;

            case R.id.lin_fk://意见反馈
                startActivity(new Intent(this,FeedBackActivity.class));
                break;
            case R.id.lin_wyjf:
                // The next step is left to GlobalUtil, which gets this activity and the empty
                // layout to work with.
                GlobalUtil.getUserCommunity(this,empty_layout);
                break;
            // Both the personal-info card and the manage-cars row open the same list screen.
            case R.id.rl_person_part_info:
            case R.id.ll_manager_cart:
                startActivity(new Intent(this, PersonalInfoListActivity.class));
                break;
            case R.id.tv_user:
                //用户协议
                startActivity(new Intent(this, UserWebviewActivity.class));
                break;
            case R.id.tv_private:
                //隐私协议
                startActivity(new Intent(this, PrivateWebviewActivity.class));
                break;
        }
    }

    /**
     * Creates the dialogs and registers this activity as their listener. The number given to the
     * service dialog matches the one dialed in onCustomServiceCall.
     */
    @Override
    protected void commonFunction() {
        commonDialog = new CommonDialog(this, "是否退出登录?", "取消", "确认", this);
        dialog = new CustomServiceDialog(this, "13000000000");
        dialog.setOnCustomServiceListener(this);
        shareDialog = new ShareDialog(this);
        shareDialog.setOnShareListener(this);
        // Certification is handled by GlobalUtil.gotoRenzheng, with null as the first argument and
        // this activity as the second.
        linRenz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalUtil.gotoRenzheng(null,PersonalActivity.this);
            }
        });
    }

    @Override
    protected void commonDelayFunction() {

    }

    /**
     * Reads only the local user model, with no network call. The values come from the last
     * saveUserData, for example the one made in the getInfo callback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isrefush) {
            RegisterBean userModel = CommonUserHelper.getUserModel();
            if(userModel.avatar!=null&&!userModel.avatar.isEmpty()) {
                CommonGlideUtils.showImageView(this, R.mipmap.normal_headpic, userModel.avatar, imgPersonalAvatar);
            }
            tvNick.setText(userModel.nickname);
            tv_number_car.setText(userModel.getNum()+"车位");
            setVipLabel(userModel);
        }
    }

    /**
     * Shows the membership badge and expiry date when isValidDate() holds. Otherwise it hides the
     * badge and clears the date text.
     */
    private void setVipLabel(RegisterBean models) {
        if (models.isValidDate()) {
            ivVipLabel.setVisibility(View.VISIBLE);
            String time;

            //大于13位的时间戳，直接转换成日期，小于13位(后台的时间戳是10位的，所以要转换下)
            if (models.membership.length() < 13) {
                // A membership value shorter than 13 characters is taken as seconds and scaled to
                // milliseconds: "1700000000" becomes "1700000000000" before stamp2Date. The value
                // must hold digits only here, or Long.parseLong throws NumberFormatException.
                String formatTimeStr = String.valueOf(Long.parseLong(models.membership) * 1000L);
                time = DayTimeUtil.stamp2Date(formatTimeStr);
            } else {
                time = DayTimeUtil.stamp2Date(models.membership);
            }
            String formatDateTime = time;
            if (formatDateTime != null && formatDateTime.length() > 0) {
                // Keeps only the text before the first space of the formatted stamp. A string with
                // no space is kept whole.
                String formatDate = formatDateTime.split(" ")[0];
                tvDate.setText("有效期至:" + formatDate);
            }

        } else {
            // The date text is cleared as well, so no date from an earlier valid membership stays
            // on screen.
            ivVipLabel.setVisibility(View.GONE);
            tvDate.setText("");
        }
    }


    /**
     * Sends the stored id and token as GET parameters. The reply arrives in
     * okhttpCommonCallBackPost, which closes the overlay opened here.
     */
    private void getInfo() {
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        OkhttpCommonClient.sentGetRequest(CommonUrl.ERL_GET_INFO, params, okhttpCommonCallBackPost);
    }

    /**
     * Cancel on the logout dialog only dismisses it, and the session stays intact.
     */
    @Override
    public void onCancel() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    /**
     * Logs out by blanking the saved user id while keeping the rest of the stored model, then
     * opens the registration screen.
     */
    @Override
    public void onDone() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        RegisterBean model = CommonUserHelper.getUserModel();
        model.id = "";
        CommonUserHelper.saveUserData(model);

        // NEW_TASK together with CLEAR_TASK clears the existing task, so back cannot return to
        // this screen or any earlier one after logout.
        Intent intent = new Intent(this, RegistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        finish();
    }

    /**
     * Dismisses the dialog first, then opens the dialer with the number filled in. ACTION_DIAL
     * needs the user to press call and needs no call permission.
     */
    @Override
    public void onCustomServiceCall() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13000000000")));
    }

    @Override
    public void onCustomServiceCancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onShareCancel() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * Maps the dialog's type codes 1 to 5 to SHARE_MEDIA targets, each sharing the same content,
     * shareUrl and app icon. Any other code does nothing.
     */
    @Override
    public void onShare(int type) {
        switch (type) {
            case 1:
                ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.SINA);
                break;
            case 4:
                ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.QQ);
                break;
            case 5:
                ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.QZONE);
                break;
        }
    }

    /**
     * Forwards every activity result to UMShareAPI so the share SDK can finish the flows it
     * started through ShareUtils.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
