/*
 * Shows the logged-in user's project experiences as an editable list. Each time the screen
 * resumes, it requests the entries for the user's resume id through MycenterModel and hands them
 * to ProjectexpEditLvAdapter. A LoadingView and the ListView share one slot, and showLoadingview
 * decides which of the two is visible, so the loading, empty and error states all hide the list.
 * Tapping the loading view repeats the request. The right title button opens
 * AddProjectexpActivity, and the onResume reload refreshes the list on return.
 */
package com.zentero.cn.recruit.module.resume;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.adapter.ProjectexpEditLvAdapter;
import com.zentero.cn.recruit.bean.ProjectexpInfo;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.view.LoadingView;
import com.zentero.cn.recruit.view.MyProgressDialog;

import java.util.List;

import roboguice.inject.InjectView;

/**
 * 编辑项目经验
 */
public class EditProjectexpActivity extends RoboForActionBarActivity implements
        View.OnClickListener {

    /**
     * Set to this activity in onCreate, then used as the Context for the dialog, the adapter and
     * the alerts.
     */
    private Context context;

    @InjectView(R.id.lv_projectexp)
    private ListView lvProjectexp; // 项目经验列表

    /**
     * Last successful response, null until one arrives. It is only read for the empty check in the
     * callback.
     */
    private List<ProjectexpInfo> projectexpInfos; // 项目经验

    private ProjectexpEditLvAdapter projectexpEditLvAdapter; // 项目经验adapter

    @InjectView(R.id.loadingView)
    private LoadingView loadingView; // 加载视图

    private MycenterModel myCenterModel = new MycenterModel();

    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_projectexp);
        context = this;
        // initView runs after setContentView because it uses the injected lvProjectexp and
        // loadingView, which are bound once the layout is set.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the list is fetched again whenever the screen
        // returns to the foreground, for example after adding an entry.
        getProjectexps();
    }

    private void initView() {
        setLeftTitle("返回");
        setTitle("项目经验");
        setRightTitle("添加");

        progressDialog = new MyProgressDialog(context);

        // The loading view doubles as a retry button, both after a failure and when the list is
        // empty.
        loadingView.setListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getProjectexps();
            }
        });

        projectexpEditLvAdapter = new ProjectexpEditLvAdapter(context);
        lvProjectexp.setAdapter(projectexpEditLvAdapter);
    }

    private void getProjectexps() {
        // The model takes string arguments, so the resume id is turned into a String by
        // concatenation.
        String resumeId = AccountUtils.getLoginUser().getResumeId() + "";

        progressDialog.setMessage("加载数据。。。");
        // Hides the list and shows the spinner before the request starts. The callbacks below
        // decide what replaces it.
        showLoadingview(true);
        loadingView.showLoading();
        myCenterModel.getProjectexpList(resumeId, "1", "100",
                new RequestListener<List<ProjectexpInfo>>() {
                    @Override
                    public void onSuccess(List<ProjectexpInfo> res) {
                        progressDialog.dismiss();
                        projectexpInfos = res;
                        // A null or empty response counts as "no data": the loading view stays up
                        // with showFaultView(true), and the adapter keeps whatever rows it had,
                        // hidden.
                        if (projectexpInfos == null || projectexpInfos.size() == 0) {
                            showLoadingview(true);
                            loadingView.showFaultView(true);
                            return;
                        }
                        showLoadingview(false);
                        // The adapter gets the new rows, then notifyDataSetChanged makes the
                        // ListView re-query it.
                        projectexpEditLvAdapter.set(res);
                        projectexpEditLvAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(HttpResponse response, Exception ex) {
                        // The error is reported, and the fault view is shown with false, which
                        // sets it apart from the empty-list case that passes true.
                        progressDialog.dismiss();
                        AlertManager.showErrorInfo(context, ex);
                        showLoadingview(true);
                        loadingView.showFaultView(false);
                    }
                });
    }

    /**
     * true shows the loading view and takes the list out of layout (GONE); false does the reverse,
     * so exactly one of the two is visible.
     */
    private void showLoadingview(boolean isshow) {
        if (isshow) {
            loadingView.setVisibility(View.VISIBLE);
            lvProjectexp.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            lvProjectexp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    public void onRightTitleClick() {
        // Opens the add screen with no count check. The new entry appears through the onResume
        // reload.
        goActivity(AddProjectexpActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
