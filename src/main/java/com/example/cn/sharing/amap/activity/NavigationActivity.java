/*
 * Shows the navigation layout as a plain AppCompatActivity screen; it sets the content view and
 * adds no behaviour of its own.
 */
package com.example.cn.sharing.amap.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.example.cn.sharing.R;

public class NavigationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
    }
}
