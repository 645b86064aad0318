/*
 * Gives AMap a custom info window that shows only the marker's title. AMap calls getInfoWindow,
 * which stores the title and then inflates a fresh amaker_stop view holding it. Inflation uses the
 * application context from App.
 */
package com.example.cn.sharing.amap.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.example.cn.sharing.R;
import com.example.cn.sharing.welcome.App;

public class InfoWinAdapter implements AMap.InfoWindowAdapter {
    private Context mContext = App.getInstance();
    private TextView nameTV;

    private String agentName;

    //获得文字信息
    private void initData(Marker marker){
        // Must run before initView, which reads the stored title.
        agentName = marker.getTitle();
    }

    //把文字信息与得到的view进行绑定
    @NonNull
    private View initView(){
        // A new view is inflated on each call, so nothing carries over from one marker to the
        // next.
        View infoWindow = LayoutInflater.from(mContext).inflate(R.layout.amaker_stop,null);
        nameTV = infoWindow.findViewById(R.id.tv_name);
        nameTV.setText(agentName);
        return infoWindow;
    }


    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // 初始化资源
        initData(marker);
        return initView();
    }

}
