/*
 * Inflates the fragment_study_report layout and returns it unchanged. initData is empty, so the
 * screen is the static layout.
 */
package com.zentero.cn.recruit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentero.cn.recruit.R;

public class StudyReportFragment extends MyBaseFragment {


    private static final String TAG = "sky";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view.
        View root = inflater.inflate(R.layout.fragment_study_report, container, false);
        initData();
        return root;

    }

    private void initData() {


    }
}
