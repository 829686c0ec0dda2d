/*
 * Form screen that creates a work-experience entry, or edits one passed in the "editworkexp"
 * intent extra and can also delete it. onCreate runs initView and then initData. initView wires
 * the listeners and builds two year/month pickers, which reset the selected date fields to
 * "1950"/"01". initData, in edit mode, fills the inputs and overwrites those fields from the
 * record. The pickers write the four selected* strings that getWorkexpParams sends as start and
 * end dates, while validateInfo checks the date labels instead. Save validates, posts the
 * parameters through MycenterModel and finishes on success; delete does the same by record id.
 */
package com.zentero.cn.recruit.module.resume;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.bean.Pickers;
import com.zentero.cn.recruit.bean.WorkExperience;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.dialog.PickerDialog;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.DateUtils;
import com.zentero.cn.recruit.util.WindowUtils;
import com.zentero.cn.recruit.view.DisableEmojiEditText;
import com.zentero.cn.recruit.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class AddWorkexpActivity extends RoboForActionBarActivity implements View.OnClickListener{
	private Context context;
	@InjectView(R.id.rootview)
	private View rootview;
	@InjectView(R.id.et_companyname)
	private EditText etCompanyname;
	@InjectView(R.id.et_jobname)
	private EditText etJobname;
	@InjectView(R.id.tv_startdate)
	private TextView tvStartdate;
	@InjectView(R.id.tv_leavedate)
	private TextView tvLeavedate;
	@InjectView(R.id.tv_textcount)
	private TextView tvTextcount;
	@InjectView(R.id.et_workcontent)
	private DisableEmojiEditText etWorkcontent;
	@InjectView(R.id.tv_leavereason_count)
	private TextView tvLeavereasonCount;
	@InjectView(R.id.et_leavereason)
	private DisableEmojiEditText etLeaveReason;
	@InjectView(R.id.bt_delworkexp)
	private Button btDelworkexp;

	/**
	 * Each picker has its own listener writing its own pair of selected fields, so start and leave
	 * choices never overwrite each other.
	 */
	private PickerDialog startdatePicker;
	private PickerDialog leavedatePicker;
	/**
	 * Record being edited, or null in add mode; null hides the delete button and leaves the "id"
	 * parameter null.
	 */
	private WorkExperience workExperience;
	private MyProgressDialog progressDialog;
	private MycenterModel mycenterModel = new MycenterModel();
	/**
	 * Strings sent as the start and end year and month. They start as "1950"/"01" from picker
	 * setup, come from the record in edit mode, and otherwise change through the picker callbacks.
	 */
	private String selectedStartYear;
	private String selectedStartMonth;
	private String selectedLeaveYear;
	private String selectedLeaveMonth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addworkexp);
		context = this;
		// initView must run before initData. The picker setup resets the selected dates to 1950/01
		// and initData then overwrites them for an edited record, so the reverse order would save
		// 1950.01. The text watchers are also registered first, so setText in initData updates
		// both counters.
		initView();
		initData();
	}

	private void initView(){
		setLeftTitle("返回");
		setTitle("工作经历");
		setRightTitle("保存");
		progressDialog = new MyProgressDialog(context);
		etWorkcontent.addTextChangedListener(new MyTextWatcher());
		etLeaveReason.addTextChangedListener(new MyReasonTextWatcher());
		rootview.setOnClickListener(this);
		btDelworkexp.setOnClickListener(this);
		tvStartdate.setOnClickListener(this);
		tvLeavedate.setOnClickListener(this);
		initStartdatePicker();
		initLeavedatePicker();
	}

	private void initData() {
		// An absent extra yields null, which selects add mode.
		workExperience = (WorkExperience) getIntent().getSerializableExtra("editworkexp");
		if(workExperience == null){
			btDelworkexp.setVisibility(View.INVISIBLE);
		}else{
			etCompanyname.setText(workExperience.getCompanyName());
			etJobname.setText(workExperience.getJobs());
			// Label is year, a dot, and the month passed through DateUtils.frontCompWithZore with
			// width 2, then 入职; onConfirm builds the same shape from the picker text.
			tvStartdate.setText(workExperience.getStartYear() + "." + DateUtils.frontCompWithZore(workExperience.getStartMonth(),2) + "入职");
			// An ongoing job shows 至今 instead of a leave date, yet selectedLeaveYear and
			// selectedLeaveMonth still take getEndYear and getEndMonth, and those are what save
			// sends.
			if(workExperience.isTodate()){
				tvLeavedate.setText("至今");
			}else{
				tvLeavedate.setText(workExperience.getEndYear() + "." + DateUtils.frontCompWithZore(workExperience.getEndMonth(),2) + "离职");
			}
			etWorkcontent.setText(workExperience.getAchievements());
			etLeaveReason.setText(workExperience.getLeaveReason());
			selectedStartYear = workExperience.getStartYear() + "";
			selectedStartMonth = workExperience.getStartMonth() + "";
			selectedLeaveYear = workExperience.getEndYear() + "";
			selectedLeaveMonth = workExperience.getEndMonth() + "";
		}
	}

	private void initStartdatePicker() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH); // 获得月份，注意这里是从0开始的
		startdatePicker = new PickerDialog((Activity) context);
		startdatePicker.setMode(PickerDialog.DATE_YM);
		List<Pickers> seldata = new ArrayList<Pickers>();
		selectedStartYear = "1950";
		selectedStartMonth = "01";
		// Years run from 1950 up to and including the current year, so a current year Y gives Y −
		// 1949 entries; index 0 is "1950", matching the default selection set below.
		for(int i = 1950;i<=year;i++){
			seldata.add(new Pickers(""+i));
		}
		startdatePicker.setDatas(seldata);
		startdatePicker.setDefaultSelectedMonth(0);
		startdatePicker.setDefaultSelectedYear(0);
		startdatePicker.setmDateListener(new PickerDialog.DateSelectedListener() {
			@Override
			public void onSelectMonth(Pickers p) {
				selectedStartMonth = p.getShowConetnt();
			}

			@Override
			public void onSelectYear(Pickers p) {
				selectedStartYear = p.getShowConetnt();
			}
			@Override
			public void onConfirm() {
				// The label, like the selected fields, is only updated on confirm; it is the text
				// that validation checks.
				tvStartdate.setText(selectedStartYear+"."+selectedStartMonth+"入职");
				// Clears any "入职日期不能为空" mark left by an earlier failed save.
				tvStartdate.setError(null);
			}
		});
	}
	private void initLeavedatePicker() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH); // 获得月份，注意这里是从0开始的
		leavedatePicker = new PickerDialog((Activity) context);
		leavedatePicker.setMode(PickerDialog.DATE_YM);
		List<Pickers> seldata = new ArrayList<Pickers>();
		selectedLeaveYear = "1950";
		selectedLeaveMonth = "01";
		for(int i = 1950;i<=year;i++){
			seldata.add(new Pickers(""+i));
		}
		leavedatePicker.setDatas(seldata);
		leavedatePicker.setDefaultSelectedMonth(0);
		leavedatePicker.setDefaultSelectedYear(0);
		leavedatePicker.setmDateListener(new PickerDialog.DateSelectedListener() {
			@Override
			public void onSelectMonth(Pickers p) {
				selectedLeaveMonth = p.getShowConetnt();
			}

			@Override
			public void onSelectYear(Pickers p) {
				selectedLeaveYear = p.getShowConetnt();
			}
			@Override
			public void onConfirm() {
				// Same shape as the start label but ending in 离职; setError(null) drops a stale
				// validation message.
				tvLeavedate.setText(selectedLeaveYear+"."+selectedLeaveMonth+"离职");
				tvLeavedate.setError(null);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rootview:
				// Tapping the background hides the keyboard opened by any of the text inputs.
				WindowUtils.hideSoftKeyboard(context, v);
				break;
			case R.id.tv_startdate:
				// The keyboard is hidden before the picker opens so it does not stay up behind the
				// dialog.
				WindowUtils.hideSoftKeyboard(context, v);
				startdatePicker.show();
				break;
			case R.id.tv_leavedate:
				WindowUtils.hideSoftKeyboard(context, v);
				leavedatePicker.show();
				break;
			case R.id.bt_delworkexp:
				delWorkexp();
				break;
		}
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		finish();
	}

	@Override
	public void onRightTitleClick() {
		saveWorkexp();
	}

	private void delWorkexp() {
		// Guard for add mode, where there is no record id to delete.
		if(workExperience != null){
			progressDialog.setMessage("正在删除...");
			progressDialog.show();
			// On success the screen finishes after the toast, returning to the caller; on failure
			// it stays open with the error shown.
			new MycenterModel().delWorkexper(workExperience.getId()+"",new RequestListener() {
				@Override
				public void onSuccess(Object res) {
					progressDialog.dismiss();
					AlertManager.toast(context, "删除成功");
					finish();
				}

				@Override
				public void onFail(HttpResponse response, Exception ex) {
					progressDialog.dismiss();
					AlertManager.showErrorInfo(context, ex);
				}
			});
		}
	}

	private void saveWorkexp() {
		// Nothing is sent, and no dialog shown, unless every field passes.
		if(validateInfo()){
			progressDialog.setMessage("正在保存...");
			// Touches outside do not dismiss the dialog, so it stays until one of the callbacks
			// below closes it.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			Map<String,String> params = getWorkexpParams();
			mycenterModel.saveWorkexper(params, new RequestListener() {
				@Override
				public void onSuccess(Object res) {
					progressDialog.dismiss();
					// The success payload is cast to String and used directly as the toast text.
					AlertManager.toast(context, (String)res);
					finish();
				}

				@Override
				public void onFail(HttpResponse response, Exception ex) {
					progressDialog.dismiss();
					// A non-empty server message is preferred; otherwise the exception is
					// reported.
					if(!TextUtils.isEmpty(response.getMessage())){
						AlertManager.toast(context, response.getMessage());
					}else{
						AlertManager.showErrorInfo(context, ex);
					}
				}
			});
		}

	}

	private Map<String,String> getWorkexpParams() {
		Map<String, String> params = new HashMap<>();
		String id = null;
		// Defaults come from the logged-in user; in edit mode the record's own user and resume ids
		// replace them.
		String userid = AccountUtils.getLoginUser().getId() + "";
		String resumeId = AccountUtils.getLoginUser().getResumeId()+"";
		if (workExperience != null) {
			id = workExperience.getId() + "";
			userid = workExperience.getUserId() + "";
			resumeId = workExperience.getResumeId() + "";
		}

		String companyName = etCompanyname.getText().toString().trim();
		String jobname = etJobname.getText().toString().trim();
		String achievement = etWorkcontent.getText().toString().trim();
		String leaveReason = etLeaveReason.getText().toString().trim();

		// In add mode "id" maps to null, which HashMap accepts as a value.
		params.put("id", id);
		params.put("userId", userid);
		params.put("resumeId", resumeId);
		// Dates come from the selected fields, not from the label text.
		params.put("startYear", selectedStartYear);
		params.put("startMonth", selectedStartMonth);
		params.put("endYear", selectedLeaveYear);
		params.put("endMonth", selectedLeaveMonth);
		params.put("companyName", companyName);
		params.put("jobs",  jobname);
		params.put("achievements", achievement);
		params.put("leaveReason",leaveReason);
		return params;
	}

	private boolean validateInfo() {
		// Every check runs even after one fails, so all empty fields get their error marks in a
		// single pass.
		boolean isvalidate = true;
		if(TextUtils.isEmpty(etCompanyname.getText().toString().trim())){
			etCompanyname.setError("公司不能为空");
			isvalidate = false;
		}
		if(TextUtils.isEmpty(etJobname.getText().toString().trim())){
			etJobname.setError("职位不能为空");
			isvalidate = false;
		}
		// The date labels change only through the pickers, so a passing check clears their error
		// explicitly here.
		if(TextUtils.isEmpty(tvStartdate.getText().toString().trim())){
			tvStartdate.setError("入职日期不能为空");
			isvalidate = false;
		}else{
			tvStartdate.setError(null);
		}
		if(TextUtils.isEmpty(tvLeavedate.getText().toString().trim())){
			tvLeavedate.setError("离职日期不能为空");
			isvalidate = false;
		}else{
			tvLeavedate.setError(null);
		}

		if(TextUtils.isEmpty(etWorkcontent.getText().toString().trim())){
			etWorkcontent.setError("工作内容不能为空");
			isvalidate = false;
		}
		if(TextUtils.isEmpty(etLeaveReason.getText().toString().trim())){
			etLeaveReason.setError("离职原因不能为空");
			isvalidate = false;
		}

		return isvalidate;
	}

	class MyTextWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Shows the current length against 200, e.g. 37 characters gives "37/200"; it also
			// runs for the setText in initData.
			tvTextcount.setText(s.length()+"/200");
		}
	}
	class MyReasonTextWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Same counter against 100, e.g. 12 characters gives "12/100".
			tvLeavereasonCount.setText(s.length()+"/100");
		}
	}
}
