/*
 * Shows the logged-in user's work experiences in an editable list and caps how many can be added.
 * onResume calls getWorkexps, which asks MycenterModel for the entries of the user's resume id
 * and, on success, stores them in workExps and fills WorkexpEditLvAdapter. showLoadingview lets
 * either the LoadingView or the ListView occupy the screen, never both, so the list is hidden
 * while loading, on failure and when the result is empty. workExps, as set by the last successful
 * load, decides in onRightTitleClick whether AddWorkexpActivity may be opened.
 */
package com.zentero.cn.recruit.module.resume;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.adapter.WorkexpEditLvAdapter;
import com.zentero.cn.recruit.bean.WorkExperience;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.view.LoadingView;
import com.zentero.cn.recruit.view.MyProgressDialog;

import java.util.List;

import roboguice.inject.InjectView;

/**
 * 编辑工作经历
 */
public class EditWorkexpActivity extends RoboForActionBarActivity implements
        View.OnClickListener {

    /**
     * Assigned in onCreate and reused as the Context for the dialog, the adapter, toasts and error
     * alerts.
     */
    private Context context;

    @InjectView(R.id.lv_workexp)
    private ListView lvWorkexp; // 工作经验列表

    private WorkexpEditLvAdapter workexpLvAdapter; // 工作经验adapter

    private List<WorkExperience> workExps; // 工作经验，用于限制添加条数

    @InjectView(R.id.loadingView)
    private LoadingView loadingView; // 加载视图

    private MycenterModel myCenterModel = new MycenterModel();

    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_workexp);
        context = this;
        // Called after setContentView because it relies on the injected lvWorkexp and loadingView.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes both the list and the count used by the add limit
        // after returning from AddWorkexpActivity.
        getWorkexps();
    }

    private void initView() {
        setLeftTitle("返回");
        setTitle("工作经历");
        setRightTitle("添加");

        progressDialog = new MyProgressDialog(context);

        // Tapping the loading view starts another request, serving as a retry.
        loadingView.setListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getWorkexps();
            }
        });

        workexpLvAdapter = new WorkexpEditLvAdapter(context);
        lvWorkexp.setAdapter(workexpLvAdapter);
    }

    private void initData() {
        workExps = (List<WorkExperience>) getIntent().getSerializableExtra("editworkexp");
        if (workExps == null || workExps.size() == 0) {
            getWorkexps();
            return;
        }
        workexpLvAdapter.set(workExps);
        workexpLvAdapter.notifyDataSetChanged();
    }

    private void getWorkexps() {
        // The resume id becomes a String by concatenation, as the model expects.
        String resumeId = AccountUtils.getLoginUser().getResumeId() + "";

        progressDialog.setMessage("加载数据。。。");
        // Shows the spinner and hides the list until a callback below settles the state.
        showLoadingview(true);
        loadingView.showLoading();
        myCenterModel.queryWorkexperList(resumeId, new RequestListener<List<WorkExperience>>() {
            @Override
            public void onSuccess(List<WorkExperience> res) {
                progressDialog.dismiss();
                // Stored before the empty check, so an empty or null result also updates the count
                // that onRightTitleClick reads.
                workExps = res;
                // No entries means the fault view is shown with true, and the list stays hidden.
                if (workExps == null || workExps.size() == 0) {
                    showLoadingview(true);
                    loadingView.showFaultView(true);
                    return;
                }
                showLoadingview(false);
                // The adapter receives the rows, and notifyDataSetChanged makes the ListView
                // redraw them.
                workexpLvAdapter.set(res);
                workexpLvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                // On failure workExps keeps its previous value. The error is shown, and the fault
                // view is displayed with false to tell it apart from the empty case.
                progressDialog.dismiss();
                AlertManager.showErrorInfo(context, ex);
                showLoadingview(true);
                loadingView.showFaultView(false);
            }
        });
    }

    /**
     * true: loading view VISIBLE, list GONE; false: the reverse.
     */
    private void showLoadingview(boolean isshow) {
        if (isshow) {
            loadingView.setVisibility(View.VISIBLE);
            lvWorkexp.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            lvWorkexp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    public void onRightTitleClick() {
        // Blocks adding once five entries are loaded. With 5 or more it shows a toast and returns;
        // with 4, or when workExps is null, it goes on to the add screen.
        if (workExps != null && workExps.size() >= 5) {
            AlertManager.toast(context, "工作经历不能超过5条");
            return;
        }
        goActivity(AddWorkexpActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
