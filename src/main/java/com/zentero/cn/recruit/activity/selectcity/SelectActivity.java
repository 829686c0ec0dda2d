/*
 * Builds the city list once in onCreate from the area maps cached in CategoryUtils, shows it as
 * plain text rows, and returns the tapped name to the caller before finishing.
 */
package com.zentero.cn.recruit.activity.selectcity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.bean.AreaCategory;
import com.zentero.cn.recruit.util.CategoryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * 选择城市：lists the cities of the cached area categories; the chosen name goes back to the
 * caller as the result extra "city".
 */
public class SelectActivity extends RoboForActionBarActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.lv_city)
    private ListView lvCity;

    private List<String> citys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        setLeftTitle("返回");
        setTitle("选择城市");

        // City names are looked up here by code, so every city code in the code map must also be a
        // key of this map, or getAreaName is called on null.
        Map<Integer, AreaCategory> allAreas = CategoryUtils.getAllAreaCategoryMap();
        // The cities are the second level: the children of each province.
        for (Map<Integer, Map<Integer, Integer>> shiAreas : CategoryUtils.getAllAreaCodeMap().values()) {
            // The keys of each province's inner map are city codes; the district maps they point
            // to are not read. The list order follows the maps' iteration order.
            for (Integer shiAreacode : shiAreas.keySet()) {
                citys.add(allAreas.get(shiAreacode).getAreaName());
            }
        }
        lvCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, citys));
        lvCity.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes citys directly because the adapter shows that same list in the same
        // order.
        setResult(RESULT_OK, new Intent().putExtra("city", citys.get(position)));
        finish();
    }

    @Override
    public void onLeftClick() {
        // Back finishes without setResult, so the caller receives RESULT_CANCELED and no city.
        super.onLeftClick();
        finish();
    }
}
