/*
 * Read-only list of project experiences: it uses the same row layout and fills the same date,
 * name, duty and description fields as the edit adapter. It sets no listeners and leaves the edit
 * link as the layout defines it.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.ProjectexpInfo;
import com.zentero.cn.recruit.util.DateUtils;

public class ProjectexpLvAdapter extends MyBaseAdapter<ProjectexpInfo> {

    private LayoutInflater  mInflater;
    private Context         mContext;

    public ProjectexpLvAdapter(Context mContext){
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; recycled rows are fully rebound below, since every text
        // field is set on each call.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.listitem_projectexp, null);
        }

        TextView tvDate = ViewHolder.getView(convertView, R.id.tv_date);
        TextView tvProjectName = ViewHolder.getView(convertView, R.id.tv_project_name);
        TextView tvDuty = ViewHolder.getView(convertView, R.id.tv_duty);
        TextView tvProjectdesc = ViewHolder.getView(convertView, R.id.tv_project_desc);

        ProjectexpInfo projectexpInfo = getItem(position);

        // The span reads startYear.startMonth-endYear.endMonth, with each month passed through
        // DateUtils.frontCompWithZore at width 2. The label prefixes on the lines below are fixed
        // text put before each value.
        String dateStr = projectexpInfo.getStartYear()+"."+DateUtils.frontCompWithZore(projectexpInfo.getStartMonth(),2)+"-"+ projectexpInfo.getEndYear()+"."+DateUtils.frontCompWithZore(projectexpInfo.getEndMonth(),2);
        tvDate.setText(dateStr);
        tvProjectName.setText("项目："+projectexpInfo.getProjectName());
        tvDuty.setText("职责："+projectexpInfo.getDuty());
        tvProjectdesc.setText("描述："+projectexpInfo.getDescription());

        return convertView;
    }

}
