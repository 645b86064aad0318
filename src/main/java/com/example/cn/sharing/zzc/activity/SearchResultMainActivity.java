/*
 * Lists communities near given coordinates and opens a follow-up screen for each row's action. lon
 * and lat come from the intent, and getList posts them with the user's id and token. getList
 * parses the "data" array into SearchResultMainBean objects with Gson and replaces the adapter's
 * contents. The adapter reports button taps through OnBtnClickListener, and each callback starts
 * an activity with the row's id, or hands off to GlobalUtil.
 */
package com.example.cn.sharing.zzc.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.zzc.adapter.SearchResultMainAdapter;
import com.example.cn.sharing.zzc.entity.SearchResultMainBean;
import com.example.cn.sharing.zzc.util.GlobalUtil;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultMainActivity extends CommonBaseActivity {
  @BindView(R.id.left_image)
  ImageView leftImage;
  @BindView(R.id.ll_base_back)
  LinearLayout llBaseBack;
  @BindView(R.id.rl_title)
  RelativeLayout rlTitle;
  @BindView(R.id.view_dividing)
  View viewDividing;
  @BindView(R.id.rv_list)
  RecyclerView rvList;
  @BindView(R.id.empty_layout)
  EmptyLayout emptyLayout;
  private SearchResultMainAdapter mSearchResultMainAdapter;
  private double lon;
  private double lat;

  @Override
  protected int getCommonLayoutId() {
    return R.layout.activity_search_result_main;
  }

  @Override
  protected void getAllIntentExtraDatas(Intent intent) {
    // Missing extras default to 0.0, and that value is sent to the server unchanged.
    lon = intent.getDoubleExtra("lon", 0D);
    lat = intent.getDoubleExtra("lat", 0D);
  }

  @Override
  protected void commonInitView(View view) {
    // The loading view is hidden at once, and getList never shows it again.
    emptyLayout.hideLoading();
    rvList.setLayoutManager(new LinearLayoutManager(this));
    mSearchResultMainAdapter = new SearchResultMainAdapter(this);
    rvList.setAdapter(mSearchResultMainAdapter);
    mSearchResultMainAdapter.setOnBtnClickListener(new SearchResultMainAdapter.OnBtnClickListener() {

      @Override
      public void onYueZu(SearchResultMainBean item) {
        Intent intent = new Intent(getActivity(), CarYuePayActivity.class);
        intent.putExtra("yueCarId",item.getId());
        intent.putExtra("yueName",item.getName());
        intent.putExtra("yzc_stime",item.getYzc_stime());
        intent.putExtra("yzc_etime",item.getYzc_etime());
        startActivity(intent);
      }

      // Starts the same activity with the same extras as onYueZu, so both buttons lead to
      // identical screens.
      @Override
      public void onYeZu(SearchResultMainBean item) {
        Intent intent = new Intent(getActivity(), CarYuePayActivity.class);
        intent.putExtra("yueCarId",item.getId());
        intent.putExtra("yueName",item.getName());
        intent.putExtra("yzc_stime",item.getYzc_stime());
        intent.putExtra("yzc_etime",item.getYzc_etime());
        startActivity(intent);
      }

      @Override
      public void onYuYue(SearchResultMainBean item) {
        Intent intent = new Intent(getActivity(), NewCarWeiActivity.class);
        intent.putExtra("searchId",item.getId());
        startActivity(intent);
      }

      @Override
      public void onSiRenGongXiang(SearchResultMainBean item) {
        Intent intent = new Intent(getActivity(), PersonalCarActivity.class);
        intent.putExtra("searchId",item.getId());
        startActivity(intent);
      }

      @Override
      public void onWuYeJiaoFei(SearchResultMainBean item) {
        // Delegates entirely to GlobalUtil.getUserCommunity, passing this screen's empty layout.
        GlobalUtil.getUserCommunity(getActivity(),emptyLayout);
      }
    });
  }

  @Override
  protected void commonFunction() {
    getList();
  }

  /**
   * Posts the credentials and coordinates; on code "1" every element of data becomes a bean, and
   * on other codes only msg is toasted.
   */
  private void getList() {
    Map map = new HashMap<>();
    map.put("id", CommonUserHelper.getUserModel().id);
    map.put("token", CommonUserHelper.getUserModel().token);
    // String concatenation formats the doubles, e.g. 121.5 becomes "121.5" and the 0 default
    // becomes "0.0".
    map.put("lon", "" + lon);
    map.put("lat", "" + lat);
    OkHttpUtils
            .post(CommonUrl.URL_GETCOMMUNITYBYKEYWORDS)
            .params(map)
            .execute(new StringCallback() {
              @Override
              public void onSuccess(String s, Call call, Response response) {
                Log.e("搜索结果", s);
                if (s != null) {
                  try {
                    JSONObject jsondata = new JSONObject(s);
                    String msg = jsondata.getString("msg");
                    // code is read as a string, so a numeric 1 from the server also matches "1"
                    // below.
                    String code = jsondata.getString("code");
                    if (code.equals("1")) {
                      JSONArray data = jsondata.getJSONArray("data");
                      Gson gson = new Gson();
                      List<SearchResultMainBean> datas = new ArrayList<>();
                      // Each element is re-read as a JSON string and parsed by Gson; an empty
                      // array yields an empty list that clears the adapter.
                      for (int i = 0; i < data.length(); i++) {
                        SearchResultMainBean searchResultMainBean = gson.fromJson(data.getString(i), SearchResultMainBean.class);
                        datas.add(searchResultMainBean);
                      }
                      // setNewData replaces the adapter's rows instead of appending.
                      mSearchResultMainAdapter.setNewData(datas);
                    } else {
                      ToastUtil.show(msg);
                    }
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }
              }

              @Override
              public void onError(Call call, Response response, Exception e) {
                // Network errors go only to the base callback; no toast is shown and the list is
                // unchanged.
                super.onError(call, response, e);
              }
            });
  }

  @Override
  protected void commonDelayFunction() {

  }

  @OnClick(R.id.ll_base_back)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_base_back:
        finish();
        break;
    }
  }

  /**
   * Returns this activity so the anonymous callbacks above can build intents, where this would
   * mean the listener.
   */
  public Activity getActivity() {
    return this;
  }
}
