/*
 * Lets the user fill in or edit the expected-job part of a resume and posts it to the server.
 * onCreate first wires the views and builds the salary and trade pickers with their first entry
 * preselected, then initData overwrites those defaults from an ExpectJobinfo passed in the intent,
 * if there is one. Each picker keeps its current choice in a field of type Pickers, and
 * getExpectJobinfoParams reads those fields together with the text inputs into a flat string map.
 * Tapping the right title runs validateInfo and, only if it passes, saveExpectJobinfo, which
 * closes the screen on success.
 */
package com.zentero.cn.recruit.module.resume;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.bean.AreaCategory;
import com.zentero.cn.recruit.bean.BasicCategory;
import com.zentero.cn.recruit.bean.CategoryType;
import com.zentero.cn.recruit.bean.ExpectJobinfo;
import com.zentero.cn.recruit.bean.JobCategory;
import com.zentero.cn.recruit.bean.Pickers;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.dialog.MultilevelPickerDialog;
import com.zentero.cn.recruit.dialog.PickerDialog;
import com.zentero.cn.recruit.dialog.ThreelevelPickerDialog;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.CategoryUtils;
import com.zentero.cn.recruit.view.DisableEmojiEditText;
import com.zentero.cn.recruit.view.MyProgressDialog;
import com.zentero.cn.recruit.view.MyRatingBar;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class EditExpectJobinfoActivity extends RoboForActionBarActivity implements View.OnClickListener {


    private static final String TAG = "EditExpectJob";
    @InjectView(R.id.et_first_expjob)
    private EditText etFirstExpjob;
    @InjectView(R.id.et_first_expaddr)
    private EditText etFirstExpaddr;

    @InjectView(R.id.tv_first_expsalary)
    private TextView tvFirstExpsalary;
    @InjectView(R.id.et_sec_expjob)
    private EditText etSecExpjob;
    @InjectView(R.id.et_sec_expaddr)
    private EditText etSecExpaddr;
    @InjectView(R.id.tv_sec_expsalary)
    private TextView tvSecExpsalary;
    @InjectView(R.id.tv_exphangye)
    private TextView tvExphangye;
    @InjectView(R.id.et_expcompany)
    private EditText etExpcompany;
    @InjectView(R.id.et_project_desc)
    private DisableEmojiEditText etProdjectdesc;
    @InjectView(R.id.tv_textcount)
    private TextView tvTextcount;
    @InjectView(R.id.ratingBar)
    private MyRatingBar myRatingBar;
    @InjectView(R.id.sw_isaccept_buildcom)
    private SwitchButton swIsacceptBuildcom;
    @InjectView(R.id.rootview)
    private View rootview;

    /**
     * Model that sends the finished parameter map to the server in saveExpectJobinfo.
     */
    private MycenterModel myCenterModel=new MycenterModel();

    private MyProgressDialog progressDialog;

    /**
     * Mirrors the switch state; it is written by the switch listener and by initData, and read
     * when the parameters are built as "1" or "0".
     */
    private boolean isAcceptBuildcom;

    /**
     * Sent as a string in every save, taken from the record being edited or, for a new record,
     * from the logged-in user.
     */
    private String resumeId;//简历Id
    /**
     * Null when the screen opens without an "edit_expectjob" extra; that null is what makes the
     * save omit the "id" parameter.
     */
    private ExpectJobinfo expectJobinfo;
    private PickerDialog expectSalaryPicker;
    /**
     * Current first-salary choice, whose id and label are sent on save; it is never null once
     * initExpectSalaryPicker has run.
     */
    private Pickers selectedExpectSalaryPicker;
    private PickerDialog expectSecSalaryPicker;
    private Pickers selectedSecExpectSalaryPicker;
    private ThreelevelPickerDialog threelvlExpectJobPicker;
    /**
     * Third-level job choice held by the cascading job picker; its label goes into the trade text
     * view on confirm.
     */
    private Pickers selectedThreelvlExpectjpbPicker;
    private Pickers lvl2SelPicker;
    private MultilevelPickerDialog cityPickle;
    private Map<Integer, AreaCategory>  allAreas;
    private Map<Integer,Map<Integer,Map<Integer, Integer>>> allOrdAreaMap;
    private List<Pickers> levelOneCitys=new ArrayList<>();
    private List<Pickers> levelTwoCitys=new ArrayList<>();

    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must come before initData: the pickers it builds set default selections that
        // initData then replaces with the stored values, and the text watcher it adds must already
        // be attached so the stored description updates the character count.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_expect_jobinfo);
        context=this;
        initView();
        initData();
    }

    private void initView() {
        setLeftTitle("返回");
        setTitle("期望工作");
        setRightTitle("保存");

        progressDialog=new MyProgressDialog(context);

        rootview.setOnClickListener(this);
        tvFirstExpsalary.setOnClickListener(this);
        tvSecExpsalary.setOnClickListener(this);
        tvExphangye.setOnClickListener(this);
        etProdjectdesc.addTextChangedListener(new MyTextWatcher());
        // The listener keeps isAcceptBuildcom in step with the switch, so the value saved is
        // whatever the switch shows at save time.
        swIsacceptBuildcom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "Changed: ischecke? " + isChecked);

                isAcceptBuildcom =isChecked;

            }
        });


        //初始化picker
        initExpectHangyePicker();
        initExpectSalaryPicker();
        initSecExpectSalaryPicker();
    }

    private void initExpectSalaryPicker() {
        // Fills the dialog with the wage categories, shown by name and keyed by id, and preselects
        // the first one so a first salary is always set even if the user never opens the dialog.
        expectSalaryPicker = new PickerDialog((Activity) context);
        List<BasicCategory> wageCate = CategoryUtils.getAllOrdBasicCategoryMap().get(CategoryType.QS_WAGE.getCacheId());
        List<Pickers> seldata = getPickerDatas(wageCate);
        expectSalaryPicker.setDatas(seldata);
        expectSalaryPicker.setDefaultSelected(0);
        selectedExpectSalaryPicker=seldata.get(0);
        expectSalaryPicker.setListener(new PickerDialog.SelectedListener() {
            @Override
            public void onSelect(Pickers pickers) {
                selectedExpectSalaryPicker = pickers;
            }

            @Override
            public void onConfirm() {
                // An empty id means the current choice is the placeholder that getSelectedPicker
                // returns when the stored label matched no wage category; the dialog's own
                // selection is used instead so a real id is shown and saved.
                if(TextUtils.isEmpty(selectedExpectSalaryPicker.getShowId())){
                    selectedExpectSalaryPicker=expectSalaryPicker.getSelected();
                }
                tvFirstExpsalary.setText(selectedExpectSalaryPicker.getShowConetnt());
                // Clears any error that validateInfo set on this field while it was empty.
                tvFirstExpsalary.setError(null);
            }
        });
    }

    private void initSecExpectSalaryPicker() {
        expectSecSalaryPicker = new PickerDialog((Activity) context);
        List<BasicCategory> wageCate = CategoryUtils.getAllOrdBasicCategoryMap().get(CategoryType.QS_WAGE.getCacheId());
        List<Pickers> seldata = getPickerDatas(wageCate);
        expectSecSalaryPicker.setDatas(seldata);
        expectSecSalaryPicker.setDefaultSelected(0);
        // The second salary is optional: until one is confirmed, a new record saves it empty.
        selectedSecExpectSalaryPicker=new Pickers("","");
        expectSecSalaryPicker.setListener(new PickerDialog.SelectedListener() {
            @Override
            public void onSelect(Pickers pickers) {
                selectedSecExpectSalaryPicker = pickers;
            }

            @Override
            public void onConfirm() {
                // Same fallback as the first salary: the placeholder set at start or by initData
                // is replaced with the dialog's current entry on confirm.
                if(TextUtils.isEmpty(selectedSecExpectSalaryPicker.getShowId())){
                    selectedSecExpectSalaryPicker=expectSecSalaryPicker.getSelected();
                }
                tvSecExpsalary.setText(selectedSecExpectSalaryPicker.getShowConetnt());
            }
        });
    }

    /**
     * Builds the trade picker from the trade categories in the same way as the salary pickers; the
     * chosen item's id and label are saved as "trade" and "trade_cn".
     */
    private void initExpectHangyePicker() {
        expectHangyePicker= new PickerDialog((Activity) context);
        List<BasicCategory> hangye = CategoryUtils.getAllOrdBasicCategoryMap().get(CategoryType.QS_TRADE.getCacheId());
        List<Pickers> seldata = getPickerDatas(hangye);

        expectHangyePicker.setDatas(seldata);
        expectHangyePicker.setDefaultSelected(0);
        selectedExpectHangyePicker=seldata.get(0);
        expectHangyePicker.setListener(new PickerDialog.SelectedListener() {
            @Override
            public void onSelect(Pickers pickers) {
                selectedExpectHangyePicker=pickers;
            }

            @Override
            public void onConfirm() {
                // Falls back to the dialog's selection when initData could not match the stored
                // trade label and left a placeholder with an empty id.
                if(TextUtils.isEmpty(selectedExpectHangyePicker.getShowId())){
                    selectedExpectHangyePicker=expectHangyePicker.getSelected();
                }
                tvExphangye.setText(selectedExpectHangyePicker.getShowConetnt());
                tvExphangye.setError(null);
            }
        });
    }


    private PickerDialog expectHangyePicker;
    private Pickers selectedExpectHangyePicker;

    /**
     * Builds a three-level job picker in which choosing a level-one item reloads level two, and
     * choosing a level-two item reloads level three. The first item of each level is preselected,
     * so the initial level-three choice comes from the first branch.
     */
    private void initThreelvlExpectjobPicker(){
        threelvlExpectJobPicker =new ThreelevelPickerDialog((Activity) context);

        // Called before the ordered level-one list is read.
        CategoryUtils.getJobCategorys();
        List<JobCategory>  lvl1jobs=CategoryUtils.getLvl1OrderJobCategorys();

        //一级
        List<Pickers> firstLvlJobs=getJobPickerDatas(lvl1jobs);
        // With no level-one categories the picker receives no data and no listener.
        if(firstLvlJobs.size()==0){
            firstLvlJobs.add(new Pickers("",""));
        }else{
            threelvlExpectJobPicker.setLeveloneData(firstLvlJobs);

            //2级
            List<Pickers> lvl2Pickers=getLvl2JobPicker(firstLvlJobs.get(0));
            threelvlExpectJobPicker.setLeveltwoDatas(lvl2Pickers);

            //3级
            List<Pickers> thirdLvlJobs=getLvl3JobPicker(lvl2Pickers.get(0));
            threelvlExpectJobPicker.setLevelthreeDatas(thirdLvlJobs);
            selectedThreelvlExpectjpbPicker=thirdLvlJobs.get(0);

            threelvlExpectJobPicker.setListener(new ThreelevelPickerDialog.SelectedListener() {
                @Override
                public void onLeveloneSelect(Pickers pickers) {
                    // Rebuilds level two for the new level-one item, then cascades by treating its
                    // first item as selected, so level three and the stored choice never belong to
                    // the old branch.
                    List<Pickers> lvl2Pickers=getLvl2JobPicker(pickers);
                    threelvlExpectJobPicker.setLeveltwoDatas(lvl2Pickers);
                    threelvlExpectJobPicker.refresh();
                    onLeveltwoSelect(lvl2Pickers.get(0));
                }

                @Override
                public void onLeveltwoSelect(Pickers pickers) {
                    List<Pickers> thirdLvlJobs=getLvl3JobPicker(pickers);
                    threelvlExpectJobPicker.setLevelthreeDatas(thirdLvlJobs);
                    // Resets the choice to the first level-three item of the new branch; without
                    // this a confirm could show a job from the previous branch.
                    selectedThreelvlExpectjpbPicker=thirdLvlJobs.get(0);
                    threelvlExpectJobPicker.refresh();
                }

                @Override
                public void onLevelthreeSelect(Pickers pickers) {
                    selectedThreelvlExpectjpbPicker=pickers;
                }

                @Override
                public void onConfirm() {
                    // An empty id means the branch had no real level-three items and holds only
                    // the placeholder, so the dialog's current level-three selection is used.
                    if(TextUtils.isEmpty(selectedThreelvlExpectjpbPicker.getShowId())) {
                        selectedThreelvlExpectjpbPicker = threelvlExpectJobPicker.getLvl3Selected();
                    }
                    tvExphangye.setText(selectedThreelvlExpectjpbPicker.getShowConetnt());
                    tvExphangye.setError(null);
                }
            });
        }



    }

    /**
     * Returns the level-three jobs under the given level-two item. If the id is empty or nothing
     * is found, the list holds one placeholder with empty label and id, so callers can always take
     * get(0).
     */
    private List<Pickers> getLvl3JobPicker(Pickers lvl2Picker) {
        List<Pickers> thirdLvlJobs = new ArrayList<>();
        // Only the id is set on this lookup object; it is all that is passed to
        // getLvl3JobCategorys.
        JobCategory lvl2Job = new JobCategory();
        String id = lvl2Picker.getShowId();
        if (TextUtils.isEmpty(id)) {
            thirdLvlJobs.add(new Pickers("", ""));
        } else {
            lvl2Job.setId(Integer.parseInt(lvl2Picker.getShowId()));
            List<JobCategory> lvl3jobs = CategoryUtils.getLvl3JobCategorys(lvl2Job);
            thirdLvlJobs = getJobPickerDatas(lvl3jobs);
            if (thirdLvlJobs.size() == 0) {
                thirdLvlJobs.add(new Pickers("", ""));
            }
        }
        return thirdLvlJobs;
    }

    /**
     * Looks up level-two jobs by the level-one id parsed from the picker. A missing map entry
     * gives null, which getJobPickerDatas turns into an empty list, and that is then padded with
     * one placeholder, so the result is never empty.
     */
    private List<Pickers> getLvl2JobPicker(Pickers lvl1Picker) {
        List<Pickers> secLvlJobs=new ArrayList<>();
        Map<Integer, List<JobCategory>> lvl2jobMap=CategoryUtils.getLvl2OrderJobCategorys();
        if(!TextUtils.isEmpty(lvl1Picker.getShowId())){
            List<JobCategory> lvl2jobs= lvl2jobMap.get(Integer.parseInt(lvl1Picker.getShowId()));//一级id

             secLvlJobs=getJobPickerDatas(lvl2jobs);
        }
        if(secLvlJobs.size()==0) {
            secLvlJobs.add(new Pickers("",""));
        }
        return secLvlJobs;
    }

    @NonNull
    private List<Pickers> getPickerDatas(List<BasicCategory> categories) {
        List<Pickers> seldata=new ArrayList<>();
        for(int i=0;i<categories.size();i++){
            seldata.add(new Pickers(categories.get(i).getName(),""+categories.get(i).getId()));
        }
        return seldata;
    }

    @NonNull
    private List<Pickers> getJobPickerDatas(List<JobCategory> categories) {
        List<Pickers> seldata=new ArrayList<>();
        if(categories!=null){
            for(int i=0;i<categories.size();i++){
                seldata.add(new Pickers(categories.get(i).getCategoryname(),""+categories.get(i).getId()));
            }
        }

        return seldata;
    }

    private void initData() {
        expectJobinfo = (ExpectJobinfo) getIntent().getSerializableExtra("edit_expectjob");
        // With no record passed in, the form starts blank and only the resume id is filled in from
        // the account.
        if(expectJobinfo==null){
            resumeId = ""+ AccountUtils.getLoginUser().getResumeId();
        }else{
            resumeId=""+expectJobinfo.getResumeId();
            etFirstExpjob.setText(expectJobinfo.getFirstExpectWork());
            etFirstExpaddr.setText(expectJobinfo.getFirstCity());
            String expectSalary=expectJobinfo.getFirstWage_cn();
            tvFirstExpsalary.setText(expectSalary);
            // Only the salary label is stored, so the picker choice is found again by matching
            // that label against the wage categories. A label that matches none, or a null one,
            // gives the empty placeholder.
            selectedExpectSalaryPicker=getSelectedPicker(expectSalary,CategoryType.QS_WAGE);

            etSecExpjob.setText(expectJobinfo.getSecondExpectWork());
            etSecExpaddr.setText(expectJobinfo.getSecondCity());
            String secExpectSalary=expectJobinfo.getSecondWage_cn();
            tvSecExpsalary.setText(secExpectSalary);
            selectedSecExpectSalaryPicker=getSelectedPicker(secExpectSalary,CategoryType.QS_WAGE);
            //期望行业
            String expectHangye=expectJobinfo.getTrade_cn();
            tvExphangye.setText(expectHangye);
            selectedExpectHangyePicker=getSelectedPicker(expectHangye,CategoryType.QS_TRADE);

            etExpcompany.setText(expectJobinfo.getCompany());
            etProdjectdesc.setText(expectJobinfo.getContent());
            // A missing rating is shown as zero stars.
            if(expectJobinfo.getInnovate()==null){
                myRatingBar.setCountSelected(0);
            }else{
                myRatingBar.setCountSelected(expectJobinfo.getInnovate());

            }
            // 0 turns the switch off and any other value turns it on; when the value is null the
            // switch is left as the layout set it.
            if(expectJobinfo.getIsInnovate()!=null){
                if(expectJobinfo.getIsInnovate()==0){
                    isAcceptBuildcom =false;
                }else{
                    isAcceptBuildcom =true;
                }
                setIsacceptBuildcom(isAcceptBuildcom);
            }
        }
    }

    /**
     * 获取选中的职位
     * @param expectjob
     * @return
     */
    private Pickers getSelectedJobPicker(String expectjob) {
        if(expectjob!=null) {
            List<JobCategory> jobCategories = CategoryUtils.getJobCategorys();
            for(JobCategory jobCategory:jobCategories){
                if(expectjob.equals(jobCategory.getCategoryname())){
                    return new Pickers(jobCategory.getCategoryname(),""+jobCategory.getId());
                }
            }
        }
        return new Pickers("","");
    }

    /**
     * Reverse lookup from a stored display label to a picker item. It compares names exactly
     * against the cached categories of the given type and returns the first match. When there is
     * no match it returns a placeholder with empty label and id, which the confirm handlers later
     * replace with the dialog's selection.
     */
    private Pickers getSelectedPicker(String current_cn,CategoryType type) {
        if(current_cn!=null) {
            List<BasicCategory> categories = CategoryUtils.getAllOrdBasicCategoryMap().get(type.getCacheId());
            for(BasicCategory category:categories){
                if(current_cn.equals(category.getName())){
                    return new Pickers(category.getName(),""+category.getId());
                }
            }
        }
        return new Pickers("","");
    }

    private void saveExpectJobinfo() {
        // The progress dialog blocks the screen until one of the two callbacks dismisses it.
        progressDialog.setMessage("正在保存...");
        progressDialog.show();

        Map<String,String> params=getExpectJobinfoParams();
        myCenterModel.updateExpectjob(params, new RequestListener<Object>() {
            @Override
            public void onSuccess(Object res) {
                progressDialog.dismiss();
                AlertManager.toast(context, "保存成功");
                // The screen closes only on success; on failure it stays open with the input kept,
                // so the user can press save again.
                finish();
            }
            @Override
            public void onFail(HttpResponse response, Exception ex) {
                progressDialog.dismiss();
                AlertManager.toast(context, "保存失败，请重试");

                Log.d("ddd", "onFail: ");
            }
        });
    }

    /**
     * 添加期望工作
     * @return
     */
    private Map<String,String> getExpectJobinfoParams(){
        // Every value is sent as a string; picker choices send both the id and the display label,
        // for example "firstWage" with the category id and "firstWage_cn" with its name.
        Map<String,String> params=new HashMap<>();

        String firstExpectWork=etFirstExpjob.getText().toString().trim();
        String firstCity=etFirstExpaddr.getText().toString().trim();
        String firstWage=selectedExpectSalaryPicker.getShowId();
        String firstWage_cn=selectedExpectSalaryPicker.getShowConetnt();

        // "id" is added only when an existing record is being edited; a new record sends no "id".
        if(expectJobinfo!=null) {
            params.put("id", ""+expectJobinfo.getId());
        }

        params.put("resumeId",resumeId);
        params.put("firstExpectWork",firstExpectWork);
        params.put("firstCity",firstCity);
        params.put("firstWage_cn",firstWage_cn);
        params.put("firstWage",firstWage);

        String secondExpectWork=etSecExpjob.getText().toString().trim();
        String secondCity=etSecExpaddr.getText().toString().trim();
        // For a new record with no second salary confirmed, these are both empty strings from the
        // placeholder set in initSecExpectSalaryPicker.
        String secondWage=selectedSecExpectSalaryPicker.getShowId();
        String secondWage_cn=selectedSecExpectSalaryPicker.getShowConetnt();

        params.put("secondExpectWork",secondExpectWork);
        params.put("secondCity",secondCity);
        params.put("secondWage_cn",secondWage_cn);
        params.put("secondWage",secondWage);

        String trade =selectedExpectHangyePicker.getShowId();
        String trade_cn=selectedExpectHangyePicker.getShowConetnt();

        String company =etExpcompany.getText().toString().trim();
        String content =etProdjectdesc.getText().toString().trim();
        String isInnovate;
        if(isAcceptBuildcom){
            isInnovate="1";
        }else{
            isInnovate="0";
        }
        // The star count sent as text, for example three selected stars give "3".
        String innovate =""+myRatingBar.getCountSelected();


        params.put("trade",trade);
        params.put("trade_cn",trade_cn);
        params.put("company",company);
        params.put("content",content);
        params.put("isInnovate",isInnovate);
        params.put("innovate",innovate);

        return  params;
    }


    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    public void onRightTitleClick() {
        super.onRightTitleClick();
        if(validateInfo()){
            saveExpectJobinfo();
        }
    }

    /**
     * Every check runs, not just the first failing one, so each empty required field shows its
     * error at once. The salary and trade fields are checked by their displayed text, not by
     * picker ids, and the second job, city and salary are optional.
     */
    private boolean validateInfo() {
        boolean isvalidate=true;
        if (TextUtils.isEmpty(etFirstExpjob.getText().toString().trim())) {
            etFirstExpjob.setError("第一期望工作不能为空");
            isvalidate = false;
        }

        if (TextUtils.isEmpty(etFirstExpaddr.getText().toString().trim())) {
            etFirstExpaddr.setError("第一期望地点不能为空");
            isvalidate=false;
        }

        if (TextUtils.isEmpty(tvFirstExpsalary.getText().toString().trim())) {
            tvFirstExpsalary.setError("第一期望年薪不能为空");
            isvalidate = false;
        }else{
            tvFirstExpsalary.setError(null);
        }
        if (TextUtils.isEmpty(etExpcompany.getText().toString().trim())) {
            etExpcompany.setError("期望单位不能为空");
            isvalidate = false;
        }
        if (TextUtils.isEmpty(tvExphangye.getText().toString().trim())) {
            tvExphangye.setError("期望行业不能为空");
            isvalidate = false;
        }else{
            tvExphangye.setError(null);
        }

        return isvalidate;
    }

    /**
     * Sets the restored state with the animation turned off so the switch does not visibly slide
     * when the screen opens, then puts back a 250 ms animation for user taps.
     */
    private void setIsacceptBuildcom(boolean ischecked) {
        swIsacceptBuildcom.setAnimationDuration(0L);
        swIsacceptBuildcom.setChecked(ischecked);
        swIsacceptBuildcom.setAnimationDuration(250L);


    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rootview:
                // Tapping outside an input closes the keyboard.
                hideSoftKeyboard(v);
                break;
            case R.id.tv_first_expsalary:
                hideSoftKeyboard(v);
                // Opens the dialog on the current choice, so after initData the stored salary is
                // shown rather than the first entry.
                expectSalaryPicker.setOneLvlDefaultSelected(selectedExpectSalaryPicker);
                expectSalaryPicker.show();
                break;
            case R.id.tv_sec_expsalary:
                hideSoftKeyboard(v);
                expectSecSalaryPicker.setOneLvlDefaultSelected(selectedSecExpectSalaryPicker);
                expectSecSalaryPicker.show();
                break;
            case R.id.tv_exphangye:
                hideSoftKeyboard(v);
                // Unlike the salary dialogs, this one opens on whatever it last showed and is not
                // moved to the current choice.
                expectHangyePicker.show();

                break;
        }
    }

    /**
     * 隐藏软键盘
     * @param view
     */
    private void hideSoftKeyboard(View view)
    {
        // Closes the keyboard for the window that holds the tapped view; the flag 0 sets no extra
        // options.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Keeps the counter under the description in step with its length, for example 57 characters
     * shows "57/200". It fires on every change, including the text that initData sets.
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
            tvTextcount.setText(s.length()+"/200");
        }
    }
}
