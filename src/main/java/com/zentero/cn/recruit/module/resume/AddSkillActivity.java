/*
 * Lets the user add or edit a single skill text on the logged-in user's resume and sends it
 * through MycenterModel. onCreate sets up the views, then reads an optional SkillInfo from the
 * "editskill" intent extra: with one, the text is prefilled and delete is offered; without one,
 * the delete button is hidden. Saving from the right title checks that the text is non-empty,
 * posts it, and closes the screen on success, as deleting does.
 */
package com.zentero.cn.recruit.module.resume;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.bean.SkillInfo;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.WindowUtils;
import com.zentero.cn.recruit.view.DisableEmojiEditText;
import com.zentero.cn.recruit.view.MyProgressDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * 技能
 */
public class AddSkillActivity extends RoboForActionBarActivity implements View.OnClickListener{

    private MycenterModel mycenterModel = new MycenterModel();
    private Context context;
    private MyProgressDialog progressDialog;


    @InjectView(R.id.rootview)
    private View rootview;

    @InjectView(R.id.bt_del_skill)
    private Button btDelSkill;

    @InjectView(R.id.et_skillcontent)
    private DisableEmojiEditText etSkillcontent;
    @InjectView(R.id.tv_textcount)
    private TextView tvTextcount;

    //编辑要传入的目标对象
    private SkillInfo skillInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_skill);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        setLeftTitle("返回");
        setTitle("技能");
        setRightTitle("保存");
        progressDialog = new MyProgressDialog(context);
        etSkillcontent.addTextChangedListener(new MyTextWatcher());
        rootview.setOnClickListener(this);
        btDelSkill.setOnClickListener(this);
    }

    private void initData() {
        // Null in add mode; the delete button is then hidden, since delSkill needs the id of a
        // loaded record.
        skillInfo = (SkillInfo) getIntent().getSerializableExtra("editskill");
        if(skillInfo == null){
            btDelSkill.setVisibility(View.GONE);
        }else {//编辑
            etSkillcontent.setText(skillInfo.getSkillName());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rootview:
                WindowUtils.hideSoftKeyboard(context, v);
                break;
            case R.id.bt_del_skill:
                delSkill();
                break;
            default:break;
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        // Closes the screen after the base handler runs, sending nothing.
        finish();
    }

    @Override
    public void onRightTitleClick() {
        updateSkill();
    }

    //删除技能
    private void delSkill() {
        // The guard keeps getId() from running when no record was passed in.
        if(skillInfo != null){
            progressDialog.setMessage("正在删除...");
            progressDialog.show();
            new MycenterModel().delSkill(skillInfo.getId() + "", new RequestListener() {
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
     * Prepares the progress message and ids first, but shows the dialog only after the emptiness
     * check passes. An empty entry just marks the field with an error, and no request is made.
     */
    private void updateSkill() {
        progressDialog.setMessage("正在保存...");
        progressDialog.setCanceledOnTouchOutside(false);
        String id = "";
        String userid = AccountUtils.getLoginUser().getId()+"";
        String resumeId = AccountUtils.getLoginUser().getResumeId() + "";
        // In edit mode, userId and resumeId come from the record instead of the logged-in account,
        // so the skill is sent back under its original resume.
        if(skillInfo != null){
            id = skillInfo.getId() + "";
            userid = skillInfo.getUserId()+ "";
            resumeId = skillInfo.getResumeId() + "";
        }
        // The text is trimmed, so input of only spaces counts as empty and is rejected below.
        String content = etSkillcontent.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            etSkillcontent.setError("技能不能为空");
        }else {
            progressDialog.show();
            //上传HTTP请求
            Map<String, String> params = new HashMap<>();
            params.put("userId", userid);
            params.put("resumeId" ,resumeId);
            params.put("skillName" ,content);
            // refreshTime is the current time in milliseconds since the epoch, sent as text.
            params.put("refreshTime", new Date().getTime() + "");
            // In edit mode, the record's createTime, id and status are sent back as text along
            // with the new skill name.
            if(skillInfo != null){
                params.put("createTime" , skillInfo.getCreateTime() + "");
                params.put("id" ,skillInfo.getId() + "");
                params.put("status" ,skillInfo.getStatus() + "");
            }
            mycenterModel.updateSkill(params, new RequestListener() {
                @Override
                public void onSuccess(Object res) {
                    progressDialog.dismiss();
                    AlertManager.toast(context, "保存成功");
                    finish();
                }

                @Override
                public void onFail(HttpResponse response, Exception ex) {
                    progressDialog.dismiss();
                    // A message from the response is shown as a toast; when it is empty, the
                    // exception's error info is shown instead. Either way the form stays open.
                    if(!TextUtils.isEmpty(response.getMessage())){
                        AlertManager.toast(context, response.getMessage());
                    }else {
                        AlertManager.showErrorInfo(context, ex);
                    }
                }
            });
        }
    }



    /**
     * Refreshes the counter after each change as the length over 20; for example, 5 characters
     * shows "5/20". It does not shorten longer text.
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
            tvTextcount.setText(s.length() + "/20");
        }
    }
}
