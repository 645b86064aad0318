/*
 * Shows a list of AMap PoiItem entries, each row holding the item's title and its snippet. The
 * list is given in the constructor and held by reference. SearchActivity builds one adapter over
 * its history and one over each accepted search result, and reads that same list by row position
 * when a row is tapped. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.example.cn.sharing.amap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.example.cn.sharing.R;

import java.util.List;

public class LocationAdapter extends BaseAdapter {
    private List<PoiItem> list = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    /**
     * The list must not be null, since getCount reads its size.
     */
    public LocationAdapter(List<PoiItem> list,Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Clears the passed list itself, so the owner's list empties too.
     */
    public void clearData() {
        if (this.list != null) {
            this.list.clear();
            this.notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        LocationAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new LocationAdapter.ViewHolder();
            v = this.inflater.inflate(R.layout.item_location_adapter, null);
            holder.tvName = v.findViewById(R.id.name);
            holder.tvDistance = v.findViewById(R.id.distance);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }
        final PoiItem item = this.list.get(position);
        holder.tvName.setText(item.getTitle());
        // The view with id distance gets the snippet, the same text SearchActivity stores as the
        // address.
        holder.tvDistance.setText(item.getSnippet());
        return v;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvDistance;
    }
}
