/*
 * Read-only list of a resume's skills: each row shows just the skill name, with its text view
 * cached through ViewHolder.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.SkillInfo;

/**
 * 个人用户模块，我的求职---技能
 */
public class SkillLvAdapter extends MyBaseAdapter<SkillInfo> {

    private Context mContext;
    private LayoutInflater mInflater;

    public SkillLvAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent; rows are recycled, so the name is set again on every
            // bind.
            convertView = mInflater.inflate(R.layout.listitem_skill, null);
        }
        TextView tvContent = ViewHolder.getView(convertView, R.id.tv_skill);

        SkillInfo skillInfo = getItem(position);
        tvContent.setText(skillInfo.getSkillName());

        return convertView;
    }
}
