/*
 * Shows images in a RecyclerView. Each entry is a file path that Glide loads into the row's
 * ImageView. refresh swaps in the path list and redraws everything, and getImages hands back that
 * same list.
 */
package com.example.cn.sharing.mineui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.cn.sharing.R;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {


    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<String> mImages;

    public ImageAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Returns the stored reference, or null before the first refresh.
     */
    public ArrayList<String> getImages() {
        return mImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        String path = mImages.get(position);
        // Each string is wrapped in a File, so entries must be local file paths rather than URLs.
        Glide.with(mContext).load(new File(path)).into(viewHolder.ivImage);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view can be attached before refresh is called.
        return mImages == null ? 0 : mImages.size();
    }


    public void refresh(ArrayList<String> images) {
        this.mImages = images;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            this.ivImage = itemView.findViewById(R.id.iv_image);
        }
    }
}
