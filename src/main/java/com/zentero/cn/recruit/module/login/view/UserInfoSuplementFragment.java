/*
 * Lets the user add a real name, school and enrollment year. Each edit of the school field starts
 * a fuzzy school lookup and cancels any lookup still pending. The lookup results fill schoolList,
 * whose names back the drop-down adapter. On submit the year is validated and the typed school
 * name is mapped back to an id from the latest results. SupplementTask then sends all three values
 * with the stored user's token and id and switches to UsercenterFragment.
 */
package com.zentero.cn.recruit.module.login.view;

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
import com.zentero.cn.recruit.commons.http.AppAsyncTask;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.fragment.MyBaseFragment;
import com.zentero.cn.recruit.requestHandler.LoginReqService;
import com.zentero.cn.recruit.requestHandler.requestImpl.LoginReqImpl;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.ValidatorUtils;
import com.zentero.cn.recruit.view.FragmentActionbarView;
import com.zentero.cn.recruit.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 个人信息补充
 */
public class UserInfoSuplementFragment extends MyBaseFragment implements View.OnClickListener {
    private static final String TAG = "UserInfoSuplementFragment";
    private View root;
    /**
     * Not injected; initView finds it in the inflated root by hand.
     */
    private Button btEnterdoudou;
    @InjectView(R.id.et_reallyname)
    private EditText etReallyName;
    @InjectView(R.id.et_school)
    private AutoCompleteTextView etSchool;
    @InjectView(R.id.et_encrollyears)
    private EditText etEncrollyears;
    @InjectView(R.id.fr_actionbar)
    private FragmentActionbarView fragmentActionbarView;
    private MyProgressDialog progressDialog;
    /**
     * Latest lookup result; getSchoolId resolves ids from it, and the drop-down is built from the
     * same list.
     */
    private List<School> schoolList;
    private ArrayAdapter schoolAdapter;
    private QueryBlurSchoolTask blurSchoolQueryTask;
    /**
     * Names shown in the drop-down, in schoolList order; refreshSchoollist refills this list in
     * place.
     */
    private List<String> schoolNames;
    private LoginReqService loginReqService = new LoginReqImpl();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in root because initView looks up the button and the action bar through it.
        root = inflater.inflate(R.layout.fragment_userinfo_suplement, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        btEnterdoudou = (Button) root.findViewById(R.id.bt_enterdoudou);
        btEnterdoudou.setOnClickListener(this);
        // Replaces the injected reference with the view found in root; the titles and listener
        // below go to that view.
        fragmentActionbarView = (FragmentActionbarView) root.findViewById(R.id.fr_actionbar);
        fragmentActionbarView.setLeftTitle("取消");
        fragmentActionbarView.setTitle("个人信息");
        View.OnClickListener actionbarListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both the left text button and the left icon close this screen; other action bar
                // ids are ignored.
                switch (v.getId()) {
                    case R.id.bar_left_btn:
                    case R.id.left_icon:
                        finish();
                        break;
                }
            }
        };
        fragmentActionbarView.setListener(actionbarListener);
        progressDialog = new MyProgressDialog(getContext());

        //模糊查询学校
        etSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lookup starts on every text change, so the previous task gets cancel(true)
                // first; typing "Ts" then "Tsi" calls cancel(true) on the "Ts" task before the
                // "Tsi" query starts.
                if (blurSchoolQueryTask != null) {
                    blurSchoolQueryTask.cancel(true);
                }
                blurSchoolQueryTask = new QueryBlurSchoolTask(new RequestListener<List<School>>() {
                            @Override
                            public void onSuccess(List<School> res) {
                                // Clearing the field on completion keeps the next text change from
                                // cancelling a task that has already finished.
                                blurSchoolQueryTask = null;
                                schoolList = res;
                                refreshSchoollist();
                            }

                            @Override
                            public void onFail(HttpResponse response, Exception ex) {
                                blurSchoolQueryTask = null;
                            }
                        }
                );
                // The whole current text, which may be empty, is the search term.
                blurSchoolQueryTask.execute(s.toString());

            }
        });
    }


    private void initData() {
        schoolNames = new ArrayList<>();
        schoolAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, schoolNames);
        etSchool.setAdapter(schoolAdapter);
    }

    public void refreshSchoollist() {
        // A null schoolList leaves the shared list empty, so the drop-down shows nothing; a new
        // adapter over the refilled list is attached each time.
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

    /**
     * Returns the id of the first school whose name equals the text exactly. For example, results
     * [{name "X University", id "12"}] and the text "X University" give "12". A name missing from
     * the latest results, or no results at all, gives "".
     */
    private String getSchoolId(String schoolname) {
        if (schoolList != null) {
            for (School school : schoolList) {
                if (school.getName().equals(schoolname)) {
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_enterdoudou:
                //提交补充信息
                String encrollYears = etEncrollyears.getText().toString().trim();
                // An invalid year only marks the field with an error; nothing is sent and no
                // dialog is shown.
                if (!ValidatorUtils.validateEncrollYears(encrollYears)) {
                    etEncrollyears.setError("请按照格式:20**（纯数字）输入入学年份");
                } else {
                    progressDialog.show();
                    // The order matters: SupplementTask reads params[0] as the real name,
                    // params[1] as the school id and params[2] as the year.
                    new SupplementTask().execute(etReallyName.getText().toString().trim(),
                            getSchoolId(etSchool.getText().toString().trim()), encrollYears);
                }

                break;

        }
    }

    /**
     * Sends real name, school id and enrollment year; on success the user center shows them.
     */
    class SupplementTask extends AppAsyncTask<String, Void, Void> {

        @Override
        protected Void doExecute(String... params) throws Exception {
            // The stored login user supplies the token and the id, which "" + turns into a string.
            LoginInfo loginInfo = AccountUtils.getLoginUser();
            loginReqService.updateExtraPersoninfo(loginInfo.getAccess_token(), "" + loginInfo.getId(),
                    params[0], params[1], params[2]);
            return null;
        }

        @Override
        protected void onResult(Void result) {
            progressDialog.dismiss();
            // This form closes first, then the user center opens and reloads the details from the
            // server.
            finish();
            goFragment(new UsercenterFragment());
        }

        @Override
        protected void onFailure(HttpResponse<Void> response, Exception ex) {
            progressDialog.dismiss();
            AlertManager.toast(getContext(), response.getMessage());
        }
    }

    /**
     * Runs queryBlurSchool with params[0] as the search text and passes the result or failure to
     * the listener given at construction.
     */
    public class QueryBlurSchoolTask extends AppAsyncTask<String, Void, List<School>> {
        private RequestListener reqListener;

        public QueryBlurSchoolTask(RequestListener listener) {
            this.reqListener = listener;
        }

        @Override
        protected List<School> doExecute(String... params) throws Exception {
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
