// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: a RecyclerView.Adapter over a data
// list that inflates one item layout, hands each row to convert(), and can show one footer view.
package com.chad.library.adapter.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_FOOTER = 1;
    private final int mLayoutResId;
    private List<T> mData = new ArrayList<>();
    private LinearLayout mFooterLayout;
    private OnItemClickListener mOnItemClickListener;

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    /** Takes the list itself (not a copy); a caller passes a List<Object> of T items, hence List<?>. */
    @SuppressWarnings("unchecked")
    public void setNewData(List<?> data) {
        mData = data == null ? new ArrayList<T>() : (List<T>) data;
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
    }

    public void setData(int index, @NonNull T data) {
        mData.set(index, data);
        notifyItemChanged(index);
    }

    /** Only drops the item; the callers send the notify themselves. */
    public void remove(int position) {
        // The library's remove also notifies RecyclerView of the removal; here the view learns
        // nothing until the caller notifies it.
        mData.remove(position);
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /** The footer is shown after the last item. */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size() + (mFooterLayout == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? 0 : TYPE_FOOTER;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            if (mFooterLayout.getParent() != null) {
                ((ViewGroup) mFooterLayout.getParent()).removeView(mFooterLayout);
            }
            return (K) new BaseViewHolder(mFooterLayout);
        }
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final K holder, int position) {
        if (position >= mData.size()) {
            return;
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                    }
                }
            });
        }
        convert(holder, mData.get(position));
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
