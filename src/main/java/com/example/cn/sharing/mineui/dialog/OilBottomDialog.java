/*
 * Presents a bottom sheet for picking a fuel grade and a pump number. The grades 92# and 95# form
 * a row of weighted views with a single-choice indicator, and pump numbers 1 to 9 sit in a
 * three-column grid served by ChooseGunAdapter. newInstance creates and shows the dialog, and the
 * chained setters store earlier choices. build then loads the grid, reapplies those choices, moves
 * the window to the bottom and shows it again. Confirm hands the chosen grade and pump to
 * OnConfirmListener and cancel goes to OnCancelListener; either falls back to cancel() when no
 * listener is set.
 */
package com.example.cn.sharing.mineui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseDialog.BaseDialog;
import com.example.cn.sharing.mineui.adapter.ChooseGunAdapter;
import com.example.cn.sharing.mineui.model.CheckNumberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 油号油枪选择dialog
 */
public class OilBottomDialog extends BaseDialog implements DialogInterface {
    /**
     * Static field holding the most recently created dialog; listeners receive, and build returns,
     * the dialog they belong to instead.
     */
    private static OilBottomDialog mUtilsDialog;// dialog 对象
    private OnConfirmListener mOnConfirmListener;
    private OnCancelListener mOnCancelListener;
    /**
     * The grade and pump lists hold the selection state in each CheckNumberBean's check flag, and
     * the views are refreshed from these flags.
     */
    private ArrayList<CheckNumberBean> mOilNumberList;
    private ArrayList<CheckNumberBean> mGunNumberList;

    private ChooseGunAdapter mChooseGunAdapter;
    /**
     * Choices handed in before build; a null or empty value keeps the defaults.
     */
    private String mSaveOilNumber;
    private String mSaveGunNumber;
    private LinearLayout ll_oil_parent;

    private OilBottomDialog(@NonNull Context context) {
        super(context);
    }

    private OilBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static OilBottomDialog newInstance(Context context) {
        return newInstance(context, R.style.DialogStyle);
    }

    /**
     * The returned dialog is already shown. build reads the lists and adapter that setCustomView
     * creates, so it needs setCustomView to have run first.
     */
    public static OilBottomDialog newInstance(Context context, int styleId) {
        mUtilsDialog = new OilBottomDialog(context, styleId);
        mUtilsDialog.show();
        return mUtilsDialog;
    }

    @Override
    protected void setCustomView() {
        // Order matters: the lists must exist before initOilLayout builds one view per grade, and
        // the adapter built in initGunLayout is the one build later fills.
        setContentView(R.layout.dialog_choose);
        initList();
        initListener();
        initOilLayout();
        initGunLayout();
    }

    private void initList() {
        mOilNumberList = new ArrayList<>();
        // 92# starts checked, so without a saved grade the first grade is selected. The loop below
        // adds the pump numbers "1" to "9", nine cells for the three-column grid.
        mOilNumberList.add(new CheckNumberBean("92#",true));
        mOilNumberList.add(new CheckNumberBean("95#"));
        mGunNumberList = new ArrayList<>();
        for (int i=1;i<10;i++){
            mGunNumberList.add(new CheckNumberBean(i+""));
        }
    }

    private void initOilLayout() {
        ll_oil_parent = findViewById(R.id.ll_oil_parent);
        ll_oil_parent.removeAllViews();
        // weightSum equals the item count and each item gets width 0 and weight 1, so with two
        // grades each takes half the row.
        ll_oil_parent.setWeightSum(mOilNumberList.size());
        for (final CheckNumberBean checkNumberBean : mOilNumberList) {
            View view_oil = LayoutInflater.from(getContext()).inflate(R.layout.item_oil_choose,null);
            LinearLayout ll_oil = view_oil.findViewById(R.id.ll_oil);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight=1;
            ll_oil.setLayoutParams(layoutParams);
            ll_oil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice: every flag is cleared, this grade is set, and the indicators
                    // are redrawn from the flags.
                    clearCheckOilListItem();
                    checkNumberBean.setCheck(true);
                    setCheckOilLayoutItem();
                }
            });
            TextView textView_oil = view_oil.findViewById(R.id.tv_oil);
            textView_oil.setText(checkNumberBean.getNumber());
            ll_oil_parent.addView(view_oil);
        }
        setCheckOilLayoutItem();
    }

    public void clearCheckOilListItem(){
        int count = mOilNumberList.size();
        for (int i=0;i<count;i++){
            CheckNumberBean checkNumberBean = mOilNumberList.get(i);
            checkNumberBean.setCheck(false);
        }
    }

    /**
     * Hides every view_oil indicator, then shows it in each child whose tv_oil text equals a
     * checked grade. For example, with 95# checked only the second child's indicator stays
     * visible.
     */
    public void setCheckOilLayoutItem(){
        int childCount = ll_oil_parent.getChildCount();
        for (int i = 0 ;i<childCount;i++){
            // Each child is the root inflated from item_oil_choose and must be a LinearLayout for
            // this cast to succeed.
            LinearLayout ll_oil = (LinearLayout) ll_oil_parent.getChildAt(i);
            View view_oil = ll_oil.findViewById(R.id.view_oil);
            view_oil.setVisibility(View.GONE);
        }
        for (CheckNumberBean checkNumberBean:mOilNumberList){
            if (checkNumberBean.getCheck()){
                for (int i = 0 ;i<childCount;i++){
                    LinearLayout ll_oil = (LinearLayout) ll_oil_parent.getChildAt(i);
                    TextView textView_oil = ll_oil.findViewById(R.id.tv_oil);
                    if (textView_oil.getText().toString().equals(checkNumberBean.getNumber())){
                        View view_oil = ll_oil.findViewById(R.id.view_oil);
                        view_oil.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void initGunLayout() {
        RecyclerView rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new GridLayoutManager(getContext(),3));
        // Three columns with nine pump numbers give a 3 by 3 grid, and NineDividerItemDecoration
        // is given the same column count.
        rv_list.addItemDecoration(new NineDividerItemDecoration(getContext(),3));
        mChooseGunAdapter = new ChooseGunAdapter();
        rv_list.setAdapter(mChooseGunAdapter);
    }

    private void initListener() {
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelListener != null) {
                    mOnCancelListener.cancel(OilBottomDialog.this);
                } else {
                    cancel();//撤销当前 Dialog
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmListener != null) {
                    // The dialog is passed along but not closed here, so closing is up to the
                    // listener. The pump is whatever ChooseGunAdapter reports as checked.
                    mOnConfirmListener.confirm(OilBottomDialog.this,getOilCheck(),mChooseGunAdapter.getCheckItem());
                } else {
                    cancel();//撤销当前 Dialog
                }

            }
        });
    }

    /**
     * Returns the first checked grade's label, or an empty string when none is checked.
     */
    public String getOilCheck(){
        for (CheckNumberBean checkNumberBean:mOilNumberList){
            if (checkNumberBean.getCheck()){
                return checkNumberBean.getNumber();
            }
        }
        return "";
    }

    public OilBottomDialog setGunNumberCheck(String gunNumberCheckItem) {
        this.mSaveGunNumber = gunNumberCheckItem;
        return this;
    }

    public OilBottomDialog setOilNumberCheck(String oilNumberCheckItem) {
        this.mSaveOilNumber = oilNumberCheckItem;
        return this;
    }

    /**
     * The saved grade is compared with each label. For example, "95#" checks 95# and unchecks 92#,
     * while a value matching no label leaves every grade unchecked, and getOilCheck then returns
     * "". The pump list gets the same treatment, followed by notifyDataSetChanged so the grid
     * redraws.
     */
    public OilBottomDialog build() {
        // The grid receives its data only here, so before build it is empty.
        mChooseGunAdapter.setNewData(mGunNumberList);
        if (!TextUtils.isEmpty(mSaveOilNumber)) {
            int count = mOilNumberList.size();
            for (int i = 0 ; i< count; i++) {
                if ((mOilNumberList.get(i).getNumber()).equals(mSaveOilNumber)) {
                    mOilNumberList.get(i).setCheck(true);
                } else {
                    mOilNumberList.get(i).setCheck(false);
                }
                // Runs on every pass of the loop; the indicators match the flags once the loop
                // ends.
                setCheckOilLayoutItem();
            }
        }

        if (!TextUtils.isEmpty(mSaveGunNumber)) {
            List<CheckNumberBean> data = mChooseGunAdapter.getData();
            int count = data.size();
            for (int i = 0 ; i< count; i++) {
                if ((data.get(i).getNumber()).equals(mSaveGunNumber)) {
                    data.get(i).setCheck(true);
                }else{
                    data.get(i).setCheck(false);
                }
            }
            mChooseGunAdapter.notifyDataSetChanged();
        }
        // Bottom gravity and a full-width, wrap-height layout are set on the window before the
        // second show, so the sheet sits at the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        show();
        return this;
    }


    public OilBottomDialog setOnCancelListener(OnCancelListener listener) {
        mOnCancelListener = listener;
        return this;
    }

    public OilBottomDialog setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
        return this;
    }

    public interface OnCancelListener {
        public void cancel(OilBottomDialog dialog);
    }

    public interface OnConfirmListener {
        public void confirm(OilBottomDialog dialog, String oilNumber, String gunNumber);
    }
}
