/*
 * Lets the signed-in user edit their real name, nickname, school, enrollment year and gender, with
 * the form filled from the stored user details. Each change to the school text starts a
 * QueryBlurSchoolTask. Its result replaces schoolList and the dropdown names, and on submit
 * schoolList turns the typed school name into the id that is sent. Tapping done checks the year,
 * sends every field through MycenterModel with the login token, and closes the form on success.
 * Destroying the view cancels any pending school query and opens UsercenterFragment.
 */
package com.zentero.cn.recruit.module.mycenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.bean.School;
import com.zentero.cn.recruit.bean.UserDetailinfo;
import com.zentero.cn.recruit.commons.http.AppAsyncTask;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.fragment.MyBaseFragment;
import com.zentero.cn.recruit.module.login.view.UsercenterFragment;
import com.zentero.cn.recruit.requestHandler.LoginReqService;
import com.zentero.cn.recruit.requestHandler.requestImpl.LoginReqImpl;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.ValidatorUtils;
import com.zentero.cn.recruit.view.FragmentActionbarView;
import com.zentero.cn.recruit.view.GenderSelectorView;
import com.zentero.cn.recruit.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class EditPersonalinfoFragment extends MyBaseFragment implements View.OnClickListener {
    @InjectView(R.id.et_reallyname)
    private EditText etReallyname;

    @InjectView(R.id.et_nickname)
    private EditText etNickname;

    @InjectView(R.id.et_encrollyears)
    private EditText etEnrollyears;

    @InjectView(R.id.et_school)
    private AutoCompleteTextView etSchool;

    @InjectView(R.id.genderview)
    private GenderSelectorView genderSelectorView;

    @InjectView(R.id.bt_done)
    private Button btDone;

    private View root;

    /**
     * Used by the inner task's doExecute for every school query.
     */
    private LoginReqService loginReqService = new LoginReqImpl();

    private FragmentActionbarView fragmentActionbarView;
    private MyProgressDialog progressDialog;
    private UserDetailinfo userDetailinfo;

    /**
     * The query in flight, or null when none is pending. Both callbacks reset it to null, so the
     * next change only cancels a task that is still running.
     */
    private QueryBlurSchoolTask blurSchoolQueryTask;

    private ArrayAdapter schoolAdapter;
    /**
     * Backs the dropdown adapter. It is rebuilt from schoolList on each result, keeping the same
     * order.
     */
    private List<String> schoolNames;
    /**
     * The latest query result. getSchoolId searches it, so it is null until the first query
     * succeeds.
     */
    private List<School> schoolList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that initView can find the action bar inside it.
        root = inflater.inflate(R.layout.fragment_edit_personalinfo, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initView attaches the school TextWatcher first, so setting the stored
        // school name in initData fires a query for that name. Without that query, schoolList
        // would stay null until the user typed, and an unchanged school would be sent as "".
        initView();
        initData();
    }

    private void initView() {
        fragmentActionbarView = (FragmentActionbarView) root.findViewById(R.id.fr_actionbar);
        fragmentActionbarView.setLeftTitle("取消");
        fragmentActionbarView.setTitle("个人信息");

        View.OnClickListener actionbarListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left icon and the left button both close the form without saving.
                switch (v.getId()) {
                    case R.id.left_icon:
                    case R.id.bar_left_btn:
                        finish();
                        break;
                }
            }
        };
        fragmentActionbarView.setListener(actionbarListener);

        btDone.setOnClickListener(this);


        progressDialog = new MyProgressDialog(getContext());


        // Re-query matching schools whenever the school text changes, cancelling any pending query
        etSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (blurSchoolQueryTask != null) {
                    blurSchoolQueryTask.cancel(true);
                }
                blurSchoolQueryTask = new QueryBlurSchoolTask(new RequestListener<List<School>>() {
                    @Override
                    public void onSuccess(List<School> res) {
                        blurSchoolQueryTask = null;
                        EditPersonalinfoFragment.this.schoolList = res;
                        refreshSchoollist();
                    }

                    @Override
                    public void onFail(HttpResponse response, Exception ex) {
                        blurSchoolQueryTask = null;
                    }
                });
                // The current text becomes params[0] in doExecute.
                blurSchoolQueryTask.execute(s.toString());
            }
        });
    }

    private void initData() {
        schoolNames = new ArrayList<>();
        schoolAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, schoolNames);
        etSchool.setAdapter(schoolAdapter);
        // The form starts from the stored details; the school text looks its id up.
        userDetailinfo = AccountUtils.getUserdetailInfo();
        etNickname.setText(userDetailinfo.getNickName());
        etReallyname.setText(userDetailinfo.getReallyName());
        etSchool.setText(userDetailinfo.getSchoolName());
        etEnrollyears.setText(userDetailinfo.getSerial());
        genderSelectorView.setGender(userDetailinfo.getSex());
    }


    /**
     * Copies each school name from schoolList into schoolNames. A null list leaves the dropdown
     * empty. A new adapter is bound on every call.
     */
    public void refreshSchoollist() {
        schoolNames.clear();
        if (schoolList != null) {
            for (School school : schoolList) {
                schoolNames.add(school.getName());
            }
        }
        schoolAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, schoolNames);
        etSchool.setAdapter(schoolAdapter);
        schoolAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_done:
                String encrollYears = etEnrollyears.getText().toString().trim();
                // A year that fails the check puts an error on the field and returns, so no
                // request is sent.
                if (!ValidatorUtils.validateEncrollYears(encrollYears)) {
                    etEnrollyears.setError("请按照格式:20**（纯数字）输入入学年份");
                    return;
                }
                LoginInfo loginInfo = AccountUtils.getLoginUser();
                progressDialog.show();
                // The arguments are, in order: token, user id as a string, real name, school id,
                // year, gender and nickname. The school id comes from an exact name match against
                // the last result. For example, if that result held a school named "North High"
                // with id "7", typing "North High" sends "7", while "north high" sends "".
                new MycenterModel().editPersonalinfo(loginInfo.getAccess_token(), "" + loginInfo.getId(),
                        etReallyname.getText().toString().trim(), getSchoolId(etSchool.getText().toString().trim()),
                        encrollYears, genderSelectorView.getGender(), etNickname.getText().toString().trim(),
                        new RequestListener() {
                            @Override
                            public void onSuccess(Object o) {
                                // The progress dialog is dismissed on success and on failure
                                // alike.
                                progressDialog.dismiss();
                                // Leaving this form opens the user center, which loads the new values.
                                finish();
                            }

                            @Override
                            public void onFail(HttpResponse response, Exception ex) {
                                progressDialog.dismiss();
                                // Shows the message from the failed response as a toast.
                                AlertManager.toast(getContext(), response.getMessage());
                            }
                        });
                break;
        }

    }


    /**
     * Returns the id of the first school whose name equals schoolName exactly, case included. It
     * returns "" when there is no list or no match.
     */
    private String getSchoolId(String schoolName) {
        if (schoolList != null) {
            for (School school : schoolList) {
                if (school.getName().equals(schoolName)) {
                    return school.getSchoolId();
                }
            }
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (blurSchoolQueryTask != null) {
            blurSchoolQueryTask.cancel(true);
            blurSchoolQueryTask = null;
        }
        // Runs every time this view is torn down, whether the user cancelled or saved, so leaving
        // the form always leads to the user center.
        goFragment(new UsercenterFragment());
    }

    /**
     * A non-static inner class, so doExecute can reach the fragment's loginReqService. The
     * listener receives its result or failure.
     */
    public class QueryBlurSchoolTask extends AppAsyncTask<String, Void, List<School>> {

        private RequestListener reqListener;

        public QueryBlurSchoolTask(RequestListener listener) {
            this.reqListener = listener;
        }

        @Override
        protected List<School> doExecute(String... params) throws Exception {
            // Only the first parameter is used.
            String schoolName = params[0];
            return loginReqService.queryBlurSchool(schoolName);
        }

        @Override
        protected void onResult(List<School> resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<List<School>> response, Exception ex) {
            reqListener.onFail(response, ex);
        }
    }
}
