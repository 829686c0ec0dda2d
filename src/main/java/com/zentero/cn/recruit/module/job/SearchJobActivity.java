/*
 * Takes a keyword from the search field and optional city, education and experience filters from
 * the embedded SearchView. It puts them in a Bundle, opens SearchResultActivity and closes itself.
 * The keyboard's action key starts the search, the cancel text closes the screen, and a tap on the
 * root view hides the soft keyboard.
 */
package com.zentero.cn.recruit.module.job;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboActivity;
import com.zentero.cn.recruit.bean.Pickers;
import com.zentero.cn.recruit.util.ActivityUtil;
import com.zentero.cn.recruit.util.WindowUtils;

import roboguice.inject.InjectView;

public class SearchJobActivity extends RoboActivity implements View.OnClickListener {

    private static final String TAG = "SearchJobActivity";

    @InjectView(R.id.et_search)
    private EditText et_search;
    @InjectView(R.id.view_search)
    private SearchView view_search;//搜索条件
    @InjectView(R.id.tv_cancel)
    private TextView tv_cancel;//取消
    @InjectView(R.id.rootview)
    private View rootview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_job);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepting IME_ACTION_UNSPECIFIED as well as IME_ACTION_SEARCH lets keyboards
                // that report no specific action still start a search.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.i(TAG, "onEditorAction: search");
                    // The keyword is always put, even when empty, because SearchResultActivity
                    // injects it as a required extra. Each filter is put only when one is chosen,
                    // so the matching optional extras there stay null otherwise.
                    String keyword = et_search.getText().toString();
                    Bundle bundle = new Bundle();
                    bundle.putString(SearchResultActivity.KEY_WORD, keyword);
                    Pickers city = view_search.getCitySelected();
                    Pickers edu = view_search.getEducationSelected();
                    Pickers exper = view_search.getExperSelected();
                    if (city != null) {
                        bundle.putString(SearchResultActivity.KEY_CITY, city.getShowId());
                    }
                    if (edu != null) {
                        bundle.putString(SearchResultActivity.KEY_EDU, edu.getShowId());
                    }
                    if (exper != null) {
                        bundle.putString(SearchResultActivity.KEY_EXPER, exper.getShowId());
                    }
                    ActivityUtil.goActivity(SearchJobActivity.this, SearchResultActivity.class, bundle);
                    // Finishing after the launch removes this screen from the back stack, so going
                    // back from the results does not return here.
                    finish();
                }
                // Returning false leaves the event unconsumed, so the editor still runs its
                // default handling.
                return false;
            }
        });
        et_search.requestFocus();
        tv_cancel.setOnClickListener(this);
        rootview.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.rootview:
                WindowUtils.hideSoftKeyboard(this, v);
                break;
        }
    }

}
