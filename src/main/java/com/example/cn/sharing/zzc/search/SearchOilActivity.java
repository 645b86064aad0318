/*
 * Keyword entry screen that hands the chosen text back to whichever screen started it, keeping its
 * own history under the "searchOil" key. The keyboard's search action or a tap on a history row
 * saves the text to history. The text is then returned as the "keyword" extra with result code
 * 1001, and the screen closes. History is loaded into the adapter's list at setup and reloaded
 * after each clear or delete, which also hides the history section once it is empty. Leaving by
 * the back image sets no result.
 */
package com.example.cn.sharing.zzc.search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;

import java.util.ArrayList;

/**
 * 搜索输入页面，将关键字返回给调用方
 */
public class SearchOilActivity extends CommonBaseActivity {


    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.history_search_recycler)
    RecyclerView histotyRecycler;
    @BindView(R.id.history_empty_tv)
    TextView historyEmptyTv;
    @BindView(R.id.history_search_layout)
    LinearLayout histotySearchLayout;
    private ArrayList<String> histotyList = new ArrayList<>();
    private HistorySearchAdapter adapter;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_search_oil;
    }

    @Override
    protected void commonInitView(View parentView) {
        // Set before any history call, so this screen reads and writes the "searchOil" history and
        // not the one SearchHomeActivity uses.
        SPSearchUtil.getInstance(this).setSaveKey("searchOil");
        // The adapter must exist before getHistoryList calls notifyDataSetChanged on it.
        initHistoryRecycler();
        getHistoryList();
        setSearchTvListener();
        setHistoryEmptyTvListener();
    }

    /**
     * 历史记录的 清空
     */
    private void setHistoryEmptyTvListener() {
        historyEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPSearchUtil.getInstance(SearchOilActivity.this).clearAllHistory();
                getHistoryList();
                adapter.notifyDataSetChanged();
                showViews();
            }
        });
    }

    /**
     * 搜索栏的输入监听
     */
    private void setSearchTvListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text, possibly empty, is both saved and returned.
                    String s = searchEdit.getText().toString().trim();
                    SPSearchUtil.getInstance(SearchOilActivity.this).setHistory(s);
                    searchEditEnd(s);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 输入完成
     */
    public void searchEditEnd(String s){
        // The result code is 1001 rather than RESULT_OK, so the caller must check for 1001.
        // Calling finish right after this delivers the result.
        Intent intent = new Intent();
        intent.putExtra("keyword",s);
        setResult(1001,intent);
        finish();
    }

    /**
     * 缓存列表 的显示控制
     */
    private void showViews() {
        if (histotyList.size() > 0) {
            histotySearchLayout.setVisibility(View.VISIBLE);
        } else {
            histotySearchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化 历史记录的Recycler
     */
    private void initHistoryRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        histotyRecycler.setLayoutManager(linearLayoutManager);
        histotyRecycler.setNestedScrollingEnabled(false);
        adapter = new HistorySearchAdapter(this, histotyList);
        histotyRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new HistorySearchAdapter.OnItemClickListener() {
            @Override
            public void onItemNameTvClick(View view, String s) {
                // A row tap takes the same save-and-return path as the keyboard search, so the
                // screen closes right away.
                searchEdit.setText(s);
                SPSearchUtil.getInstance(SearchOilActivity.this).setHistory(s);
                searchEditEnd(s);
            }

            @Override
            public void onItemDeleteImgClick(View view, String s) {
                // Deleting a row only changes storage and the list; the screen stays open.
                SPSearchUtil.getInstance(SearchOilActivity.this).deleteHistory(s);
                getHistoryList();
                showViews();
            }
        });
    }

    /**
     * Refills the adapter's histotyList in place and notifies the adapter, then updates the
     * section's visibility.
     */
    private void getHistoryList() {
        histotyList.clear();
        histotyList.addAll(SPSearchUtil.getInstance(this).getAllHistory());
        adapter.notifyDataSetChanged();
        showViews();
    }


    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void commonFunction() {

    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    /**
     * Finishing here without setResult gives the caller Android's default RESULT_CANCELED and no
     * keyword.
     */
    @OnClick(R.id.left_image)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_image) {
            finish();
        }
    }



}
