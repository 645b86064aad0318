/*
 * Lets the signed-in user change their nickname and email and replace their avatar, then saves the
 * profile to the server. The screen is filled from the user model in CommonUserHelper. Tapping the
 * avatar opens PhoneDialog, whose callbacks start a camera capture or an album pick, each behind a
 * runtime permission check handled by requestRuntimePermission and onRequestPermissionsResult.
 * Either picture goes through a crop step (REQ_ZOOM). The crop is then re-encoded and uploaded,
 * and the address the server returns is stored in UserPic. Tapping finish posts id, token, the
 * non-blank fields and UserPic; on success the stored model is updated and the screen closes.
 */
package com.example.cn.sharing.mineui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.PermissionListener;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonHttp.okhttp.exce.OkhttpException;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonGlideUtils;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.FileClass;
import com.example.cn.sharing.commonUtils.ImageTools;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.example.cn.sharing.mineui.dialog.PhoneDialog;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.util.VerifyUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends CommonBaseActivity implements View.OnClickListener,PhoneDialog.OnCustomServiceListener {
    private LinearLayout ll_base_back;
    private RelativeLayout rl_avater;
    private CircleImageView img_avatar;
    private EditText et_name;
    private TextView tv_ID,tv_phone,et_email,tv_finish;
    /**
     * Request codes for the camera, album and crop screens; onActivityResult sends each result
     * down its own branch by these values.
     */
    public static final int REQ_TAKE_PHOTO = 100;
    public static final int REQ_ALBUM = 101;
    public static final int REQ_ZOOM = 102;
    /**
     * File the camera writes to, set only by takePhoto, so it stays null if only the album is
     * used; the REQ_ZOOM branch deletes this file once the crop is back.
     */
    private String imgPath;
    /**
     * Holds only one pending callback: each requestRuntimePermission call replaces it, and
     * onRequestPermissionsResult calls whichever one is stored last.
     */
    private PermissionListener permissionListener;
    PhoneDialog phoneDialog;
    /**
     * file Uri the crop writes into, set just before the crop starts and decoded in the REQ_ZOOM
     * branch; it is kept in the saved instance state with imgPath.
     */
    private Uri outputUri;
    private static final String SAVE_AVATORNAME = "head.png";
    /**
     * Static, so it outlives this activity instance. It holds the signed-in user's avatar address,
     * loaded when the screen opens or uploaded since, and is sent as "avatar" on save unless null.
     */
    public static String UserPic;
    /**
     * Path returned by saveBitmapByQuality for the most recent re-encoded crop; it is the file
     * that gets uploaded.
     */
    private static String headPic;

    @Override
    protected void commonInitView(View view) {
        ll_base_back=findViewById(R.id.ll_base_back);
        rl_avater=findViewById(R.id.rl_avater);
        tv_finish=findViewById(R.id.tv_finish);
        img_avatar=findViewById(R.id.img_avatar);
        et_name=findViewById(R.id.et_name);
        tv_ID=findViewById(R.id.tv_ID);
        tv_phone=findViewById(R.id.tv_phone);
        et_email=findViewById(R.id.et_email);
    }

    @Override
    protected void commonFunction() {
        ll_base_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        rl_avater.setOnClickListener(this);
        RegisterBean registerBean = CommonUserHelper.getUserModel();
        // Starting from the stored avatar means a save without a new picture sends the current
        // address again instead of clearing it.
        UserPic=registerBean.avatar;
        if(registerBean.avatar!=null&&registerBean.avatar!=""){
            CommonGlideUtils.showImageView(EditUserInfoActivity.this,R.mipmap.normal_headpic,registerBean.avatar,img_avatar);
        }
        et_name.setText(registerBean.nickname);
        tv_ID.setText(registerBean.id);
        tv_phone.setText(registerBean.telphone);
        et_email.setText(registerBean.email);
        // Created once and reused for every avatar tap; this activity receives its camera, album
        // and cancel choices.
        phoneDialog = new PhoneDialog(this);
        phoneDialog.setOnCustomServiceListener(this);
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected int getCommonLayoutId() {
        return R.layout.edit_userinfo_activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.rl_avater:
                if (phoneDialog != null) {
                    phoneDialog.show();
                }
                break;
            case R.id.tv_finish:
                saveUserInfo();
                break;

        }
    }

    @Override
    public void onCustomTakePhone() {
        // Each choice closes the dialog first, so it is not left on screen behind the camera or
        // gallery.
        if (phoneDialog != null && phoneDialog.isShowing()) {
            this.phoneDialog.dismiss();
        }
        takePhoto();
    }
    @Override
    public void onCustomAlbum() {
        if (phoneDialog != null && phoneDialog.isShowing()) {
            this.phoneDialog.dismiss();
        }
        openAlbum();
    }
    @Override
    public void onCustomCancel() {
        if (phoneDialog != null && phoneDialog.isShowing()) {
            this.phoneDialog.dismiss();
        }

    }


    public void takePhoto() {
        // The path is fixed before the permission request, so the granted callback and the later
        // REQ_TAKE_PHOTO result use the same file.
        imgPath = FileClass.generateImgePathInStoragePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any of the three is refused, only the toast is shown and the camera is not
            // opened.
            requestRuntimePermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                @Override
                public void onGranted() {
                    openCamera(imgPath);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    ToastUtils.show("所需权限被拒绝", EditUserInfoActivity.this);
                }
            });
        } else {
            openCamera(imgPath);
        }
    }

    public void openAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for the same three permissions as takePhoto, so a refused camera permission
            // also blocks the album pick.
            requestRuntimePermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, REQ_ALBUM);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    ToastUtils.show("所需权限被拒绝", EditUserInfoActivity.this);
                }
            });
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQ_ALBUM);
        }
    }

    private void openCamera(String path) {
        File file = new File(path);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // On API 24 and up a file Uri passed in an Intent throws FileUriExposedException, so a
        // content Uri from the FileProvider registered as package name plus ".fileprovider" is
        // used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果是7.0以上系统使用fileprovider的方式创建一个Uri
            Uri contentUri = FileProvider.getUriForFile(
                    this, this.getPackageName() + ".fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        this.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    /**
     * Only permissions not yet granted are requested. If none are left, the listener runs at once;
     * otherwise the system dialog uses request code 1, and the answer comes back through
     * onRequestPermissionsResult. Example: with CAMERA already granted, only the two storage
     * permissions are asked for.
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        permissionListener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            permissionListener.onGranted();
        }
    }
    //拍照、相册选择与裁剪的结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed camera, album or crop screen ends here and leaves imgPath and
        // outputUri unchanged.
        if(resultCode!= RESULT_OK){
            return;
        }
        switch (requestCode) {
            case REQ_TAKE_PHOTO:
                //拿到源文件
                File sourceFile = new File(imgPath);
                // The crop writes into a new file separate from the camera source, so the source
                // can be deleted after the crop.
                String cropPath = FileClass.generateImgePathInStoragePath();
                //创建一个文件准备保存裁剪的图片
                File file = new File(cropPath);
                //拿到文件的uri
                outputUri = Uri.fromFile(file);
                //展示在界面上
                img_avatar.setImageURI(outputUri);
                //开始裁剪
                FileClass.startPhotoZoom(this, sourceFile, file, REQ_ZOOM);
                break;
            //从相册选择
            case REQ_ALBUM:
                if (data == null) return;
                ///获取相册图片的Uri
                Uri uri = data.getData();
                //获取图片的真实路径
                String[] filePaths = {MediaStore.Images.Media.DATA};
                // managedQuery is deprecated. The DATA column resolves a real file path, which
                // requires a MediaStore Uri. For other providers the cursor may be null or the
                // column empty, and the pick ends with the error toast.
                Cursor cursor = managedQuery(uri, filePaths, null, null, null);
                int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A null cursor gives -1, so the index test comes first and the cursor is not
                // touched when there is none; a row that is missing or has a null path gives the
                // same toast.
                if (columnIndex < 0 || !cursor.moveToFirst() || cursor.getString(columnIndex) == null) {
                    ToastUtils.show("选择图片发生错误，图片可能已经移位或删除", this);
                    return;
                }

                //得到源文件
                // The gallery's own file: it stays out of imgPath, whose file REQ_ZOOM deletes.
                File sourceResultFile = new File(cursor.getString(columnIndex));
                String resultPath = FileClass.generateImgePathInStoragePath();
                File resultFile = new File(resultPath);
                outputUri = Uri.fromFile(resultFile);
                img_avatar.setImageURI(outputUri);
                FileClass.startPhotoZoom(this, sourceResultFile, resultFile, REQ_ZOOM);
                break;
            case REQ_ZOOM:
                // A crop reported as RESULT_OK but without an Intent is still treated as a
                // failure.
                if (data == null) {
                    ToastUtils.show("选择图片发生错误，图片可能已经移位或删除", this);
                    return;
                }
                // Without a crop target there is nothing to decode, so the result is dropped with
                // no message.
                if (outputUri == null) return;
                Bitmap bitmap = ImageTools.decodeUriAsBitmap(outputUri);
                // imgPath is the camera's file; it is null when only the album was used.
                File uploadFile = imgPath == null ? null : new File(imgPath);
                if (uploadFile != null && uploadFile.exists()) {
                    uploadFile.delete();
                }
                // The crop is re-encoded at quality 80 into another generated file; that copy, not
                // the crop output, is what gets uploaded.
                headPic = FileClass.saveBitmapByQuality(bitmap, 80);
                //根据路径读取裁剪过的图片，然后上传
                File imageFile = new File(headPic);
                //如果文件存在上传
                if (imageFile.exists()) {
                    // The loading indicator shown here is closed by either upload callback.
                    CommonLoadingUtils.getInstance().showLoading(ll_base_back);
                    // The new picture is shown from the decoded bitmap before the server confirms
                    // the upload.
                    img_avatar.setImageBitmap(bitmap);
                    uploadAvatar(imageFile);
                } else {
                    ToastUtils.show("选择图片发生错误，图片可能已经移位或删除", this);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the only one requestRuntimePermission uses. An empty grantResults array calls
        // neither callback, so nothing is launched.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                // permissions[i] and grantResults[i] describe the same permission, so each refused
                // entry is collected by name.
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];

                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission);
                    }

                }
                if (deniedPermissions.isEmpty()) {
                    permissionListener.onGranted();
                } else {
                    permissionListener.onDenied(deniedPermissions);
                }

            }
        }
    }
    // The camera and crop screens may outlive this activity, so their files are kept for the result.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imgPath", imgPath);
        outState.putParcelable("outputUri", outputUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keys match onSaveInstanceState, so a camera or crop result that arrives after recreation
        // still finds its files.
        imgPath = savedInstanceState.getString("imgPath");
        outputUri = savedInstanceState.getParcelable("outputUri");
    }

    /**
     * Writes a PNG at quality 100 to head.png at the root of external storage and replaces any
     * earlier file there; an IOException is only printed.
     */
    public void saveMyBitmap(Bitmap mBitmap) {
        File f = new File(Environment.getExternalStorageDirectory(), SAVE_AVATORNAME);
        try {
            f.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Multipart upload of one file tagged with type "Avatar"; the reply goes to
     * okhttpCommonCallBack.
     */
    private void uploadAvatar(File file) {
        ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<String, Object>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("image", file);
        params.put("type","Avatar");
        OkhttpCommonClient.sentPostFileRequest(CommonUrl.IMAGE_URL, params, okhttpCommonCallBack);
    }
    /**
     * The reply's "data" field is appended to CommonUrl.PHOTO to form the full avatar address. The
     * stored user model keeps the old avatar until saveUserInfo succeeds. On malformed JSON the
     * stack trace is printed and UserPic is left as it was.
     */
    OkhttpCommonCallBack okhttpCommonCallBack = new OkhttpCommonCallBack() {
        @Override
        public void onSuccess(Object responseObj) {
            CommonLoadingUtils.getInstance().closeFunction();
            String msg = (String) responseObj;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(msg);
                UserPic = CommonUrl.PHOTO+jsonObject.getString("data");
                CommonGlideUtils.showImageView(EditUserInfoActivity.this,R.mipmap.normal_headpic,UserPic,img_avatar);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onFaile(Object errorObj) {
            CommonLoadingUtils.getInstance().closeFunction();
            // The error object is cast to OkhttpException, and its exception field is the text
            // shown.
            OkhttpException okhttpException = (OkhttpException) errorObj;
            ToastUtils.show(okhttpException.exception, EditUserInfoActivity.this);
        }
    };
    /**
     * Blank fields are left out so the server keeps its values, and so is a null "avatar". An
     * invalid non-blank email aborts the call before any request is made and closes the loading
     * indicator.
     */
    private void saveUserInfo(){
        // Shown before validation, so the early return for a bad email and both request callbacks
        // each close it.
        CommonLoadingUtils.getInstance().showLoading(ll_base_back);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        if(!TextUtils.isEmpty(et_name.getText().toString().trim())){
            // The trimmed text is only used to test for blanks; the name is sent as typed, so "
            // Bob " goes with its spaces.
            params.put("nickname", et_name.getText().toString());
        }if(!TextUtils.isEmpty(et_email.getText().toString().trim())){
            if(!VerifyUtils.isEmail(et_email.getText().toString())){
                ToastUtils.show("请填写合法的邮箱",this);
                CommonLoadingUtils.getInstance().closeFunction();
                return;
            }
            params.put("email", et_email.getText().toString());
        }
        if (UserPic != null) params.put("avatar", UserPic);
        OkhttpCommonClient.sentPostRequest(CommonUrl.CHANGE_USERINFO_URL,params,okhttpCommonCallBackSaveUserInfo);
    }
    /**
     * The String.class argument makes this callback different from the upload callback, which is
     * built with no arguments.
     */
    OkhttpCommonCallBack okhttpCommonCallBackSaveUserInfo = new OkhttpCommonCallBack(String.class) {
        @Override
        public void onSuccess(Object responseObj) {
            RegisterBean registerBean =  CommonUserHelper.getUserModel();
            // The local model takes the field texts as they stand, blank ones included, although
            // blank fields were left out of the request.
            registerBean.avatar=UserPic;
            registerBean.nickname=et_name.getText().toString();
            registerBean.email=et_email.getText().toString();
            CommonUserHelper.saveUserData(registerBean);
            ToastUtils.show("资料编辑成功",EditUserInfoActivity.this);
            finish();
            CommonLoadingUtils.getInstance().closeFunction();
        }
        @Override
        public void onFaile(Object errorObj) {
            CommonLoadingUtils.getInstance().closeFunction();
            OkhttpException okhttpException = (OkhttpException) errorObj;
            ToastUtils.show(okhttpException.exception, EditUserInfoActivity.this);
        }
    };
}
