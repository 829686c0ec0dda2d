/*
 * Read-only version of the award list: each row shows the award's year and month joined by a dot,
 * and the award name, with no edit action.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.AwardInfo;
import com.zentero.cn.recruit.util.DateUtils;

/**
 * 个人用户模块，我的求职---奖项 adapter
 */
public class AwardLvAdapter extends MyBaseAdapter<AwardInfo> {

    private Context mContext;
    private LayoutInflater mInflater;

    public AwardLvAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_award, null);
        }

        TextView tvDate = ViewHolder.getView(convertView, R.id.tv_date);
        TextView tvAwardContent = ViewHolder.getView(convertView, R.id.tv_award_content);

        AwardInfo awardInfo = getItem(position);
        // The year is used as returned, and the month goes through DateUtils.frontCompWithZore
        // with argument 2 before the dot join, giving the same date text as the edit list.
        String datestr = awardInfo.getYear() + "." + DateUtils.frontCompWithZore(awardInfo.getMonth(), 2);

        tvDate.setText(datestr);
        tvAwardContent.setText(awardInfo.getName());

        return convertView;
    }
}
