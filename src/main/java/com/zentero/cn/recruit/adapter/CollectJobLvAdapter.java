/*
 * Lists the user's collected jobs: each row shows a default logo, the job and company name, the
 * salary, a location/experience/education line and the collection date. A tap opens
 * JobDetailActivity with the job's jobsId. A long press cancels the collection through
 * MycenterModel while the shared progress bar shows, removes the row on success, and asks
 * CollectJobActivity to refresh once the list is empty.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.CollectedJob;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.job.CollectJobActivity;
import com.zentero.cn.recruit.module.job.JobDetailActivity;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.ActivityUtil;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.DateUtils;
import com.zentero.cn.recruit.view.AnimationProgressBar;

/**
 * 社招模块，我的---收藏的职位
 */
public class CollectJobLvAdapter extends MyBaseAdapter<CollectedJob> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * One progress bar per adapter, shown for each cancel request and dismissed in both result
     * callbacks.
     */
    private AnimationProgressBar animationProgressBar;

    public CollectJobLvAdapter(Context context) {
        mContext = context;
        animationProgressBar = new AnimationProgressBar(mContext);
        mInflater = LayoutInflater.from(context);
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_collect_job, null);
        }

        CollectedJob collectedJob = getItem(position);

        ImageView ivHead = ViewHolder.getView(convertView, R.id.iv_head);
        TextView tvJobname = ViewHolder.getView(convertView, R.id.tv_jobname);
        TextView tvCompanyname = ViewHolder.getView(convertView, R.id.tv_company_name);
        TextView tvPersonalInfo = ViewHolder.getView(convertView, R.id.tv_personal_info);
        TextView tvSalary = ViewHolder.getView(convertView, R.id.tv_salary);
        TextView tvDate = ViewHolder.getView(convertView, R.id.tv_date);

        // The info line starts from the area, and a null or empty area becomes "". Experience and
        // education are added after a space only when non-empty, so an empty area with 3-5年 and 本科
        // gives " 3-5年 本科".
        String personalinfo = collectedJob.getAreaName();
        if (TextUtils.isEmpty(personalinfo)) {
            personalinfo = "";
        }
        if (!TextUtils.isEmpty(collectedJob.getExperience_cn())) {
            personalinfo = personalinfo + " " + collectedJob.getExperience_cn();
        }
        if (!TextUtils.isEmpty(collectedJob.getEducation_cn())) {
            personalinfo = personalinfo + " " + collectedJob.getEducation_cn();
        }

        // Every row gets the default logo: a collected job carries no image address.
        ivHead.setImageResource(R.drawable.logo_default);
        tvJobname.setText(collectedJob.getJobName());
        tvCompanyname.setText(collectedJob.getCompanyName());
        tvSalary.setText(collectedJob.getWage_cn());
        tvPersonalInfo.setText(personalinfo);
        tvDate.setText(DateUtils.ms2datestr(collectedJob.getCreateTime(), "MM月dd日"));

        // Returning true consumes the long press, so the click listener does not also fire and
        // open the detail page.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleCollectJob(position);
                return true;
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again by the captured position when the row is clicked,
                // instead of reusing the object bound earlier.
                CollectedJob collectedJob = getItem(position);

                Bundle bundle = new Bundle();
                bundle.putSerializable("jobId", collectedJob.getJobsId());
                ActivityUtil.goActivity(mContext, JobDetailActivity.class, bundle);

            }
        });

        return convertView;
    }

    /**
     * Cancels by the collection record's own id (getId, not the jobsId used for the detail page),
     * converted to a string.
     */
    private void deleCollectJob(final int position) {
        final CollectedJob collectedJob = getItem(position);
        animationProgressBar.show();
        MycenterModel mycenterModel = new MycenterModel();
        mycenterModel.cancelCollectJob(collectedJob.getId() + "", new RequestListener() {
            @Override
            public void onSuccess(Object res) {
                animationProgressBar.dismiss();
                AlertManager.toast(mContext, "取消收藏成功");
                // deleteItem runs only after the server confirms the cancel. If getCount() then
                // reports zero, the context is cast to CollectJobActivity to reload, so this
                // adapter must be created with that activity.
                deleteItem(position);

                if (getCount() == 0) {
                    ((CollectJobActivity) mContext).refreshList();
                }
            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                animationProgressBar.dismiss();
                AlertManager.toast(mContext, "取消收藏失败");
            }
        });
    }
}
