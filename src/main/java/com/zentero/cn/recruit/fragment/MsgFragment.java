package com.zentero.cn.recruit.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zentero.cn.recruit.R;

import javax.annotation.Nullable;

/**
 * Shows the fragment_my_center layout and logs each lifecycle callback under the tag MsgFragment.
 */
public class MsgFragment extends MyBaseFragment implements View.OnClickListener {


    private static final String TAG = "MsgFragment";
    private View root;
    private Button btLogin;
    private Button btRegister;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These run inside onCreateView, before RoboGuice injects views in onViewCreated, so
        // @InjectView fields would still be null here.
        root = inflater.inflate(R.layout.fragment_my_center, container, false);
        initView();
        initData();
        return root;
    }

    private void initView() {
    }

    private void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG,"onStart: ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"onCreate: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"onResume: ");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG,"onDestroyView: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"onDestroy: ");

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG,"onStop: ");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
