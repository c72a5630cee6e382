/*
 * Shows the activity_map2 layout under a map title; bindView only sets that title.
 */
package com.ui.activity;

import android.os.Bundle;

import com.ixvotra.bld.R;
import com.ui.base.BaseActivity;

public class MapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_map2);
        bindView();
    }

    @Override
    public void bindView() {
        setTitle("地图");
    }
}
