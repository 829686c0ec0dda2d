/*
 * Lists the logged-in user's skills for editing, using the same flow as the other resume edit
 * screens. onResume triggers getSkills, which fetches the skills for the resume id through
 * MycenterModel and fills SkillEditLvAdapter. While the request runs, or when it fails or returns
 * nothing, showLoadingview swaps the ListView for a LoadingView. A tap on the loading view reruns
 * the request. The right title button opens AddSkillActivity.
 */
package com.zentero.cn.recruit.module.resume;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.adapter.SkillEditLvAdapter;
import com.zentero.cn.recruit.bean.SkillInfo;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.view.LoadingView;
import com.zentero.cn.recruit.view.MyProgressDialog;

import java.util.List;

import roboguice.inject.InjectView;

/**
 * 编辑技能
 */
public class EditSkillActivity extends RoboForActionBarActivity implements
        View.OnClickListener {

    private Context context;

    @InjectView(R.id.lv_skill)
    private ListView lvSkill; // 技能列表

    private SkillEditLvAdapter skillEditLvAdapter; // 技能adapter

    /**
     * Holds the most recent successful response, or null before the first one. It is used only to
     * test for emptiness.
     */
    private List<SkillInfo> skillInfos;

    @InjectView(R.id.loadingView)
    private LoadingView loadingView; // 加载视图

    private MycenterModel myCenterModel = new MycenterModel();

    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_skill);
        context = this;
        // Must follow setContentView, since initView touches the views injected from this layout.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume keeps the list current after the user returns from
        // AddSkillActivity.
        getSkills();
    }

    private void initView() {
        setLeftTitle("返回");
        setTitle("技能");
        setRightTitle("添加");

        progressDialog = new MyProgressDialog(context);

        // Retry hook: tapping the loading view calls getSkills again.
        loadingView.setListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSkills();
            }
        });

        skillEditLvAdapter = new SkillEditLvAdapter(context);
        lvSkill.setAdapter(skillEditLvAdapter);
    }

    private void getSkills() {
        // The resume id is converted to a String by concatenation to match the model's parameter
        // type.
        String resumeId = AccountUtils.getLoginUser().getResumeId() + "";

        progressDialog.setMessage("加载数据。。。");
        // The list is hidden and the spinner shown until one of the callbacks below runs.
        showLoadingview(true);
        loadingView.showLoading();
        myCenterModel.getSkills(resumeId, new RequestListener<List<SkillInfo>>() {
            @Override
            public void onSuccess(List<SkillInfo> res) {
                progressDialog.dismiss();
                skillInfos = res;
                // Null and an empty list are treated alike. The loading view remains, showing its
                // fault state with true, and the list stays hidden.
                if (skillInfos == null || skillInfos.size() == 0) {
                    showLoadingview(true);
                    loadingView.showFaultView(true);
                    return;
                }
                showLoadingview(false);
                // Passes the rows to the adapter, and notifyDataSetChanged redraws the ListView.
                skillEditLvAdapter.set(res);
                skillEditLvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                // A failure shows the error message and the fault state with false, unlike the
                // empty case above.
                progressDialog.dismiss();
                AlertManager.showErrorInfo(context, ex);
                showLoadingview(true);
                loadingView.showFaultView(false);
            }
        });
    }

    /**
     * Toggles between the two views: true makes the loading view VISIBLE and the list GONE, false
     * the opposite.
     */
    private void showLoadingview(boolean isshow) {
        if (isshow) {
            loadingView.setVisibility(View.VISIBLE);
            lvSkill.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            lvSkill.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    public void onRightTitleClick() {
        // No limit on the number of skills is checked before opening the add screen.
        goActivity(AddSkillActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
