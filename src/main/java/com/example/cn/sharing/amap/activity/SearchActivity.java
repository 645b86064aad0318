/*
 * Lets the user pick a place from a saved history or from AMap POI search results, and hands the
 * choice back to the calling screen. On start it reads the history from SharedPreferences, where
 * it is kept as one Gson JSON string. Each non-empty edit of the search box starts an asynchronous
 * POI search, and the callback swaps the history panel for the result list. Tapping a row in
 * either list appends that PoiItem to the history, packs its title, snippet and coordinates into a
 * SearchBean, and finishes with result code 1000.
 */
package com.example.cn.sharing.amap.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.adapter.LocationAdapter;
import com.example.cn.sharing.amap.model.SearchBean;
import com.example.cn.sharing.commomWeight.MyListView;
import com.example.cn.sharing.commonUtils.StatusBarUtil;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * Query of the latest search; onPoiSearched compares each incoming result with it so that
     * answers to older text are dropped.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResults; //搜索结果
    /**
     * Items of the last accepted search result; the lv_search click handler indexes into it by row
     * position, so it has to match the adapter the list is showing.
     */
    ArrayList<PoiItem> poiItems; //搜索结果列表

    private EditText et_search;
    private ListView lv_search;
    private MyListView lv_history;
    private LocationAdapter adapter;
    private LinearLayout ll_history;
    private TextView tv_clear;
    private static final int REQUEST_CODE = 1;

    private LinearLayout ll_base_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏透明、字体黑色
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        setContentView(R.layout.activity_search);
        commonInitView();
    }

    protected void commonInitView() {
        et_search = findViewById(R.id.et_search);
        lv_search = findViewById(R.id.lv_search);
        ll_history = findViewById(R.id.ll_history);
        tv_clear = findViewById(R.id.tv_clear);
        lv_history = findViewById(R.id.lv_history);
        // The history is read once here and captured by the history click handler, so later saves
        // or a clear do not change the list that handler indexes.
        final List<PoiItem> list = getSearch();
        // When nothing is stored, only the clear label text changes and the panels keep their
        // layout visibility.
        if (list == null) {
            tv_clear.setText("暂无历史搜索记录");
        }else {
            ll_history.setVisibility(View.VISIBLE);
            lv_search.setVisibility(View.GONE);
            adapter = new LocationAdapter(list,SearchActivity.this);
            lv_history.setAdapter(adapter);
        }

        // Picking a history entry saves it again through saveSearch, which appends without
        // removing the earlier copy, so the entry is then stored twice.
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //保存历史记录
                saveSearch(list.get(i));

                SearchBean searchBean = new SearchBean();
                searchBean.address = list.get(i).getSnippet();
                searchBean.name = list.get(i).getTitle();
                searchBean.lat = list.get(i).getLatLonPoint().getLatitude();
                searchBean.lon = list.get(i).getLatLonPoint().getLongitude();
                // The caller receives result code 1000 with the "SearchBean" extra; putExtra needs
                // SearchBean to be Serializable or Parcelable.
                Intent intent = new Intent();
                intent.putExtra("SearchBean",searchBean);
                //setResult代表处理结束后返回到主页面，requestCode是查询码，resultCode是结果码
                setResult(1000, intent);
                finish();
            }
        });


        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing removes every key in the "SP_PEOPLE_LIST" file, not just the history
                // key, and then only hides lv_history.
                SharedPreferences preferences = getSharedPreferences("SP_PEOPLE_LIST",Context.MODE_PRIVATE);
                SharedPreferences.Editor peopleInfoEditor = preferences.edit();
                peopleInfoEditor.clear();
                peopleInfoEditor.commit();
                lv_history.setVisibility(View.GONE);
            }
        });
        ll_base_back = findViewById(R.id.ll_base_back);
        ll_base_back.setOnClickListener((view)->{
            finish();
        });


        et_search.addTextChangedListener(new TextWatcher() {
            //编辑框内容改数改变之前的回调方法
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            //编辑框内容改数改变之后的回调方法
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //s:变化后的所有字符，start:开始的序号，before:被改变的就字符长度。(一替换就是1，增加为0），count:新字符长度
            }
            //编辑框内容改变之后的回调方法
            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box starts no search and leaves whichever list is showing unchanged.
                if(editable.length() == 0){

                }else {
                    // A search runs on every change, so typing "abc" sends three queries; only the
                    // reply to the latest one is shown.
                    doSearchQuery(editable.toString());
                }
            }
        });

        // Indexes poiItems by the tapped position, which matches because the adapter for lv_search
        // is built from that same list.
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //保存历史记录
                saveSearch(poiItems.get(i));

                SearchBean searchBean = new SearchBean();
                searchBean.address = poiItems.get(i).getSnippet();
                searchBean.name = poiItems.get(i).getTitle();
                searchBean.lat = poiItems.get(i).getLatLonPoint().getLatitude();
                searchBean.lon = poiItems.get(i).getLatLonPoint().getLongitude();
                Intent intent = new Intent();
                intent.putExtra("SearchBean",searchBean);
                //setResult代表处理结束后返回到主页面，requestCode是查询码，resultCode是结果码
                setResult(1000, intent);
                finish();
            }
        });
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String key) {
        // Empty type and city arguments leave the search unrestricted by category and city.
        query = new PoiSearch.Query(key, "","");
        query.setPageSize(50); // 设置每页最多返回多少条poiitem
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The centre is read from the static lat and lon fields of CommonCarActivity, so it is
        // whatever location that class last stored.
        LatLonPoint latLonPoint = new LatLonPoint(CommonCarActivity.lat,CommonCarActivity.lon);
        // The radius is 2000*1000 = 2,000,000 metres, and true asks the SDK to sort the results by
        // distance from the centre.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(latLonPoint,2000*1000,true);
        poiSearch.setBound(searchBound);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is the AMap success code; any other code is shown as a raw number in a toast.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                ll_history.setVisibility(View.GONE);
                lv_search.setVisibility(View.VISIBLE);
                // A query sent for earlier keystrokes can answer late; comparing it with the
                // current query keeps that old answer from replacing newer results, although the
                // panels above are already switched.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResults = result;
                    poiItems = new ArrayList<PoiItem>();
                    // Only the first page is used, which holds at most the 50 items set by
                    // setPageSize.
                    poiItems = poiResults.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    adapter = new LocationAdapter(poiItems,this);
                    lv_search.setAdapter(adapter);
                }
            }else{
                // A null result or a result without a query switches back to the history panel.
                lv_search.setVisibility(View.GONE);
                ll_history.setVisibility(View.VISIBLE);
                ToastUtils.show("没有搜索出",this);
            }
        }else {
            ToastUtils.show(rCode + "",this);
        }
    }
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
    /**
     * Reads the stored list, appends the item at the end, and writes the whole list back as JSON
     * with commit, which writes synchronously. Duplicates are kept and there is no size cap, so
     * the string grows with every pick.
     */
    public void saveSearch(PoiItem poiItem){
        SharedPreferences preferences = getSharedPreferences("SP_PEOPLE_LIST", Context.MODE_PRIVATE);
        List<PoiItem> list = new ArrayList<PoiItem>();
        if (getSearch() != null) {
            list = getSearch();
        }
        list.add(poiItem);
        Gson gson = new Gson();
        String data = gson.toJson(list);
        SharedPreferences.Editor peopleInfoEditor = preferences.edit();
        peopleInfoEditor.putString("KEY_PEOPLE_LIST_DATA", data);
        peopleInfoEditor.commit();
    }

    /**
     * Parses the stored string with Gson, using a TypeToken to carry the generic List<PoiItem>
     * type; otherwise it returns null, which commonInitView and saveSearch both treat as no
     * history.
     */
    public List<PoiItem> getSearch(){
        SharedPreferences preferences = getSharedPreferences("SP_PEOPLE_LIST", Context.MODE_PRIVATE);
        String loadData = preferences.getString("KEY_PEOPLE_LIST_DATA", "");
        if(loadData != ""){
            Gson gson = new Gson();
            return gson.fromJson(loadData, new TypeToken<List<PoiItem>>(){}.getType());
        }
        return null;
    }

}
