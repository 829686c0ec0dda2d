/*
 * Inflates the fragment_beans_evaluate layout without attaching it to the container and returns it
 * as the fragment's view; initData runs before the return but sets nothing.
 */
package com.zentero.cn.recruit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentero.cn.recruit.R;

public class BeansEvaluateFragment extends MyBaseFragment  {
    private static final String TAG = "sky";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_beans_evaluate, container, false);
        initData();
        return root;
    }

    private void initData() {
    }

}
