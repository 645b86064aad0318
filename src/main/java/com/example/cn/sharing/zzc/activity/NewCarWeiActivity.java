/*
 * Shows a two-page screen: the pager holds a stop-car fragment at index 0 and a comment fragment
 * at index 1, and the user switches between them by tapping the two tab labels. The search id from
 * the launching intent is handed to the stop-car fragment when commonInitView builds the pages.
 * onClick keeps the pager position and the tab colours in step: the selected tab is drawn in
 * #6DB0FF and the other in #333333.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.zzc.fragment.CommentCarFragment;
import com.example.cn.sharing.zzc.fragment.StopCarFragment;
import com.example.cn.sharing.zzc.util.NoScrollViewPager;
import com.example.cn.sharing.zzc.util.Viewpager_adapter;

import java.util.ArrayList;
import java.util.List;

public class NewCarWeiActivity extends CommonBaseActivity {

    /**
     * The order of this list fixes the indexes that onClick passes to setCurrentItem: 0 is
     * stopCarFragment and 1 is commentFragment.
     */
    private List<Fragment> fragmentList;
    StopCarFragment stopCarFragment;
    CommentCarFragment commentFragment;
    /**
     * Null when the intent carries no searchId extra; it is passed unchanged to the stop-car
     * fragment.
     */
    private String searchId;
    Viewpager_adapter adapter;

    @BindView(R.id.user_info_back)
    ImageView userInfoBack;
    @BindView(R.id.comm_title)
    TextView commTitle;
    @BindView(R.id.comm_title_ll)
    LinearLayout commTitleLl;
    @BindView(R.id.new_stop_car)
    TextView newStopCar;
    @BindView(R.id.new_comm_car)
    TextView newCommCar;
    @BindView(R.id.newcar_viewpager)
    NoScrollViewPager viewpager;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_new_car_wei;
    }

    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void getAllIntentExtraDatas(Intent datas) {
        searchId = datas.getStringExtra("searchId");
    }

    @Override
    protected void commonInitView(View views) {
        commTitle.setText("停车场");
        // These starting colours match page 0, which the pager shows first, so the stop-car tab
        // starts out highlighted.
        newStopCar.setTextColor(Color.parseColor("#6DB0FF"));
        newCommCar.setTextColor(Color.parseColor("#333333"));
        initFragmentData();
    }

    private void initFragmentData() {
        fragmentList = new ArrayList<>();
        stopCarFragment = new StopCarFragment();
        // searchId is read at this moment, so getAllIntentExtraDatas has to run before
        // commonInitView for the fragment to receive a value.
        stopCarFragment.setSearchId(searchId);
        commentFragment = new CommentCarFragment();
        fragmentList.add(stopCarFragment);
        fragmentList.add(commentFragment);

        adapter = new Viewpager_adapter(this.getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);
        // The pager is set not to scroll, and the tab clicks in onClick are what change pages
        // here.
        viewpager.setNoScroll(true);
    }

    @OnClick({R.id.user_info_back, R.id.new_stop_car, R.id.new_comm_car})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_back:
                finish();
                break;
            case R.id.new_stop_car:
                // The pager index and the colours are set together; changing one without the other
                // would leave the highlighted tab out of step with the visible page.
                viewpager.setCurrentItem(0);
                newStopCar.setTextColor(Color.parseColor("#6DB0FF"));
                newCommCar.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.new_comm_car:
                viewpager.setCurrentItem(1);
                newStopCar.setTextColor(Color.parseColor("#333333"));
                newCommCar.setTextColor(Color.parseColor("#6DB0FF"));
                break;
        }
    }
}
