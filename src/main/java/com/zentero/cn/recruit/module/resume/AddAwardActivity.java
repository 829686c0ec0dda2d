/*
 * Creates or edits an award entry on the resume, made of a name and a year and month. An AwardInfo
 * in the "editaward" extra turns on edit mode: the name, the date label and the selected year and
 * month are prefilled; otherwise the delete button is hidden. The date comes from a year-month
 * PickerDialog whose listener writes selectedStartYear and selectedStartMonth and, on confirm, the
 * label. Saving validates the name and label, then sends a string map through updateAward, while
 * delete sends the id through delAward. initView builds the picker, which resets the selected year
 * and month, so initData must run after it to keep an edited entry's date.
 */
package com.zentero.cn.recruit.module.resume;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.bean.AwardInfo;
import com.zentero.cn.recruit.bean.Pickers;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.dialog.PickerDialog;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.DateUtils;
import com.zentero.cn.recruit.util.WindowUtils;
import com.zentero.cn.recruit.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class AddAwardActivity extends RoboForActionBarActivity implements View.OnClickListener {


    private MycenterModel mycenterModel = new MycenterModel();
    private MyProgressDialog progressDialog;
    private Context context;
    /**
     * Null in create mode; otherwise the entry being edited, which supplies ids, createTime and
     * status.
     */
    private AwardInfo awardInfo;
    @InjectView(R.id.et_awardname)
    private EditText etAwardname;
    @InjectView(R.id.tv_startdate)
    private TextView tvStartdate;

    @InjectView(R.id.rootview)
    private View rootview;
    @InjectView(R.id.bt_delaward)
    private Button btDelAward;

    private PickerDialog startdatePicker;
    /**
     * These hold the values actually sent on save, as strings; they can differ from the label if
     * picks were made without confirming.
     */
    private String selectedStartYear, selectedStartMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaward);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        setLeftTitle("返回");
        setTitle("获奖情况");
        setRightTitle("保存");
        progressDialog = new MyProgressDialog(context);
        rootview.setOnClickListener(this);
        btDelAward.setOnClickListener(this);
        tvStartdate.setOnClickListener(this);
        initStartdatePicker();
    }

    private void initData() {
        awardInfo = (AwardInfo) getIntent().getSerializableExtra("editaward");
        if (awardInfo == null) {
            btDelAward.setVisibility(View.GONE);
        } else {
            etAwardname.setText(awardInfo.getName());
            // The month is passed through DateUtils.frontCompWithZore with width 2, then joined to
            // the year with a dot and the 获奖 suffix.
            tvStartdate.setText(awardInfo.getYear() + "." + DateUtils.frontCompWithZore(awardInfo.getMonth(), 2) + "获奖");
            selectedStartYear = awardInfo.getYear() + "";
            // Stored as the plain number string from the entry, not in the formatted form used for
            // the label.
            selectedStartMonth = awardInfo.getMonth() + "";
        }
    }

    /**
     * Builds the picker once per screen; it is reused each time the date label is tapped.
     */
    private void initStartdatePicker() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.get(Calendar.MONTH);
        startdatePicker = new PickerDialog((Activity) context);
        startdatePicker.setMode(PickerDialog.DATE_YM);
        List<Pickers> seldata = new ArrayList<Pickers>();
        // The year list runs from 1950 through the current year inclusive, so it has current year
        // minus 1950 plus 1 items, with 1950 at index 0.
        int minyear = 1950;
        // These defaults match index 0 of the year list and the default month index 0, so
        // confirming without scrolling keeps 1950 and 01.
        selectedStartYear = "1950";
        selectedStartMonth = "01";
        for (int i = minyear; i <= year; i++) {
            seldata.add(new Pickers("" + i));
        }
        startdatePicker.setDatas(seldata);
        startdatePicker.setDefaultSelectedMonth(0);
        startdatePicker.setDefaultSelectedYear(0);
        startdatePicker.setmDateListener(new PickerDialog.DateSelectedListener() {
            @Override
            public void onSelectMonth(Pickers p) {
                // Selections take effect as soon as they are made; only the label waits for
                // confirm.
                selectedStartMonth = p.getShowConetnt();
            }

            @Override
            public void onSelectYear(Pickers p) {
                selectedStartYear = p.getShowConetnt();
            }

            @Override
            public void onConfirm() {
                tvStartdate.setText(selectedStartYear + "." + selectedStartMonth + "获奖");
                // Clears any error that validateInfo put on the label.
                tvStartdate.setError(null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootview:
                WindowUtils.hideSoftKeyboard(context, v);
                break;
            case R.id.tv_startdate:
                // Hides the keyboard so it does not cover the picker.
                WindowUtils.hideSoftKeyboard(context, v);
                startdatePicker.show();
                break;
            case R.id.bt_delaward:
                delAward();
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
        updateAward();
    }

    private void delAward() {
        if (awardInfo != null) {
            progressDialog.setMessage("正在删除...");
            progressDialog.show();
            new MycenterModel().delAward(awardInfo.getId() + "", new RequestListener() {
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

    private void updateAward() {
        // Validation comes first, so the progress dialog and the request only happen for valid
        // input.
        if (validateInfo()) {
            progressDialog.setMessage("正在保存...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Defaults come from the logged-in user and are replaced by the entry's own user and
            // resume ids when editing.
            String userid = AccountUtils.getLoginUser().getId() + "";
            String resumeId = AccountUtils.getLoginUser().getResumeId() + "";
            if (awardInfo != null) {
                String awardId = awardInfo.getId() + "";
                userid = awardInfo.getUserId() + "";
                resumeId = awardInfo.getResumeId() + "";
            }
            String content = etAwardname.getText().toString().trim();
            Map<String, String> params = new HashMap<>();
            params.put("userId", userid);
            params.put("resumeId", resumeId);
            params.put("name", content);
            params.put("year", selectedStartYear);
            params.put("month", selectedStartMonth);
             // The current time in epoch milliseconds, as a decimal string.
             params.put("refreshTime", "" + new Date().getTime());
            // Only an existing entry sends createTime, id and status; a new one omits them.
            if (awardInfo != null) {
                params.put("createTime", awardInfo.getCreateTime() + "");
                params.put("id", awardInfo.getId() + "");
                params.put("status", awardInfo.getStatus()+"");
            }
            mycenterModel.updateAward(params, new RequestListener() {
                @Override
                public void onSuccess(Object res) {
                    progressDialog.dismiss();
                    // The toast text is the result object from updateAward, cast to String.
                    AlertManager.toast(context, (String) res);
                    finish();
                }

                @Override
                public void onFail(HttpResponse response, Exception ex) {
                    progressDialog.dismiss();
                    // A message from the response is shown in preference to the exception details.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        AlertManager.toast(context, response.getMessage());
                    } else {
                        AlertManager.showErrorInfo(context, ex);
                    }
                }
            });
        }
    }

    private boolean validateInfo() {
        // Both checks always run, so both fields can show errors at the same time.
        boolean isvalidate = true;
        if (TextUtils.isEmpty(etAwardname.getText().toString().trim())) {
            etAwardname.setError("获奖名称不能为空");
            isvalidate = false;
        }
        // The label stays empty until initData or a picker confirm fills it, so this rejects a new
        // entry whose date was never confirmed.
        if (TextUtils.isEmpty(tvStartdate.getText().toString().trim())) {
            tvStartdate.setError("获奖日期不能为空");
            isvalidate = false;
        } else {
            tvStartdate.setError(null);
        }
        return isvalidate;
    }
}
