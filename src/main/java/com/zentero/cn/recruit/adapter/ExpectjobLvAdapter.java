/*
 * Read-only list of expected jobs: each row shows the job name and one description line built from
 * the ExpectJob.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.ExpectJob;

/**
 * 个人用户模块，编辑简历---期望工作
 */
public class ExpectjobLvAdapter extends MyBaseAdapter<ExpectJob> {

    private Context mContext;
    private LayoutInflater mInflater;

    public ExpectjobLvAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_expectjob, null);
        }
        TextView tvJobname = ViewHolder.getView(convertView, R.id.tv_jobname);
        TextView tvdesc = ViewHolder.getView(convertView, R.id.tv_expectjob_desc);

        ExpectJob expectJob = getItem(position);
        // The four fields are joined by slashes in a fixed order: job status, city, company type,
        // expected salary. None is checked first, so an empty field leaves two slashes side by
        // side.
        String desc = expectJob.getJobStatus() + "/" + expectJob.getCity() + "/" + expectJob.getCompanyProperty() + "/" + expectJob.getExpectSalary();
        tvJobname.setText(expectJob.getJobName());
        tvdesc.setText(desc);
        return convertView;
    }

}
