/*
 * Binds a list of past search strings to rows that each have a text and a delete label.
 * onBindViewHolder installs fresh click listeners on each bind, and each listener captures its
 * row's string, so callbacks receive text rather than a position. The optional listener is checked
 * only when a click happens, so it may be set after rows are bound.
 */
package com.example.cn.sharing.zzc.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cn.sharing.R;

import java.util.ArrayList;

/**
 * Rows of past searches: tapping the text or its "删除" reports the entry to the listener. The
 * list is the caller's own, refreshed in place with notifyDataSetChanged.
 */
public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's list reference is kept, not copied, so any change the caller makes must be
     * followed by notifyDataSetChanged to keep the row count and bound rows in step.
     */
    private final ArrayList<String> list;
    private OnItemClickListener onItemClickListener;

    public HistorySearchAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the row layout's own layout params
        // apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Because the string is captured rather than the position, a click still reports the text
        // that row showed.
        final String str = list.get(position);
        holder.name.setText(str);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemNameTvClick(v, str);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemDeleteImgClick(v, str);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView delete;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.history_item_name);
            delete = itemView.findViewById(R.id.history_item_delete);
        }
    }

    public interface OnItemClickListener {
        void onItemNameTvClick(View view, String str);

        void onItemDeleteImgClick(View view, String str);
    }
}
