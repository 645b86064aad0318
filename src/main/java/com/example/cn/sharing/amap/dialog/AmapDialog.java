/*
 * Offers a bottom sheet that hands a route from a start point to a named destination to one of two
 * external map apps. The constructor stores the coordinates and pins the window full width at the
 * bottom, and onCreate wires the three buttons. onClick builds that app's own route URI and passes
 * it to open. open checks the package is installed, launches a VIEW intent bound to that package
 * and closes the dialog.
 */
package com.example.cn.sharing.amap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.cn.sharing.R;

/**
 * Navigation chooser: hands the route from the current position to the destination to the AMap
 * or Baidu map app, when that app is installed.
 */
public class AmapDialog extends Dialog implements View.OnClickListener {

    private static final String AMAP = "com.autonavi.minimap";
    private static final String BAIDU = "com.baidu.BaiduMap";
    private Context context;
    /**
     * Start point as latitude and longitude, written into both route URIs; end is the destination
     * and name its label.
     */
    private double lat, lon;
    private LatLng end;
    private String name;

    public AmapDialog(Context context, double lat, double lon, LatLng end, String name) {
        super(context);
        this.context = context;
        this.lat = lat;
        this.lon = lon;
        this.end = end;
        this.name = name;
        Window win = getWindow();
        // Window attributes are set in the constructor, before show, so the dialog first appears
        // already at the bottom edge with 10px side padding.
        win.getDecorView().setPadding(10, 0, 10, 0);
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        win.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_amap);
        findViewById(R.id.tv_gaode).setOnClickListener(this);
        findViewById(R.id.tv_baidu).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gaode:
                open(AMAP, "高德地图", "amapuri://route/plan/?sourceApplication=sharing&slat=" + lat + "&slon=" + lon
                        + "&sname=我的位置&dlat=" + end.latitude + "&dlon=" + end.longitude + "&dname=" + name + "&dev=0&t=0");
                break;
            case R.id.tv_baidu:
                // Baidu is told the coordinates are gcj02 so it reads them in that system; the
                // labels go into the URI text as they are.
                open(BAIDU, "百度地图", "baidumap://map/direction?origin=latlng:" + lat + "," + lon + "|name:我的位置&destination=latlng:"
                        + end.latitude + "," + end.longitude + "|name:" + name + "&coord_type=gcj02&mode=driving");
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private void open(String pkg, String label, String uri) {
        try {
            // getPackageInfo throws NameNotFoundException when the app is absent; then the toast
            // names the app by its label and the dialog stays open.
            context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "您尚未安装" + label, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Binding the package keeps the intent from opening any other app that handles the same
        // scheme.
        intent.setPackage(pkg);
        context.startActivity(intent);
        dismiss();
    }
}
