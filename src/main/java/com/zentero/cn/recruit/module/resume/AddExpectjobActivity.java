/*
 * Form for one expected-job entry on a resume: fixed-choice pickers for job name, job type,
 * company type and salary, a separate screen for choosing the city, and a free-text work
 * description with a live character count. onCreate calls initView, which wires listeners and
 * builds each picker with a default selection stored in its selected* field, and then initData,
 * which fills the labels from an "edit_expectjob" extra when one is present. Each picker's
 * onSelect updates its field and onConfirm copies it into the label. The city instead comes back
 * through onActivityResult.
 */
package com.zentero.cn.recruit.module.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.activity.selectcity.SelectActivity;
import com.zentero.cn.recruit.bean.ExpectJob;
import com.zentero.cn.recruit.bean.Pickers;
import com.zentero.cn.recruit.dialog.PickerDialog;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.WindowUtils;
import com.zentero.cn.recruit.view.DisableEmojiEditText;
import com.zentero.cn.recruit.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

// 添加期望岗位
public class AddExpectjobActivity extends RoboForActionBarActivity implements View.OnClickListener {
    @InjectView(R.id.rootview)
    private View rootview;
    @InjectView(R.id.tv_expectjob)
    private TextView tvExpectjob;
    @InjectView(R.id.tv_jobtype)
    private TextView tvJobtype;
    @InjectView(R.id.tv_companytype)
    private TextView tvCompanytype;
    @InjectView(R.id.tv_expectcity)
    private TextView tvExpectcity;
    @InjectView(R.id.tv_expectsalary)
    private TextView tvExpectsalary;
    @InjectView(R.id.et_workcontent)
    private DisableEmojiEditText etWorkcontent;
    @InjectView(R.id.tv_textcount)
    private TextView tvTextcount;

    private Context context;
    private PickerDialog expectJobPicker;
    private PickerDialog companyTypePicker;
    private PickerDialog jobTypePicker;
    private PickerDialog expectSalaryPicker;
    /**
     * Current picker choices, seeded by each init method from its default index and updated on
     * every onSelect. initData sets only the labels, so in edit mode these still hold the defaults
     * until the user picks.
     */
    private String selectedExpectjob;
    private String selectedCompanytype;
    private String selectedJobtype;
    private String selectedExpectsalary;
    private MyProgressDialog progressDialog;
    /**
     * Entry passed in for editing, or null when adding; only initData reads it here.
     */
    private ExpectJob expectJob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addexpectjob);
        context = this;
        initView();
        initData();
    }


    private void initView() {
        setLeftTitle("返回");
        setTitle("期望岗位");
        setRightTitle("保存");
        progressDialog = new MyProgressDialog(context);

        etWorkcontent.addTextChangedListener(new MyTextWatcher());
        rootview.setOnClickListener(this);
        tvExpectjob.setOnClickListener(this);
        tvJobtype.setOnClickListener(this);
        tvCompanytype.setOnClickListener(this);
        tvExpectcity.setOnClickListener(this);
        tvExpectsalary.setOnClickListener(this);

        initExpectjobPicker();
        initExpectjobtypePicker();
        initCompanytypePicker();
        initExpectSalaryPicker();
    }


    /**
     * Leaves the labels at their layout values when no extra is passed. City and salary get the
     * same prefixes that the city result and the salary picker use, so the label format matches
     * either way.
     */
    private void initData() {
        expectJob = (ExpectJob) getIntent().getSerializableExtra("edit_expectjob");
        if (expectJob != null) {
            tvExpectjob.setText(expectJob.getJobName());
            tvJobtype.setText(expectJob.getJobStatus());
            tvCompanytype.setText(expectJob.getCompanyProperty());
            tvExpectcity.setText("期望城市 " + expectJob.getCity());
            tvExpectsalary.setText("期望薪水 " + expectJob.getExpectSalary());
        }
    }

    /**
     * Two fixed job names; index 1 is preselected and stored, so the field starts as 架构师 while the
     * label changes only on confirm.
     */
    private void initExpectjobPicker() {
        expectJobPicker = new PickerDialog((Activity) context);

        List<Pickers> seldata = new ArrayList<>();
        String[] name = new String[]{"项目经理", "架构师", };
        for (int i = 0; i < name.length; i++) {
            seldata.add(new Pickers(name[i]));
        }
        expectJobPicker.setDatas(seldata);
        expectJobPicker.setDefaultSelected(1);
        selectedExpectjob = seldata.get(1).getShowConetnt();

        expectJobPicker.setListener(new PickerDialog.SelectedListener() {
            @Override
            public void onSelect(Pickers pickers) {
                selectedExpectjob = pickers.getShowConetnt();
            }

            @Override
            public void onConfirm() {
                tvExpectjob.setText(selectedExpectjob);
            }
        });
    }

    /**
     * Index 0 is the default, so an untouched picker leaves 全职 in selectedJobtype.
     */
    private void initExpectjobtypePicker() {
        jobTypePicker = new PickerDialog((Activity) context);

        List<Pickers> seldata = new ArrayList<>();
        String[] name = new String[]{"全职", "兼职", "实习"};
        for (int i = 0; i < name.length; i++) {
            seldata.add(new Pickers(name[i]));
        }
        jobTypePicker.setDatas(seldata);
        jobTypePicker.setDefaultSelected(0);
        selectedJobtype = seldata.get(0).getShowConetnt();

        jobTypePicker.setListener(new PickerDialog.SelectedListener() {
            @Override
            public void onSelect(Pickers pickers) {
                selectedJobtype = pickers.getShowConetnt();
            }

            @Override
            public void onConfirm() {
                tvJobtype.setText(selectedJobtype);
            }
        });
    }

    private void initCompanytypePicker() {
        companyTypePicker = new PickerDialog((Activity) context);

        List<Pickers> seldata = new ArrayList<>();
        String[] name = new String[]{"国有企业", "民营企业", "外企"};
        for (int i = 0; i < name.length; i++) {
            seldata.add(new Pickers(name[i]));
        }
        companyTypePicker.setDatas(seldata);
        companyTypePicker.setDefaultSelected(0);
        selectedCompanytype = seldata.get(0).getShowConetnt();

        companyTypePicker.setListener(new PickerDialog.SelectedListener() {
            @Override
            public void onSelect(Pickers pickers) {
                // Shows a toast with the chosen name on every selection before storing it.
                AlertManager.toast(context, "sel " + pickers.getShowConetnt());
                selectedCompanytype = pickers.getShowConetnt();
            }

            @Override
            public void onConfirm() {
                tvCompanytype.setText(selectedCompanytype);
            }
        });
    }

    private void initExpectSalaryPicker() {
        expectSalaryPicker = new PickerDialog((Activity) context);

        List<Pickers> seldata = new ArrayList<>();
        String[] name = new String[]{"2K以下", "2K-5K", "5K-10K", "10K-15K", "15K-20K", "20K-25K","25K-50K", "50K以上"};

        for (int i = 0; i < name.length; i++) {
            seldata.add(new Pickers(name[i]));
        }
        expectSalaryPicker.setDatas(seldata);
        // Eight salary bands; default index 1 stores "2K-5K", which onConfirm writes as "期望薪水
        // 2K-5K".
        expectSalaryPicker.setDefaultSelected(1);
        selectedExpectsalary = seldata.get(1).getShowConetnt();

        expectSalaryPicker.setListener(new PickerDialog.SelectedListener() {
            @Override
            public void onSelect(Pickers pickers) {
                selectedExpectsalary = pickers.getShowConetnt();
            }

            @Override
            public void onConfirm() {
                tvExpectsalary.setText("期望薪水 " + selectedExpectsalary);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Picker cases hide the keyboard before showing their dialog; tapping the root view only
        // hides it.
        switch (v.getId()) {
            case R.id.rootview:
                WindowUtils.hideSoftKeyboard(context, v);
                break;
            case R.id.tv_expectjob:
                WindowUtils.hideSoftKeyboard(context, v);
                expectJobPicker.show();

                break;
            case R.id.tv_jobtype:
                WindowUtils.hideSoftKeyboard(context, v);
                jobTypePicker.show();
                break;
            case R.id.tv_companytype:
                WindowUtils.hideSoftKeyboard(context, v);
                companyTypePicker.show();
                break;
            case R.id.tv_expectcity: // 请选择期望城市
                // Unlike the picker cases, this opens another screen without hiding the keyboard
                // first. The chosen city comes back in onActivityResult.
                startActivityForResult(new Intent(context, SelectActivity.class), 1);
                break;
            case R.id.tv_expectsalary:
                WindowUtils.hideSoftKeyboard(context, v);
                expectSalaryPicker.show();
                break;
        }
    }

    /**
     * Any OK result updates the city whatever the request code, since this screen starts only one
     * activity for a result. The data must carry a "city" string: 上海, for example, shows as "期望城市
     * 上海".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            tvExpectcity.setText("期望城市 " + data.getStringExtra("city"));
        }
    }

    /**
     * Only afterTextChanged does work: after every edit it shows the current length over 200, so
     * 37 characters show "37/200". Nothing here trims longer text.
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
            tvTextcount.setText(s.length() + "/200");
        }
    }

    /**
     * Closes the screen without saving.
     */
    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    public void onRightTitleClick() {

    }
}
