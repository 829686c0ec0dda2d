/*
 * Fills a screen from the fragment_my_center layout with two tappable rows: one opens the
 * conversation screen and the other opens the share screen. The lifecycle overrides only call
 * super and log, so the fragment keeps no state beyond its root view.
 */
package com.zentero.cn.recruit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.SharedLoadAppActivity;
import com.zentero.cn.recruit.module.rongcloud.view.ConversationFragActivity;

import javax.annotation.Nullable;

/**
 * Shows the fragment_my_center layout (the my-center panel, messages and sharing) and logs each
 * lifecycle callback under the tag MsgFragment.
 */
public class MsgFragment extends MyBaseFragment implements View.OnClickListener {


    private static final String TAG = "MsgFragment";
    private View root;
    private Button btLogin;
    private Button btRegister;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view.
        root = inflater.inflate(R.layout.fragment_my_center, container, false);
        // initView runs after root is assigned, since it looks its rows up through
        // root.findViewById.
        initView();
        initData();
        return root;
    }

    private void initView() {
        // Both rows send clicks to this fragment's onClick, which tells them apart by view id.
        root.findViewById(R.id.ll_conversation).setOnClickListener(this);
        root.findViewById(R.id.ll_shared).setOnClickListener(this);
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
            case R.id.ll_conversation:
                startActivity(new Intent(getContext(), ConversationFragActivity.class));
                break;
            case R.id.ll_shared:
                startActivity(new Intent(getContext(), SharedLoadAppActivity.class));
                break;
        }
    }
}
