/*
 * Lists a resume's project experiences with an edit link on each row; tapping it opens
 * AddProjectexpActivity with that row's ProjectexpInfo in a bundle. Each row shows a date span
 * built from start and end year and month, plus labelled project name, duty and description lines.
 * It shares listitem_projectexp with the read-only list adapter and makes the edit link visible
 * itself.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.ProjectexpInfo;
import com.zentero.cn.recruit.module.resume.AddProjectexpActivity;
import com.zentero.cn.recruit.module.resume.EditProjectexpActivity;
import com.zentero.cn.recruit.util.DateUtils;

public class ProjectexpEditLvAdapter extends MyBaseAdapter<ProjectexpInfo> {

    private LayoutInflater  mInflater;
    private Context         mContext;

    /**
     * mContext has to be an EditProjectexpActivity: the edit click casts it to that type to open
     * the next screen, so any other context throws ClassCastException on tap.
     */
    public ProjectexpEditLvAdapter(Context mContext){
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.listitem_projectexp, null);
        }

        TextView tvEdit = ViewHolder.getView(convertView, R.id.tv_edit);
        // Set visible on every bind because the same row layout is also used by
        // ProjectexpLvAdapter, which never touches this view.
        tvEdit.setVisibility(View.VISIBLE);

        TextView tvDate = ViewHolder.getView(convertView, R.id.tv_date);
        TextView tvProjectName = ViewHolder.getView(convertView, R.id.tv_project_name);
        TextView tvDuty = ViewHolder.getView(convertView, R.id.tv_duty);
        TextView tvProjectdesc = ViewHolder.getView(convertView, R.id.tv_project_desc);

        // Final so the click listener below captures the item bound to this row.
        final ProjectexpInfo projectexpInfo = getItem(position);

        // Built as startYear.startMonth-endYear.endMonth; each month first goes through
        // DateUtils.frontCompWithZore with width 2.
        String dateStr = projectexpInfo.getStartYear()+"."+DateUtils.frontCompWithZore(projectexpInfo.getStartMonth(),2)+"-"+ projectexpInfo.getEndYear()+"."+DateUtils.frontCompWithZore(projectexpInfo.getEndMonth(),2);
        tvDate.setText(dateStr);
        tvProjectName.setText("项目："+projectexpInfo.getProjectName());
        tvDuty.setText("职责："+projectexpInfo.getDuty());
        tvProjectdesc.setText("描述："+projectexpInfo.getDescription());

        //编辑项目经验
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The receiving screen has to read the item under this same key, so renaming it on
                // one side breaks the hand-off.
                bundle.putSerializable("editprojectexp", projectexpInfo);
                ((EditProjectexpActivity)mContext).goActivity(AddProjectexpActivity.class, bundle);
            }
        });

        return convertView;
    }

}
