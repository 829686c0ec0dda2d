/*
 * Conversation-list screen built on the title-bar base activity. It sets the bar title and a back
 * label, and finishes when the left button or left icon is tapped.
 */
package com.zentero.cn.recruit.module.rongcloud.view;

import android.os.Bundle;

import com.zentero.cn.recruit.R;

public class ConversationFragActivity extends ActionBarFragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fractivity_conversation);
        initView();
    }

    private void initView() {
        setTitle("会话列表");
        setLeftTitle("返回");
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

}
