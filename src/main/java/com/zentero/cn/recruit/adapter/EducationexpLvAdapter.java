/*
 * Read-only education list: each row shows the year range, the school, and a degree/major line
 * taken from one EducationExper.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.EducationExper;

/**
 * 个人用户模块，我的求职---教育经历
 */
public class EducationexpLvAdapter extends MyBaseAdapter<EducationExper> {

    private Context mContext;
    private LayoutInflater mInflater;

    public EducationexpLvAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_educationexp, null);
        }

        TextView tvDate = ViewHolder.getView(convertView, R.id.tv_date);
        TextView tvSchool = ViewHolder.getView(convertView, R.id.tv_school);
        TextView tvMajor = ViewHolder.getView(convertView, R.id.tv_major);

        EducationExper educationExper = getItem(position);
        // Only years appear here, each followed by 年 and joined by a dash, so start 2012 and end
        // 2016 give "2012年-2016年"; months are not used.
        String datestr = educationExper.getStartYear() + "年" + "-" + educationExper.getEndYear() + "年";
        tvDate.setText(datestr);
        tvSchool.setText(educationExper.getSchool());
        // Degree and major are joined with a slash, so 本科 and 计算机 give "本科/计算机".
        tvMajor.setText(educationExper.getEducation_cn() + "/" + educationExper.getSpecialty_cn());
        return convertView;
    }
}
