/*
 * Shows a list of award rows, each with a year.month date, the award name and an edit link.
 * getView reuses a recycled row when one is passed in, fills it from getItem(position), and binds
 * a click on the edit link that sends that AwardInfo under the key "editaward" to AddAwardActivity
 * through the hosting EditAwardActivity.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.AwardInfo;
import com.zentero.cn.recruit.module.resume.AddAwardActivity;
import com.zentero.cn.recruit.module.resume.EditAwardActivity;
import com.zentero.cn.recruit.util.DateUtils;

/**
 * 个人用户模块，我的求职---奖项
 */
public class AwardEditLvAdapter extends MyBaseAdapter<AwardInfo> {

    private Context mContext;
    private LayoutInflater mInflater;

    public AwardEditLvAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with a null parent, so the parent applies no layout params from the row's
            // root element.
            convertView = mInflater.inflate(R.layout.listitem_award_edit, null);
        }
        TextView tvDate = ViewHolder.getView(convertView, R.id.tv_date);
        TextView tvAward = ViewHolder.getView(convertView, R.id.tv_award_content);
        TextView tvEdit = ViewHolder.getView(convertView, R.id.tv_edit);

        // Declared final because the edit listener captures it; setOnClickListener replaces the
        // old listener on each bind, so a recycled row opens its current award.
        final AwardInfo awardInfo = getItem(position);
        String datestr = awardInfo.getYear() + "." + DateUtils.frontCompWithZore(awardInfo.getMonth(), 2);
        tvDate.setText(datestr);
        tvAward.setText(awardInfo.getName());

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click casts the context to EditAwardActivity, so this adapter must be
                // created with that activity.
                Bundle bundle = new Bundle();
                bundle.putSerializable("editaward", awardInfo);
                ((EditAwardActivity) mContext).goActivity(AddAwardActivity.class, bundle);
            }
        });

        return convertView;
    }

}
