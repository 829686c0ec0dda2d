/*
 * Editable education list: each row shows a start–end date, the school, the degree/major line and
 * an edit link. The link hands that EducationExper under "editeduexp" to AddEduexpActivity by way
 * of the hosting EditEduexpActivity, which must be this adapter's context.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.EducationExper;
import com.zentero.cn.recruit.module.resume.AddEduexpActivity;
import com.zentero.cn.recruit.module.resume.EditEduexpActivity;
import com.zentero.cn.recruit.util.DateUtils;

/**
 * 个人用户模块，我的求职---编辑教育经历
 */
public class EduexpEditLvAdapter extends MyBaseAdapter<EducationExper> {

    private Context mContext;
    private LayoutInflater mInflater;

    public EduexpEditLvAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_educationexp_edit, null);
        }

        TextView tvDate = ViewHolder.getView(convertView, R.id.tv_date);
        TextView tvSchool = ViewHolder.getView(convertView, R.id.tv_school);
        TextView tvEdit = ViewHolder.getView(convertView, R.id.tv_edit);
        TextView tvMajor = ViewHolder.getView(convertView, R.id.tv_major);

        // final so the edit listener, set again on every getView call, sends the record at this
        // position.
        final EducationExper educationExper = getItem(position);

        // Unlike the read-only list, dates here show year and month. The month goes through
        // DateUtils.frontCompWithZore with argument 2 and is joined to the year with a dot.
        String startdate = educationExper.getStartYear() + "." + DateUtils.frontCompWithZore(educationExper.getStartMonth(), 2);
        // 至今 is the default end text and is kept only when building the real end date below
        // throws. The exception is swallowed, so the row still renders.
        String enddate = "至今";

        try {
            enddate = educationExper.getEndYear() + "." + DateUtils.frontCompWithZore(educationExper.getEndMonth(), 2);
        } catch (Exception ignored) {
        }

        tvDate.setText(startdate + "-" + enddate);

        tvSchool.setText(educationExper.getSchool());
        tvMajor.setText(educationExper.getEducation_cn() + "/" + educationExper.getSpecialty_cn());

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("editeduexp", educationExper);
                ((EditEduexpActivity) mContext).goActivity(AddEduexpActivity.class, bundle);
            }
        });

        return convertView;
    }

}
