/*
 * Sends user feedback: a phone number, a message and pictures from the image selector, posted in
 * two requests one after the other. Picked images come back in onActivityResult, are added to
 * files and shown in a three-column grid through ImageAdapter. On submit, once both text fields
 * are non-blank, the files are uploaded to IMAGE_URL. The "data" string from that reply is then
 * posted with the phone and message to IMAGE_FEEDBACK, and the screen closes when that succeeds.
 */
package com.example.cn.sharing.mineui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonHttp.okhttp.exce.OkhttpException;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.example.cn.sharing.mineui.adapter.ImageAdapter;
import com.example.cn.sharing.welcome.CommonUserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends CommonBaseActivity implements View.OnClickListener {
    /**
     * Links the selector launched in onClick to its result in onActivityResult.
     */
    private static final int REQUEST_CODE = 0x00000011;
    private LinearLayout ll_base_back;
    private ImageView img_add;
    private EditText et_phone,et_content;
    private Button btn_feed;
    private ImageAdapter mAdapter;
    private RecyclerView rvImage;
    /**
     * Gathers every picked image and only ever grows; uploadImages sends it as is, even when
     * empty.
     */
    ArrayList<File> files = new ArrayList<>();
    @Override
    protected void commonInitView(View view) {
        ll_base_back=findViewById(R.id.ll_base_back);
        img_add=findViewById(R.id.img_add);
        et_phone=findViewById(R.id.et_phone);
        et_content=findViewById(R.id.et_content);
        btn_feed=findViewById(R.id.btn_feed);
        rvImage = findViewById(R.id.xrv);
        rvImage.setLayoutManager(new GridLayoutManager(this,3));
        mAdapter = new ImageAdapter(this);
        rvImage.setAdapter(mAdapter);
    }

    @Override
    protected void commonFunction() {
        ll_base_back.setOnClickListener(this);
        img_add.setOnClickListener(this);
        btn_feed.setOnClickListener(this);
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_feedback;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a non-null result Intent for this request code is used.
        if (requestCode == REQUEST_CODE) {
            if (null != data) {
                ArrayList<String> result = data.getStringArrayListExtra("select_result");
                // Each returned path becomes a File added to files, and the grid is refreshed with
                // the same path list.
                if(result.size()>0){
                    for(int i=0;i<result.size();i++){
                        File image=new File(result.get(i));
                        files.add(image);
                    }
                }
                mAdapter.refresh(result);
                // Hiding the add button allows only one round of picking per screen.
                img_add.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.img_add:
                // Opens the picker allowing several pictures, up to nine.
                ImageSelectorUtils.openPhoto(this,REQUEST_CODE,false,9);
                break;
            case R.id.btn_feed:
                // Both fields are only checked for blanks; the phone number's format is not
                // checked.
                if(TextUtils.isEmpty(et_phone.getText().toString().trim())){
                    ToastUtils.show("请输入手机号",mContext);
                    return;
                }
                if(TextUtils.isEmpty(et_content.getText().toString().trim())){
                    ToastUtils.show("请填写反馈内容",mContext);
                    return;
                }
                // The upload always runs first, even with no pictures; the feedback request is
                // sent only from its success callback.
                uploadImages(files);
                break;
        }
    }
    //以逗号拼接列表中的字符串
    public String ArrayListToString(List<String> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        boolean first = true;
        StringBuffer result = new StringBuffer();
        for (String string : list) {
            if (first) {
                first = false;
            } else {
                result.append(",");
            }
            result.append(string);
        }
        return result.toString();
    }
    private void uploadImages(List<File> files) {
        ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<String, Object>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        // The "Feedback" type tags these uploads, where the avatar screen uses "Avatar".
        params.put("type","Feedback");
        OkhttpCommonClient.sentPostFileListRequest(CommonUrl.IMAGE_URL, params, files,okhttpCommonCallBack);
    }
    OkhttpCommonCallBack okhttpCommonCallBack = new OkhttpCommonCallBack() {
        @Override
        public void onSuccess(Object responseObj) {
            CommonLoadingUtils.getInstance().closeFunction();
            String msg = (String) responseObj;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(msg);
                // The reply's "data" string is passed on unchanged as the "pictures" value of the
                // feedback request.
                String data=jsonObject.getString("data");
                feedBack(data);
            } catch (JSONException e) {
                // On malformed JSON the feedback request is never sent and the form stays open
                // with no message.
                e.printStackTrace();
            }
        }
        @Override
        public void onFaile(Object errorObj) {
            // The failure is shown and the form stays open.
            CommonLoadingUtils.getInstance().closeFunction();
            OkhttpException okhttpException = (OkhttpException) errorObj;
            ToastUtils.show(okhttpException.exception, FeedBackActivity.this);

        }
    };
    private void feedBack(String data){
        ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<String, Object>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("telphone", et_phone.getText().toString());
        params.put("content",et_content.getText().toString());
        params.put("pictures",data);
        // The text fields are posted through the file-request method even though no file is
        // attached.
        OkhttpCommonClient.sentPostFileRequest(CommonUrl.IMAGE_FEEDBACK,params,okhttpCommonCallBack_fan);
    }
    OkhttpCommonCallBack okhttpCommonCallBack_fan = new OkhttpCommonCallBack() {
        @Override
        public void onSuccess(Object responseObj) {
            CommonLoadingUtils.getInstance().closeFunction();
            ToastUtils.show("反馈成功",FeedBackActivity.this);
            // The screen closes only after the second request succeeds.
            finish();
        }
        @Override
        public void onFaile(Object errorObj) {
            CommonLoadingUtils.getInstance().closeFunction();
            OkhttpException okhttpException = (OkhttpException) errorObj;
            ToastUtils.show(okhttpException.exception, FeedBackActivity.this);

        }
    };


}
