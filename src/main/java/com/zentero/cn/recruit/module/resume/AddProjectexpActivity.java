/*
 * Lets the user add or edit one project-experience entry on the logged-in user's resume and sends
 * it to the server through MycenterModel. onCreate builds the views and both year–month pickers
 * first. initData then reads an optional ProjectexpInfo from the "editprojectexp" intent extra:
 * with one, the form is filled in and the delete button stays; without one, the button is hidden.
 * The picker listeners and initData share the four selected year/month fields, and save sends
 * those fields rather than the date labels. Saving from the right title runs validateInfo first; a
 * successful save or delete shows a toast and finishes the activity.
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
import com.zentero.cn.recruit.bean.ProjectexpInfo;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * 项目经验
 */
public class AddProjectexpActivity extends RoboForActionBarActivity implements View.OnClickListener{

    private MycenterModel mycenterModel = new MycenterModel();
    private Context context;
    private MyProgressDialog progressDialog;


    @InjectView(R.id.rootview)
    private View rootview;
    @InjectView(R.id.bt_del_projectexp)
    private Button btDelProjectexp;
    @InjectView(R.id.et_project_name)
    private EditText etProjectname;
    @InjectView(R.id.et_duty)
    private EditText etDuty;
    @InjectView(R.id.tv_startdate)
    private TextView tvStartdate;
    @InjectView(R.id.tv_leavedate)
    private TextView tvLeavedate;
    @InjectView(R.id.et_workcontent)
    private DisableEmojiEditText etWorkcontent;
    @InjectView(R.id.tv_textcount)
    private TextView tvTextcount;

    /**
     * One dialog per date. Each is built once in initView and shown again on every tap of its
     * label, so the last scrolled position persists while the activity lives.
     */
    private PickerDialog startdatePicker;
    private PickerDialog leavedatePicker;
    /**
     * These strings are sent on save as startYear/startMonth/endYear/endMonth. The picker setup
     * seeds them with "1950" and "01", initData overwrites them from an edited record, and the
     * picker listeners replace them from the picker's display strings.
     */
    private String selectedStartYear;
    private String selectedStartMonth;
    private String selectedLeaveYear;
    private String selectedLeaveMonth;

    //编辑要传入的项目经验
    private ProjectexpInfo projectexpInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_projectexp);
        context = this;
        // initView must run before initData. Building the pickers resets the selected year and
        // month to "1950"/"01", so calling it afterwards would wipe the values loaded from the
        // record being edited.
        initView();
        initData();
    }

    private void initView() {
        setLeftTitle("返回");
        setTitle("项目经验");
        setRightTitle("保存");
        progressDialog = new MyProgressDialog(context);
        etWorkcontent.addTextChangedListener(new MyTextWatcher());
        rootview.setOnClickListener(this);
        btDelProjectexp.setOnClickListener(this);
        tvStartdate.setOnClickListener(this);
        tvLeavedate.setOnClickListener(this);
        initStartdatePicker();
        initLeavedatePicker();
    }

    private void initData() {
        // Null when the screen is opened to add a new entry. The delete button is then hidden,
        // because deletion needs the id of an existing record.
        projectexpInfo = (ProjectexpInfo) getIntent().getSerializableExtra("editprojectexp");
        if(projectexpInfo == null){
            btDelProjectexp.setVisibility(View.GONE);
        }else {//编辑
            etProjectname.setText(projectexpInfo.getProjectName());
            etDuty.setText(projectexpInfo.getDuty());
            // The label is the year, a dot, the month passed through DateUtils.frontCompWithZore
            // with width 2, then 开始. validateInfo only checks that this label is non-empty.
            tvStartdate.setText(projectexpInfo.getStartYear() +"."+
                    DateUtils.frontCompWithZore(projectexpInfo.getStartMonth(), 2)+"开始");
            tvLeavedate.setText(projectexpInfo.getEndYear()+"."+
                    DateUtils.frontCompWithZore(projectexpInfo.getEndMonth(), 2)+"结束");
            etWorkcontent.setText(projectexpInfo.getDescription());
            // The stored month goes in as plain number text, so month 3 becomes "3", not the "01"
            // style of the default. Save sends these strings unless a picker listener changes
            // them.
            selectedStartYear = projectexpInfo.getStartYear()+"";
            selectedStartMonth = projectexpInfo.getStartMonth() + "";
            selectedLeaveYear = projectexpInfo.getEndYear()+"";
            selectedLeaveMonth = projectexpInfo.getEndMonth()+"";
        }


    }

    /**
     * Sets up the start picker in year–month mode. It holds one entry per year from 1950 through
     * the current calendar year inclusive, which is current year minus 1949 entries, and
     * preselects index 0 for both year and month.
     */
    private void initStartdatePicker() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month= c.get(Calendar.MONTH);

        startdatePicker = new PickerDialog((Activity) context);
        startdatePicker.setMode(PickerDialog.DATE_YM);
        List<Pickers> seldata = new ArrayList<>();
        selectedStartYear = "1950";
        selectedStartMonth = "01";
        // Years are appended in ascending order, so index 0 passed to setDefaultSelectedYear is
        // 1950.
        for(int i=1950; i <= year; i ++){
            seldata.add(new Pickers(i+""));
        }
        startdatePicker.setDatas(seldata);
        startdatePicker.setDefaultSelectedMonth( 0);
        startdatePicker.setDefaultSelectedYear(0);
        // The picker hands over the scrolled year and month only on confirm, with the label, so a
        // cancelled dialog leaves the values that will be sent on save unchanged.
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
                // The label uses the picker strings exactly as delivered, followed by 开始. Clearing
                // the error removes any mark that validateInfo left on the label.
                tvStartdate.setText(selectedStartYear+"."+selectedStartMonth+"开始");
                tvStartdate.setError(null);
            }
        });
    }


    /**
     * Builds the end picker the same way as the start picker, with its own selected fields and a
     * 结束 label.
     */
    private void initLeavedatePicker(){
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month= c.get(Calendar.MONTH);

        leavedatePicker = new PickerDialog((Activity) context);
        leavedatePicker.setMode(PickerDialog.DATE_YM);
        List<Pickers> seldata = new ArrayList<>();
        selectedLeaveYear = "1950";
        selectedLeaveMonth = "01";
        for(int i=1950; i <= year; i ++){
            seldata.add(new Pickers(i+""));
        }
        leavedatePicker.setDatas(seldata);
        leavedatePicker.setDefaultSelectedMonth( 0);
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
                // Writes the end label from the current end selections and clears any validation
                // error on it.
                tvLeavedate.setText(selectedLeaveYear+"."+selectedLeaveMonth+"结束");
                tvLeavedate.setError(null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping the background only hides the soft keyboard. The two date labels also hide it
        // before opening their picker dialog.
        switch (v.getId()){
            case R.id.rootview:
                WindowUtils.hideSoftKeyboard(context, v);
                break;
            case R.id.tv_startdate:
                WindowUtils.hideSoftKeyboard(context, v);
                startdatePicker.show();
                break;
            case R.id.tv_leavedate:
                WindowUtils.hideSoftKeyboard(context, v);
                leavedatePicker.show();
                break;
            case R.id.bt_del_projectexp:
                delProjectexp();
                break;
            default:break;
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        // The base handler runs first, then the activity closes without sending anything, so
        // unsaved input is dropped.
        finish();
    }

    @Override
    public void onRightTitleClick() {
        saveProjectexp();
    }

    //删除项目经验
    private void delProjectexp() {
        // The guard keeps getId() from running on a missing record; in add mode the button is
        // hidden anyway.
        if(projectexpInfo != null){
            progressDialog.setMessage("正在删除...");
            progressDialog.show();
            // On success the activity closes. On failure the progress dialog is dismissed and the
            // exception's error info is shown, and the form stays open.
            new MycenterModel().delProjectexp(projectexpInfo.getId() + "", new RequestListener() {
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

    /**
     * 保存项目经验
     */
    private void saveProjectexp() {
        // Nothing is sent while any required field is empty. The error marks set by validateInfo
        // stay on the fields for the user to see.
        if(validateInfo()){
            progressDialog.setMessage("正在保存...");
            // Touching outside cannot dismiss the progress dialog while the request is running.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            String id = "";
            String userid = AccountUtils.getLoginUser().getId()+"";
            String resumeId = AccountUtils.getLoginUser().getResumeId() + "";
            // When editing, userId and resumeId come from the record rather than the logged-in
            // account, so the entry is sent back under the resume it was loaded from.
            if(projectexpInfo != null){
                id = projectexpInfo.getId() + "";
                userid = projectexpInfo.getUserId()+ "";
                resumeId = projectexpInfo.getResumeId() + "";
            }
            String projectName = etProjectname.getText().toString().trim();
            String duty = etDuty.getText().toString().trim();
            String desc = etWorkcontent.getText().toString().trim();

            //上传HTTP请求
            Map<String, String> params = new HashMap<>();
            params.put("userId", userid);
            params.put("resumeId" ,resumeId);
            params.put("projectName" ,projectName);
            params.put("duty" ,duty);
            params.put("description" ,desc);
            // The dates come from the shared selected fields, not from the label text. In add mode
            // they stay "1950"/"01" unless a picker listener has changed them.
            params.put("startYear", selectedStartYear);
            params.put("startMonth", selectedStartMonth);
            params.put("endYear", selectedLeaveYear);
            params.put("endMonth", selectedLeaveMonth);
            // refreshTime is the current time in milliseconds since the epoch, sent as decimal
            // text.
            params.put("refreshTime", new Date().getTime() + "");
            // id and status are added only in edit mode. A null status is left out rather than
            // being sent as the text of a null value.
            if(projectexpInfo != null){
                params.put("id" ,projectexpInfo.getId() + "");
                if(projectexpInfo.getStatus() != null){
                    params.put("status" ,projectexpInfo.getStatus() + "");
                }
            }
            mycenterModel.updateProjectexp(params, new RequestListener() {
                @Override
                public void onSuccess(Object res) {
                    progressDialog.dismiss();
                    AlertManager.toast(context, "保存成功");
                    finish();
                }

                @Override
                public void onFail(HttpResponse response, Exception ex) {
                    progressDialog.dismiss();
                    // If the response carries a message, a fixed 保存失败 toast is shown instead of
                    // that message; otherwise the exception's error info is shown.
                    if(!TextUtils.isEmpty(response.getMessage())){
                        AlertManager.toast(context, "保存失败");
                    }else {
                        AlertManager.showErrorInfo(context, ex);
                    }
                }
            });
        }
    }

    /**
     * 验证信息是否完整
     */
    private boolean validateInfo() {
        // Every check runs even after an earlier one fails, so all empty fields get their error
        // marks in one pass. Text is trimmed first, so whitespace alone counts as empty. The two
        // date labels also have an old error cleared once they are filled.
        boolean isvalidate = true;
        if(TextUtils.isEmpty(etProjectname.getText().toString().trim())){
            etProjectname.setError("项目名称不能为空");
            isvalidate = false;
        }
        if(TextUtils.isEmpty(etDuty.getText().toString().trim())){
            etDuty.setError("职责不能为空");
            isvalidate  = false;
        }
        if(TextUtils.isEmpty(tvStartdate.getText().toString().trim())){
            tvStartdate.setError("项目开始日期不能为空");
            isvalidate  = false;
        }else {
            tvStartdate.setError(null);
        }
        if(TextUtils.isEmpty(tvLeavedate.getText().toString().trim())){
            tvLeavedate.setError("项目结束日期不能为空");
            isvalidate  = false;
        }else {
            tvLeavedate.setError(null);
        }
        if(TextUtils.isEmpty(etWorkcontent.getText().toString().trim())){
            etWorkcontent.setError("项目描述不能为空");
            isvalidate  = false;
        }
        return isvalidate;
    }

    /**
     * Refreshes the counter after each edit as the current length over 300; for example, 12
     * characters shows "12/300". It only displays the count and does not limit the input.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            tvTextcount.setText(s.length() + "/300");
        }
    }
}
