/*
 * Shows a four-page introduction on first launch and sends returning users straight to
 * StartActivity. onCreate calls initView, which reads the guideActivity preferences and may
 * redirect. Then initData builds the pages, addDots adds four clickable dots, and moveDots slides
 * the highlight dot with the pager. On the last page the dots give way to the next button and the
 * privacy row. Pressing next with the agreement box ticked records that the guide was seen, checks
 * for an upgrade and opens registration or the main screen depending on the cached user.
 */
package com.example.cn.sharing.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonUtils.StatusBarUtil;
import com.example.cn.sharing.welcome.activity.RegistActivity;
import com.example.cn.sharing.welcome.activity.StartActivity;
import com.example.cn.sharing.welcome.adapter.ViewPagerAdapter;
import com.example.cn.sharing.zzc.ZzcMainActivity;
import com.example.cn.sharing.zzc.activity.AssembleSuccessActivity;
import com.example.cn.sharing.zzc.activity.PrivateWebviewActivity;
import com.example.cn.sharing.zzc.activity.UserWebviewActivity;
import com.example.cn.sharing.zzc.dialog.PrivateDialog;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导页
 */

public class WelcomActivity extends AppCompatActivity {

    private ViewPager mIn_vp;
    private LinearLayout mIn_ll;
    private List<View> mViewList;
    private ImageView mOne_dot;
    private ImageView mTwo_dot;
    private ImageView mThree_dot;
    private ImageView mFour_dot;
    private ImageView mLight_dots;
    private Button mBtn_next;
    /**
     * Pixel gap between neighbouring dots, measured once after layout; it is 0 until then, so
     * earlier scroll events keep the highlight at the left edge.
     */
    private int mDistance;
    /**
     * Opened in initView from the guideActivity file; holds the firstStart and allowPrivate flags.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private CheckBox cb_checkbox;
    private LinearLayout rl_yinsi;
    private TextView tv_yinsi;
    private TextView tv_user;
    /**
     * 调试开关，为 true 时直接打开 clazz 页面
     */
    public boolean debug = false;
    /**
     * Page opened instead of the guide when debug is true.
     */
    public Class clazz =  AssembleSuccessActivity.class ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // With debug on, onCreate returns before setContentView, so none of the guide is built.
       if(debug){
           startActivity(new Intent(this , clazz));
           return;
       }
        StatusBarUtil.setStatusBarMode(this,true,R.color.white);
        setContentView(R.layout.activity_welcom_layout);
        // initView may start StartActivity and call finish, but finish does not end onCreate, so
        // the pager and dots below are still built.
        initView();
        initData();
        mIn_vp.setAdapter(new ViewPagerAdapter(mViewList));
        // addDots must run before moveDots, since the layout listener reads the first two children
        // of mIn_ll.
        addDots();
        moveDots();

    }

    private void moveDots() {
        mLight_dots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For example, dots 20 px wide with the 40 px right margin give 60, and the
                // highlight then moves in 60 px steps.
                mDistance = mIn_ll.getChildAt(1).getLeft() - mIn_ll.getChildAt(0).getLeft();
                // Removed after the first layout pass so the distance is measured only once.
                mLight_dots.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });
        mIn_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position plus the fractional offset follows the drag: at position 1, offset 0.5
                // and a distance of 60, the margin is 90, halfway between the second and third
                // dots.
                float leftMargin = mDistance * (position + positionOffset);
                // The cast requires the highlight dot's parent in the layout to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
                layoutParams.leftMargin = (int) leftMargin;
                mLight_dots.setLayoutParams(layoutParams);
                // Index 3 is the last of the four pages; there the gray and highlight dots are
                // hidden and the next button is shown.
                if(position==3){
                    mBtn_next.setVisibility(View.VISIBLE);
                    mLight_dots.setVisibility(View.GONE);
                    mOne_dot.setVisibility(View.GONE);
                    mTwo_dot.setVisibility(View.GONE);
                    mThree_dot.setVisibility(View.GONE);
                    mFour_dot.setVisibility(View.GONE);
                }
                // Restores the dots only when leaving the last page, which is detected by the
                // button still being visible.
                if(position!=3&&mBtn_next.getVisibility()==View.VISIBLE){
                    mLight_dots.setVisibility(View.VISIBLE);
                    mBtn_next.setVisibility(View.GONE);
                    mOne_dot.setVisibility(View.VISIBLE);
                    mTwo_dot.setVisibility(View.VISIBLE);
                    mThree_dot.setVisibility(View.VISIBLE);
                    mFour_dot.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageSelected(int position) {
                // Places the highlight exactly on the selected dot: position times the measured
                // distance.
                float leftMargin = mDistance * position;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
                layoutParams.leftMargin = (int) leftMargin;
                mLight_dots.setLayoutParams(layoutParams);
                if (position ==3){
                    mBtn_next.setVisibility(View.VISIBLE);
                    // The privacy agreement row appears only together with the next button on the
                    // last page.
                    rl_yinsi.setVisibility(View.VISIBLE);
                }
                // onPageScrolled may have hidden the button already, so this does not test it.
                if(position!=3){
                    mBtn_next.setVisibility(View.GONE);
                    rl_yinsi.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void addDots() {
        mOne_dot = new ImageView(this);
        mOne_dot.setImageResource(R.drawable.gray_dot);
        // One params object with a 40 px right margin is shared by all four dots, so every gap is
        // equal and a single measured distance serves the whole row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 40, 0);
        mIn_ll.addView(mOne_dot, layoutParams);

        mTwo_dot = new ImageView(this);
        mTwo_dot.setImageResource(R.drawable.gray_dot);
        mIn_ll.addView(mTwo_dot, layoutParams);

        mThree_dot = new ImageView(this);
        mThree_dot.setImageResource(R.drawable.gray_dot);
        mIn_ll.addView(mThree_dot, layoutParams);

        mFour_dot = new ImageView(this);
        mFour_dot.setImageResource(R.drawable.gray_dot);
        mIn_ll.addView(mFour_dot, layoutParams);
       // Listeners are attached here because the dot views exist only after this method creates
       // them.
       setClickListener();

    }

    /**
     * Each dot moves the pager to its own index, 0 to 3, which fires the page listeners that move
     * the highlight.
     */
    private void setClickListener(){
        mOne_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIn_vp.setCurrentItem(0);
            }
        });
        mTwo_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIn_vp.setCurrentItem(1);
            }
        });
        mThree_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIn_vp.setCurrentItem(2);
            }
        });
        mFour_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIn_vp.setCurrentItem(3);
            }
        });
    }


    private void initData() {
        // The four pages are added in order; their count must match the four dots and the
        // last-page index 3 used in moveDots.
        mViewList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.we_indicator1, null);
        View view2 = inflater.inflate(R.layout.we_indicator2, null);
        View view3 = inflater.inflate(R.layout.we_indicator3, null);
        View view4 = inflater.inflate(R.layout.we_indicator4, null);
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        mViewList.add(view4);
    }

    /**
     * Cancelling exits the whole process with status 1. Accepting stores allowPrivate false, so
     * initView does not show the dialog again even while firstStart is still true.
     */
    public void showDialog(){
        final PrivateDialog privateDialog = PrivateDialog.newInstance(WelcomActivity.this);
        privateDialog.mCancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(1);
            }
        };
        privateDialog.mSubmitClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = preferences.edit();
                editor.putBoolean("allowPrivate", false);
                // commit writes synchronously, so the choice is saved before the dialog hides.
                editor.commit();
                privateDialog.hide();
            }
        };
        privateDialog.build();
    }

    private void initView() {
        mIn_vp = findViewById(R.id.in_viewpager);
        mIn_ll = findViewById(R.id.in_ll);
        mLight_dots = findViewById(R.id.iv_light_dots);
        mBtn_next = findViewById(R.id.bt_next);
        cb_checkbox = findViewById(R.id.cb_checkbox);
        rl_yinsi = findViewById(R.id.rl_yinsi);
        tv_yinsi = findViewById(R.id.tv_yinsi);
        tv_user = findViewById(R.id.tv_user);
        preferences = getSharedPreferences("guideActivity", MODE_PRIVATE);
        // Both flags default to true, so a fresh install shows the dialog and the guide.
        Boolean firstStart = preferences.getBoolean("firstStart", true);
        Boolean allowPrivate = preferences.getBoolean("allowPrivate", true);
        if(firstStart){
            if(allowPrivate){
                showDialog();
            }
        }else{
            // Once firstStart is false, the guide is skipped and this activity closes.
            Intent intent = new Intent(this, StartActivity.class);
            startActivity(intent);
            finish();
        }
        tv_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomActivity.this,PrivateWebviewActivity.class));
            }
        });
        tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomActivity.this,UserWebviewActivity.class));
            }
        });
        mBtn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the agreement box ticked, only a toast is shown and the user stays on
                // the last page.
                if(!cb_checkbox.isChecked()){
                    ToastUtil.show("");
                }else{
                    // Explicit upgrade check, needed because App turns off automatic upgrade
                    // checks.
                    Beta.checkUpgrade(false, false);

                    editor = preferences.edit();
                    // Committed before leaving so the next launch goes straight to StartActivity.
                    editor.putBoolean("firstStart", false);
                    editor.commit();
                    // A missing user or an empty id leads to registration; otherwise the main
                    // screen opens.
                    String userId = null;
                    if(CommonUserHelper.getUserModel() != null) {
                        userId = CommonUserHelper.getUserModel().id;
                    }
                    if (TextUtils.isEmpty(userId)) {
                        startActivity(new Intent(WelcomActivity.this, RegistActivity.class));
                    } else {
                        startActivity(new Intent(WelcomActivity.this, ZzcMainActivity.class));
                    }
                    finish();
                }

            }
        });
    }

}
