/*
 * Creates or edits a single achievement text on the user's resume. An AchievementInfo passed as
 * the "editachievement" extra switches the screen to edit mode: its content is prefilled and the
 * delete button stays visible; without it the screen adds a new entry. The right title button
 * saves by sending a string map through MycenterModel.addAchievement, and the delete button sends
 * the entry id through delAchievement. Both requests share one progress dialog and finish the
 * activity on success.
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
import com.zentero.cn.recruit.bean.AchievementInfo;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.WindowUtils;
import com.zentero.cn.recruit.view.DisableEmojiEditText;
import com.zentero.cn.recruit.view.MyProgressDialog;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.InjectView;

public class AddAchievementActivity extends RoboForActionBarActivity implements View.OnClickListener {
    /**
     * The view fields are bound by id from the layout and are only read after setContentView in
     * onCreate.
     */
    @InjectView(R.id.et_workcontent)
    private DisableEmojiEditText etWorkcontent;
    @InjectView(R.id.tv_textcount)
    private TextView tvTextcount;
    @InjectView(R.id.bt_del_achievement)
    private Button btDelAchievement;
    @InjectView(R.id.rootview)
    private View rootview;

    private MycenterModel mycenterModel = new MycenterModel();
    private MyProgressDialog progressDialog;
    private Context context;
    /**
     * Null means create mode and non-null means edit mode; this decides delete visibility, which
     * ids are sent and whether the extra save fields are added.
     */
    private AchievementInfo achievementInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_achievement);
        // Kept as a field so the anonymous request listeners and helpers can use the activity as
        // their context.
        context = this;
        // initView runs first so the text watcher is attached before initData calls setText, which
        // makes the counter show the length of prefilled content.
        initView();
        initData();
    }

    private void initView() {
        setLeftTitle("返回");
        setTitle("业绩成果案例");
        setRightTitle("保存");
        progressDialog = new MyProgressDialog(context);
        etWorkcontent.addTextChangedListener(new MyTextWatcher());
        // Tapping empty space on the root view hides the soft keyboard.
        rootview.setOnClickListener(this);
        btDelAchievement.setOnClickListener(this);
    }

    private void initData() {
        // A missing extra yields null and leaves the screen in create mode.
        achievementInfo = (AchievementInfo) getIntent().getSerializableExtra("editachievement");
        if (achievementInfo == null) {
            // A new entry has nothing to delete, so the button is removed from the layout.
            btDelAchievement.setVisibility(View.GONE);
        } else {
            etWorkcontent.setText(achievementInfo.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootview:
                WindowUtils.hideSoftKeyboard(context, v);
                break;
            case R.id.bt_del_achievement:
                delAchievement();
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
        saveAchievement();
    }

    private void delAchievement() {
        // Guards against a null entry; in create mode the button is already hidden.
        if (achievementInfo != null) {
            progressDialog.setMessage("正在删除...");
            progressDialog.show();
            new MycenterModel().delAchievement(achievementInfo.getId() + "", new RequestListener() {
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

    private void saveAchievement() {
        progressDialog.setMessage("正在保存...");
        // The dialog cannot be dismissed by an outside touch while the request runs.
        progressDialog.setCanceledOnTouchOutside(false);
        // Defaults come from the logged-in user; in edit mode they are replaced with the entry's
        // own user and resume ids.
        String userid = AccountUtils.getLoginUser().getId() + "";
        String resumeId = "" + AccountUtils.getLoginUser().getResumeId();
        if (achievementInfo != null) {
            String achievementId = achievementInfo.getId() + "";
            userid = achievementInfo.getUserid() + "";
            resumeId = achievementInfo.getResumeId() + "";
        }
        // Trimmed, so text made only of spaces counts as empty.
        String achievement = etWorkcontent.getText().toString().trim();
        if (TextUtils.isEmpty(achievement)) {
            // Invalid input only marks the field; no dialog is shown and no request is sent.
            etWorkcontent.setError("业绩不能为空");
        } else {
            progressDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put("userid", userid);
            params.put("resumeId", resumeId);
            params.put("content", achievement);
            // Only an existing entry adds createTime, id and status; a new entry sends just
            // userid, resumeId and content.
            if (achievementInfo != null) {
                params.put("createTime", achievementInfo.getCreateTime() + "");
                params.put("id", achievementInfo.getId() + "");
                params.put("status", achievementInfo.getStatus()+"");
            }
            mycenterModel.addAchievement(params, new RequestListener() {
                @Override
                public void onSuccess(Object res) {
                    progressDialog.dismiss();
                    AlertManager.toast(context, "保存成功");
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

    class MyTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the raw, untrimmed length over 20; for example, typing "hello" displays
            // "5/20".
            tvTextcount.setText(s.length() + "/20");
        }
    }
}
