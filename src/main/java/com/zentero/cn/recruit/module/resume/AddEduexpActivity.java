/*
 * Lets the user add a new education entry or edit an existing one on a resume, then save or delete
 * it through MycenterModel. onCreate calls initView, which wires click listeners and builds the
 * start-date, leave-date and education-level pickers with default selections, and then initData,
 * which reads the "editeduexp" intent extra and, in edit mode, fills the form and overwrites those
 * defaults. Picker callbacks keep the selected* fields and the labels in step. Tapping the right
 * title runs validateInfo and then sends the selected values. A null educationExper decides both
 * whether ids come from the logged-in user and whether the delete button is shown.
 */
package com.zentero.cn.recruit.module.resume;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.bean.BasicCategory;
import com.zentero.cn.recruit.bean.CategoryType;
import com.zentero.cn.recruit.bean.EducationExper;
import com.zentero.cn.recruit.bean.Pickers;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.dialog.PickerDialog;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.CategoryUtils;
import com.zentero.cn.recruit.util.DateUtils;
import com.zentero.cn.recruit.util.WindowUtils;
import com.zentero.cn.recruit.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import roboguice.inject.InjectView;

// 编辑教育经历
public class AddEduexpActivity extends RoboForActionBarActivity implements View.OnClickListener {

    @InjectView(R.id.et_school)
    private EditText etSchool;
    @InjectView(R.id.et_major)
    private EditText etMajor;


    /**
     * Holds this activity; it is set in onCreate before initView, which needs it for the progress
     * dialog and for the Activity cast in each picker constructor.
     */
    private Context context;
    @InjectView(R.id.tv_startdate)
    private TextView tvStartdate;
    @InjectView(R.id.tv_leavedate)
    private TextView tvLeavedate;
    @InjectView(R.id.tv_xueli)
    private TextView tvXueli;
    @InjectView(R.id.bt_deleduexp)
    private Button btDeleduexp;
    /**
     * Three dialogs built once in initView and reused each time their label is tapped.
     */
    private PickerDialog startdatePicker;
    private PickerDialog leavedatePicker;
    private PickerDialog xueliPicker;
    /**
     * Year and month strings sent to the server on save. The picker builders set them to "1950"
     * and "01", and picker callbacks and, in edit mode, initData replace them; saving reads these
     * fields, not the date labels.
     */
    private String selectedStartYear;
    private String selectedStartMonth;
    private String selectedLeaveYear;
    private String selectedLeaveMonth;
    /**
     * Education level whose id and display text are sent on save; initXueliPicker sets it to the
     * first category, and the lookup in initData replaces it when editing.
     */
    private Pickers selectedXueli;
    @InjectView(R.id.rootview)
    private View rootview;
    private MyProgressDialog progressDialog;
    private EducationExper educationExper; // 编辑时传递的教育经历实体类，空则是添加教育经历

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addeduexp);
        context=this;
        // initView must run before initData: the picker builders reset the selected fields to
        // their defaults, and initData then overwrites them with the edited entry's values. In the
        // other order an edit would save 1950/01 dates and the first education level unless the
        // user picked again.
        initView();
        initData();
    }

    private void initView(){
        setLeftTitle("返回");
        setTitle("教育经历");
        setRightTitle("保存");
        progressDialog=new MyProgressDialog(context);

        btDeleduexp.setOnClickListener(this);
        tvStartdate.setOnClickListener(this);
        tvLeavedate.setOnClickListener(this);
        tvXueli.setOnClickListener(this);

        initStartdatePicker();
        initLeavedatePicker();
        initXueliPicker();
    }

    private void initData() {
        // getSerializableExtra returns null when the extra is absent, which selects add mode.
        educationExper = (EducationExper) getIntent().getSerializableExtra("editeduexp");

        // A new entry has nothing to delete; saveEduexp and delEduexp also branch on this null.
        if (educationExper == null) { // 添加
            btDeleduexp.setVisibility(View.GONE);
        } else {
            etSchool.setText(educationExper.getSchool());
            etMajor.setText(educationExper.getSpecialty_cn());
            // The label is the year, a '.', the month passed through DateUtils.frontCompWithZore
            // with width 2, and the 入学 suffix, the same shape the picker's onConfirm writes.
            tvStartdate.setText(educationExper.getStartYear() + "." + DateUtils.frontCompWithZore(educationExper.getStartMonth(), 2) + "入学");
            tvLeavedate.setText(educationExper.getEndYear() + "." + DateUtils.frontCompWithZore(educationExper.getEndMonth(), 2) + "毕业");

            // The stored values are the raw numbers turned into strings, so a start month of 3 is
            // kept as "3" for saving while the label is formatted separately.
            selectedStartYear = educationExper.getStartYear() + "";
            selectedStartMonth = educationExper.getStartMonth() + "";
            selectedLeaveYear = educationExper.getEndYear() + "";
            selectedLeaveMonth = educationExper.getEndMonth() + "";

            String education_cn = educationExper.getEducation_cn();
            tvXueli.setText(education_cn);
            // Maps the Chinese name back to a picker entry of the QS_EDU category, so saving sends
            // a matching id along with the name.
            selectedXueli = CategoryUtils.getSelectedPicker(education_cn, CategoryType.QS_EDU);
        }
    }

    /**
     * Builds the year list from 1950 up to and including the current calendar year, so a span from
     * 1950 to 1960 would give 11 entries. Year index 0 (1950) is preselected to match
     * selectedStartYear.
     */
    private void initStartdatePicker() {
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        c.get(Calendar.MONTH);

        startdatePicker = new PickerDialog((Activity) context);
        startdatePicker.setMode(PickerDialog.DATE_YM);

        List<Pickers> seldata = new ArrayList<>();
        selectedStartYear = "1950";
        selectedStartMonth = "01";

        for (int i = 1950; i <= currentYear; i++) {
            seldata.add(new Pickers(i + ""));
        }
        startdatePicker.setDatas(seldata);
        startdatePicker.setDefaultSelectedMonth(0);
        startdatePicker.setDefaultSelectedYear(0);
        // Selections only update the fields; the label is rewritten and its validation error
        // cleared only in onConfirm.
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
                // The month text comes straight from the picker entry, so its format depends on
                // the entries PickerDialog provides in DATE_YM mode.
                tvStartdate.setText(selectedStartYear + "." + selectedStartMonth + "入学");
                tvStartdate.setError(null);
            }
        });
    }

    /**
     * Same construction as initStartdatePicker, but for the graduation date, with its own fields
     * and the 毕业 suffix.
     */
    private void initLeavedatePicker() {
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        c.get(Calendar.MONTH);

        leavedatePicker = new PickerDialog((Activity) context);
        leavedatePicker.setMode(PickerDialog.DATE_YM);

        List<Pickers> seldata = new ArrayList<>();
        selectedLeaveYear = "1950";
        selectedLeaveMonth = "01";

        for (int i = 1950; i <= currentYear; i++) {
            seldata.add(new Pickers(i + ""));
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
                tvLeavedate.setText(selectedLeaveYear + "." + selectedLeaveMonth + "毕业");
                tvLeavedate.setError(null);
            }
        });
    }

    /**
     * Education levels come from the cached category map under the QS_EDU cache id. If that key is
     * missing, getPickerDatas receives null and fails on size(); if the list is empty,
     * seldata.get(0) throws. Index 0 is preselected and stored, so selectedXueli is not null once
     * this method returns.
     */
    private void initXueliPicker() {
        xueliPicker = new PickerDialog((Activity) context);
        List<BasicCategory> educate = CategoryUtils.getAllOrdBasicCategoryMap().get(CategoryType.QS_EDU.getCacheId());
        List<Pickers> seldata = getPickerDatas(educate);
        xueliPicker.setDatas(seldata);
        xueliPicker.setDefaultSelected(0);
        selectedXueli = seldata.get(0);
        xueliPicker.setListener(new PickerDialog.SelectedListener() {
            @Override
            public void onSelect(Pickers pickers) {
                selectedXueli = pickers;
                // Called on confirm, just before the label changes.
                tvXueli.setError(null);
            }

            @Override
            public void onConfirm() {
                // The + "" turns a null display text into the string "null" rather than failing.
                tvXueli.setText(selectedXueli.getShowConetnt() + "");
            }
        });
    }

    /**
     * Turns each category into a picker entry with the name as display text and the id converted
     * to a string as the second value; a category with id 4, for example, gives "4". Order follows
     * the input list.
     */
    @NonNull
    private List<Pickers> getPickerDatas(List<BasicCategory> educate) {
        List<Pickers> seldata = new ArrayList<>();
        for (int i = 0; i < educate.size(); i++) {
            seldata.add(new Pickers(educate.get(i).getName(), educate.get(i).getId() + ""));
        }
        return seldata;
    }

    /**
     * Sends the form only when validateInfo passes. An add sends a null id and takes the user and
     * resume ids from the logged-in account; an edit reuses the ids of the passed entry. Dates
     * come from the selected fields, not the labels, and specialty is sent as null with only the
     * typed major as specialty_cn.
     */
    private void saveEduexp() {
        if (validateInfo()) {

            progressDialog.setMessage("正在保存...");
            progressDialog.show();

            String id=null;
            String userId;
            String resumeId ;
            if(educationExper==null){ // 添加
                userId = AccountUtils.getLoginUser().getId()+"";
                resumeId=AccountUtils.getLoginUser().getResumeId()+"";
            }else {//编辑
                id= educationExper.getId()+"";
                userId = educationExper.getUserId()+"";
                resumeId =educationExper.getResumeId()+"";
            }

            String startYear = selectedStartYear;
            String startMonth = selectedStartMonth;
            String endYear = selectedLeaveYear;
            String endMonth = selectedLeaveMonth;
            String school = etSchool.getText().toString().trim();
            String specialty=null;
            String specialty_cn = etMajor.getText().toString().trim();
            String education = selectedXueli.getShowId();
            String education_cn = selectedXueli.getShowConetnt();

            MycenterModel mycenterModel=new MycenterModel();
            // The progress dialog is dismissed in both callbacks. On success the response object
            // is cast to String and shown as a toast before the screen closes. On failure a
            // non-empty server message is preferred over the exception's error info.
            mycenterModel.saveEduexper(id,userId, resumeId, startYear, startMonth, endYear, endMonth, school, specialty, specialty_cn, education, education_cn, new RequestListener() {
                @Override
                public void onSuccess(Object res) {
                    progressDialog.dismiss();
                    AlertManager.toast(context, (String) res);
                    finish();
                }

                @Override
                public void onFail(HttpResponse response, Exception ex) {
                    progressDialog.dismiss();
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        AlertManager.toast(context, response.getMessage());
                    } else {
                        AlertManager.showErrorInfo(context, ex);
                    }
                }
            });
        }
    }

    /**
     * Checks every field instead of stopping at the first failure, so all empty fields show their
     * error at once; whitespace-only input counts as empty. The three label checks also clear
     * earlier errors once filled, while the two text fields only ever set them.
     */
    private boolean validateInfo() {
        boolean isvalidate = true;
        if (TextUtils.isEmpty(etSchool.getText().toString().trim())) {
            etSchool.setError("学校不能为空");
            isvalidate = false;
        }
        if (TextUtils.isEmpty(etMajor.getText().toString().trim())) {
            etMajor.setError("专业不能为空");
            isvalidate = false;
        }
        if (TextUtils.isEmpty(tvStartdate.getText().toString().trim())) {
            tvStartdate.setError("入学日期不能为空");
            isvalidate = false;
        }else {
            tvStartdate.setError(null);
        }
        if (TextUtils.isEmpty(tvLeavedate.getText().toString().trim())) {
            tvLeavedate.setError("毕业日期不能为空");
            isvalidate = false;
        }else {
            tvLeavedate.setError(null);
        }

        if (TextUtils.isEmpty(tvXueli.getText().toString().trim())) {
            tvXueli.setError("学历不能为空");
            isvalidate = false;
        }else {
            tvXueli.setError(null);
        }

        return isvalidate;
    }

    @Override
    public void onClick(View v) {
        // Each picker case hides the soft keyboard first so it does not cover the dialog.
        switch (v.getId()) {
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

            case R.id.tv_xueli:
                WindowUtils.hideSoftKeyboard(context, v);
                xueliPicker.show();
                break;

            case R.id.bt_deleduexp: //删除
                delEduexp();
                 break;
        }
    }

    /**
     * Acts only in edit mode; initData hides the delete button in add mode. Unlike saving, a
     * failure shows only the exception info, not the server message.
     */
    private void delEduexp() { // 删除
        if(educationExper!=null){
            progressDialog.setMessage("正在删除...");
            progressDialog.show();
            MycenterModel mycenterModel=new MycenterModel();
            mycenterModel.delEduexper(educationExper.getId()+"", new RequestListener() {
                @Override
                public void onSuccess(Object res) {
                    progressDialog.dismiss();
                    AlertManager.toast(context,"删除成功");
                    finish();
                }
                @Override
                public void onFail(HttpResponse response, Exception ex) {
                    progressDialog.dismiss();
                    AlertManager.showErrorInfo(context,ex);
                }
            });
        }
    }

    /**
     * Closes the screen without saving, dropping any unsaved input.
     */
    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    /**
     * The right title reads 保存 and starts the validate-and-save path.
     */
    @Override
    public void onRightTitleClick() {
        saveEduexp();
    }
}
