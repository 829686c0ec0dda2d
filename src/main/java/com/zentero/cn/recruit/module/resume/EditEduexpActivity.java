/*
 * Shows the logged-in user's education history as an editable list, refetched each time the screen
 * resumes. onCreate sets up the title bar, the adapter and the retry listener once, and onResume
 * then calls getEducationExps. The fetch toggles between the loading view and the list: data fills
 * the adapter, while an empty result or a failed request leaves the loading view up in a fault
 * state. The right title opens the add screen, and the list is reloaded when the user comes back.
 */
package com.zentero.cn.recruit.module.resume;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.adapter.EduexpEditLvAdapter;
import com.zentero.cn.recruit.bean.EducationExper;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.view.LoadingView;
import com.zentero.cn.recruit.view.MyProgressDialog;

import java.util.List;

import roboguice.inject.InjectView;

/**
 * 教育经验编辑界面
 */
public class EditEduexpActivity extends RoboForActionBarActivity implements View.OnClickListener {
    /**
     * Model that runs the education-history query for a resume id.
     */
    private MycenterModel myCenterModel = new MycenterModel();
    private EduexpEditLvAdapter eduexpEditLvAdapter;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Holds the last fetched list. Each successful response replaces it, and it may be null.
     */
    private List<EducationExper> educationExpers;

    @InjectView(R.id.lv_eduexp)
    private ListView lvEduexp;
    @InjectView(R.id.loadingView)
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_eduexp);
        context = this;
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        // Fetching here rather than in onCreate means entries added on the add screen show up on
        // return.
        getEducationExps();
    }

    private void initView() {
        setLeftTitle("返回");
        setTitle("教育经历");
        setRightTitle("添加");
        progressDialog = new MyProgressDialog(context);
        // Tapping the loading view, including in its fault state, retries the fetch.
        loadingView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEducationExps();
            }
        });
        eduexpEditLvAdapter = new EduexpEditLvAdapter(context);
        lvEduexp.setAdapter(eduexpEditLvAdapter);

    }

    private void initData() {
    }

    private void getEducationExps() {
        showLoadingview(true);
        loadingView.showLoading();
        // Appending an empty string turns the resume id into text for the query.
        String resumeId = AccountUtils.getLoginUser().getResumeId() + "";
        myCenterModel.queryEdecationexperList("" + resumeId, new RequestListener<List<EducationExper>>() {
            @Override
            public void onSuccess(List<EducationExper> res) {
                educationExpers = res;
                // A null list and an empty list are both handled as "no data".
                if (educationExpers != null && educationExpers.size() != 0) {
                    showLoadingview(false);
                    eduexpEditLvAdapter.set(res);
                    eduexpEditLvAdapter.notifyDataSetChanged();
                } else {
                    showLoadingview(true);
                    // Passing true marks the empty-result case, unlike the false passed on request
                    // failure.
                    loadingView.showFaultView(true);
                }
            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                showLoadingview(true);
                loadingView.showFaultView(false);
                AlertManager.showErrorInfo(context, ex);
            }
        });
    }


    /**
     * Exactly one of the loading view and the list is visible at a time, so true hides the list.
     */
    private void showLoadingview(boolean isshow) {
        if (isshow) {
            loadingView.setVisibility(View.VISIBLE);
            lvEduexp.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            lvEduexp.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    public void onRightTitleClick() {
        // On return from this screen, onResume reloads the list.
        goActivity(AddEduexpActivity.class);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
