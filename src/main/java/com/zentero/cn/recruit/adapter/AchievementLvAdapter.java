/*
 * Read-only list of a resume's achievements: each row shows just the content text, with its child
 * view cached through ViewHolder.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.AchievementInfo;

/**
 * 个人用户模块，我的求职---业绩成果
 */
public class AchievementLvAdapter extends MyBaseAdapter<AchievementInfo> {

    private Context mContext;
    private LayoutInflater mInflater;

    public AchievementLvAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent; rows are recycled, so the text is set again on every
            // bind.
            convertView = mInflater.inflate(R.layout.listitem_achievement, null);
        }
        TextView tvContent = ViewHolder.getView(convertView, R.id.tv_achievement_content);

        AchievementInfo achievementInfo = getItem(position);
        tvContent.setText(achievementInfo.getContent());

        return convertView;
    }
}
