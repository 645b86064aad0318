// Stand-in for AndroidPicker's SinglePicker: a list dialog over the given items; picking one reports
// its index and the item.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class SinglePicker<T> {
    private final Activity mActivity;
    private final T[] mItems;
    private String mTitle;
    private OnItemPickListener<T> mListener;

    public SinglePicker(Activity activity, T[] items) {
        mActivity = activity;
        mItems = items;
    }

    public void setTitleText(String title) {
        mTitle = title;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        mListener = listener;
    }

    /**
     * A tap on an item reports it at once, whereas AndroidPicker's SinglePicker shows a wheel and
     * reports only when its confirm button is pressed.
     */
    public void show() {
        CharSequence[] labels = new CharSequence[mItems.length];
        for (int i = 0; i < mItems.length; i++) {
            labels[i] = String.valueOf(mItems[i]);
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) mListener.onItemPicked(which, mItems[which]);
                    }
                })
                .show();
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
