/*
 * Supplies AMap with a custom info window that shows a marker's title and snippet. getInfoWindow
 * first copies both strings from the marker, then initView inflates custom_info_contents and fills
 * the two text views at text sizes 13 and 12. A missing title or snippet shows as blank text, and
 * inflation uses the application context from App.
 */
package com.example.cn.sharing.amap.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.example.cn.sharing.R;
import com.example.cn.sharing.welcome.App;

public class InfoWinAdapter2 implements AMap.InfoWindowAdapter {
    private Context mContext = App.getInstance();
    private TextView nameTV;
    private TextView snippet;

    /**
     * Set by initData on every getInfoWindow call, so the field holds the current marker's title
     * before initView reads it.
     */
    private String agentName;
    private String address;
    //获得文字信息
    private void initData(Marker marker){
        agentName = marker.getTitle();
        address = marker.getSnippet();
    }

    //把文字信息与得到的view进行绑定
    @NonNull
    private View initView(){
        // Inflated anew on each call, so no text from a previous marker remains.
        View infoWindow = LayoutInflater.from(mContext).inflate(R.layout.custom_info_contents, null);
        nameTV = infoWindow.findViewById(R.id.tv_name);
        snippet = infoWindow.findViewById(R.id.snippet);
        // A null title is replaced by "" rather than passed to setText.
        if (agentName != null) {
            // 标题的样式
            SpannableString titleText = new SpannableString(agentName);
            nameTV.setTextSize(13);
            nameTV.setText(titleText);
        }else {
            nameTV.setText("");
        }
        if (address != null) {
            SpannableString subText = new SpannableString(address);
            snippet.setTextSize(12);
            snippet.setText(subText);
        }else {
            snippet.setText("");
        }
        return infoWindow;
    }


    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here leaves getInfoWindow as the only source of the window's view.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // 初始化资源
        initData(marker);
        return initView();
    }

}
