/*
 * Shows the achievement entries of the logged-in user's resume and opens AddAchievementActivity to
 * add more, up to five. The list is fetched in onResume rather than onCreate, so it refreshes each
 * time the screen comes back to the front, including after the add screen closes. While loading,
 * on an empty result or on failure, the LoadingView replaces the ListView, and tapping it retries
 * the fetch.
 */
package com.zentero.cn.recruit.module.resume;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.adapter.AchievementEditLvAdapter;
import com.zentero.cn.recruit.bean.AchievementInfo;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.view.LoadingView;
import com.zentero.cn.recruit.view.MyProgressDialog;

import java.util.List;

import roboguice.inject.InjectView;

public class EditAchievementActivity extends RoboForActionBarActivity implements View.OnClickListener{
	private Context context;
	@InjectView(R.id.loadingView)
	private LoadingView loadingView;
	@InjectView(R.id.lv_achievement)
	private ListView lvAchievement;


	private MycenterModel myCenterModel = new MycenterModel();
	private MyProgressDialog progressDialog;
	private AchievementEditLvAdapter achievementEditLvAdapter;
	/**
	 * Last fetched list; it stays null until the first successful response, and while null the add
	 * button is not limited.
	 */
	private List<AchievementInfo> achievementInfos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_achievement);
		context = this;
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getAchievements();
	}

	private void initView() {
		setLeftTitle("返回");
		setTitle("业绩成果");
		setRightTitle("添加");
		progressDialog = new MyProgressDialog(context);
		loadingView.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getAchievements();
			}
		});
		achievementEditLvAdapter = new AchievementEditLvAdapter(context);
		lvAchievement.setAdapter(achievementEditLvAdapter);
		lvAchievement.setEnabled(false);
	}

	private void initData() {

	}

	private void getAchievements() {
		// Entries are looked up by the resume id of the logged-in user.
		String resumeId = AccountUtils.getLoginUser().getResumeId() + "";
		progressDialog.setMessage("加载数据。。。");
		showLoadingview(true);
		loadingView.showLoading();
		myCenterModel.getAchievement(resumeId,new RequestListener<List<AchievementInfo>>() {
			@Override
			public void onSuccess(List<AchievementInfo> res) {
				progressDialog.dismiss();
				achievementInfos = res;
				// A null or empty result keeps the LoadingView up with showFaultView(true), while
				// onFail uses showFaultView(false).
				if(achievementInfos == null || achievementInfos.size() ==0){
					showLoadingview(true);
					loadingView.showFaultView(true);
				}else {
					showLoadingview(false);
					achievementEditLvAdapter.set(res);
					achievementEditLvAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFail(HttpResponse response, Exception ex) {
				progressDialog.dismiss();
				AlertManager.showErrorInfo(context, ex);
				showLoadingview(true);
				loadingView.showFaultView(false);
			}
		});
	}

	/**
	 * Exactly one of the two views is visible at a time.
	 */
	private void showLoadingview(boolean isshow) {
		if(isshow){
			loadingView.setVisibility(View.VISIBLE);
			lvAchievement.setVisibility(View.GONE);
		}else{
			loadingView.setVisibility(View.GONE);
			lvAchievement.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		finish();
	}

	@Override
	public void onRightTitleClick() {
		// Five or more loaded entries block adding with a toast, e.g. 5 entries shows the message
		// and 4 opens the add screen.
		if(achievementInfos != null && achievementInfos.size() >=5){
			AlertManager.toast(context, "业绩不能超过5条");
		}else{
			goActivity(AddAchievementActivity.class);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){

		}
	}
}
