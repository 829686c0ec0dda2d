/*
 * Shows the logged-in user's resume and routes to an editor for each part. Each onResume looks up
 * the resume, stores its id on the login user, then starts eight independent MycenterModel
 * requests, one per part; each listener fills only its own field, so parts arrive in any order and
 * some may still be null when the user taps. Taps open the part editors, the preview gets every
 * loaded part, the head image is picked from the gallery and saved by SaveHeadImgTask, and the
 * video text can be deleted. Part failures share Loaded's onFail.
 */
package com.zentero.cn.recruit.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.bean.AchievementInfo;
import com.zentero.cn.recruit.bean.AwardInfo;
import com.zentero.cn.recruit.bean.EducationExper;
import com.zentero.cn.recruit.bean.ExpectJobinfo;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.bean.ProjectexpInfo;
import com.zentero.cn.recruit.bean.ResumeInfo;
import com.zentero.cn.recruit.bean.SkillInfo;
import com.zentero.cn.recruit.bean.VideoInfo;
import com.zentero.cn.recruit.bean.WorkExperience;
import com.zentero.cn.recruit.commons.http.AppAsyncTask;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.requestHandler.MycenterReqService;
import com.zentero.cn.recruit.requestHandler.requestImpl.MycenterReqImpl;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 我的简历：loads the user's resume and its parts, and opens the screen of each part.
 */
public class PersonalResumeActivity extends RoboForActionBarActivity implements View.OnClickListener {
    /**
     * Request code for the gallery pick started from the head image row.
     */
    private static final int REQUEST_HEADIMG = 1;

    @InjectView(R.id.tv_baseinfo)
    private TextView tvBaseinfo;
    @InjectView(R.id.tv_expectjob)
    private TextView tvExpectjob;
    @InjectView(R.id.tv_eduexp)
    private TextView tvEduexp;
    @InjectView(R.id.tv_workexp)
    private TextView tvWorkexp;
    @InjectView(R.id.tv_projectexp)
    private TextView tvProjectexp;
    @InjectView(R.id.tv_award)
    private TextView tvAward;
    @InjectView(R.id.tv_skill)
    private TextView tvSkill;
    @InjectView(R.id.tv_achievement)
    private TextView tvAchievement;
    @InjectView(R.id.tv_headimg)
    private TextView tvHeadimg;
    @InjectView(R.id.tv_video)
    private TextView tvVideo;
    @InjectView(R.id.bt_delvideo)
    private Button btDelvideo;

    private Context context;
    /**
     * One model serves every request of this screen.
     */
    private MycenterModel myCenterModel = new MycenterModel();

    /**
     * Null until the first load succeeds; the head image save and the video delete take their ids
     * from it.
     */
    private ResumeInfo baseResumeinfo;
    /**
     * Holds only the first expected job of the loaded list.
     */
    private ExpectJobinfo expectJobinfo;
    /**
     * Each part holds what its last successful load returned; a failed load leaves the earlier
     * value in place.
     */
    private List<WorkExperience> workExps;
    private List<EducationExper> educationExps;
    private List<ProjectexpInfo> projectexpInfos;
    private List<AwardInfo> awardInfos;
    private List<SkillInfo> skillInfos;
    private List<AchievementInfo> achievementInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_resume);
        context = this;
        setLeftTitle("返回");
        setTitle("我的简历");
        // The right title opens the preview, handled in onRightTitleClick.
        setRightTitle("预览");
        tvBaseinfo.setOnClickListener(this);
        tvExpectjob.setOnClickListener(this);
        tvEduexp.setOnClickListener(this);
        tvWorkexp.setOnClickListener(this);
        tvProjectexp.setOnClickListener(this);
        tvAward.setOnClickListener(this);
        tvSkill.setOnClickListener(this);
        tvAchievement.setOnClickListener(this);
        tvHeadimg.setOnClickListener(this);
        // tvVideo gets no listener; only its delete button reacts.
        btDelvideo.setOnClickListener(this);
    }

    /**
     * Reloads on every resume, so what the part screens saved is what the next screen gets.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A logged-in user is required; its id selects the resume and getId is called on it
        // directly.
        final LoginInfo loginUser = AccountUtils.getLoginUser();
        myCenterModel.queryResumeinfo("" + loginUser.getId(), new RequestListener<ResumeInfo>() {
            @Override
            public void onSuccess(ResumeInfo res) {
                baseResumeinfo = res;
                // The part screens take the resume id from the logged-in user.
                loginUser.setResumeId(res.getId());
                AccountUtils.setLoginUser(loginUser);
                // Parts load only once the resume id is known; a failed resume lookup loads none
                // of them.
                getResumeParts("" + res.getId());
            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                AlertManager.showErrorInfo(context, ex);
            }
        });
    }

    private void getResumeParts(String resumeId) {
        // The requests run without ordering among them; none waits for another.
        myCenterModel.getExpjobInfo(resumeId, new Loaded<List<ExpectJobinfo>>() {
            @Override
            public void onSuccess(List<ExpectJobinfo> res) {
                // A list of two jobs keeps the first; null or empty stores null, which the editor
                // then receives as null.
                expectJobinfo = res == null || res.size() == 0 ? null : res.get(0);
            }
        });
        myCenterModel.queryEdecationexperList(resumeId, new Loaded<List<EducationExper>>() {
            @Override
            public void onSuccess(List<EducationExper> res) {
                educationExps = res;
            }
        });
        myCenterModel.queryWorkexperList(resumeId, new Loaded<List<WorkExperience>>() {
            @Override
            public void onSuccess(List<WorkExperience> res) {
                workExps = res;
            }
        });
        myCenterModel.getProjectexpList(resumeId, "1", "100", new Loaded<List<ProjectexpInfo>>() {
            @Override
            public void onSuccess(List<ProjectexpInfo> res) {
                projectexpInfos = res;
            }
        });
        myCenterModel.getAwards(resumeId, new Loaded<List<AwardInfo>>() {
            @Override
            public void onSuccess(List<AwardInfo> res) {
                awardInfos = res;
            }
        });
        myCenterModel.getSkills(resumeId, new Loaded<List<SkillInfo>>() {
            @Override
            public void onSuccess(List<SkillInfo> res) {
                skillInfos = res;
            }
        });
        myCenterModel.getAchievement(resumeId, new Loaded<List<AchievementInfo>>() {
            @Override
            public void onSuccess(List<AchievementInfo> res) {
                achievementInfos = res;
            }
        });
        myCenterModel.getVideoInfo(resumeId, new Loaded<VideoInfo>() {
            @Override
            public void onSuccess(VideoInfo res) {
                // A missing video or empty content counts as no video.
                showVideo(res != null && !TextUtils.isEmpty(res.getContent()) ? res.getContent() : null);
            }
        });
    }

    private void showVideo(String content) {
        // null shows the no-video text and hides the delete button; any other text is shown with
        // the button.
        tvVideo.setText(content == null ? getString(R.string.resume_novideo) : content);
        btDelvideo.setVisibility(content == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only base info and the expected job go through the bundle; the other editors get no
        // extras from here.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_baseinfo:
                bundle.putSerializable("editbaseinfo", baseResumeinfo);
                goActivity(EditBaseinfoActivity.class, bundle);
                break;
            case R.id.tv_expectjob:
                bundle.putSerializable("edit_expectjob", expectJobinfo);
                goActivity(EditExpectJobinfoActivity.class, bundle);
                break;
            case R.id.tv_eduexp:
                goActivity(EditEduexpActivity.class);
                break;
            case R.id.tv_workexp:
                goActivity(EditWorkexpActivity.class);
                break;
            case R.id.tv_projectexp:
                goActivity(EditProjectexpActivity.class);
                break;
            case R.id.tv_award:
                goActivity(EditAwardActivity.class);
                break;
            case R.id.tv_skill:
                goActivity(EditSkillActivity.class);
                break;
            case R.id.tv_achievement:
                goActivity(EditAchievementActivity.class);
                break;
            case R.id.tv_headimg:
                // The picked image comes back to onActivityResult under REQUEST_HEADIMG.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_HEADIMG);
                break;
            case R.id.bt_delvideo:
                // Deletes by the loaded resume's id; on success the screen switches to the
                // no-video state without reloading.
                myCenterModel.delVideoInfo("" + baseResumeinfo.getId(), new Loaded<Object>() {
                    @Override
                    public void onSuccess(Object res) {
                        AlertManager.toast(context, "删除成功");
                        showVideo(null);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the loaded resume, because SaveHeadImgTask reads its user and resume ids.
        if (requestCode == REQUEST_HEADIMG && resultCode == RESULT_OK && baseResumeinfo != null) {
            try {
                // The picked Uri is opened here; if that throws, the error is shown and no task
                // starts.
                new SaveHeadImgTask().execute(getContentResolver().openInputStream(data.getData()));
            } catch (Exception ex) {
                AlertManager.showErrorInfo(context, ex);
            }
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    public void onRightTitleClick() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("editbaseinfo", baseResumeinfo);
        bundle.putSerializable("edit_expectjob", expectJobinfo);
        // Each list is cast to Serializable; a null part goes in as null, and a loaded list must
        // itself be serializable for the cast to pass.
        bundle.putSerializable("editworkexp", (Serializable) workExps);
        bundle.putSerializable("editeduexp", (Serializable) educationExps);
        bundle.putSerializable("editachievement", (Serializable) achievementInfos);
        bundle.putSerializable("editprojectexp", (Serializable) projectexpInfos);
        bundle.putSerializable("editskill", (Serializable) skillInfos);
        bundle.putSerializable("editaward", (Serializable) awardInfos);
        // Parts still loading are sent as null.
        goActivity(PreviewResumeActivity.class, bundle);
    }

    /**
     * A part that fails to load stays unset and shows the error.
     */
    abstract class Loaded<T> implements RequestListener<T> {
        @Override
        public void onFail(HttpResponse<T> response, Exception ex) {
            AlertManager.showErrorInfo(context, ex);
        }
    }

    // 上传图片，再设为简历头像
    class SaveHeadImgTask extends AppAsyncTask<InputStream, Void, Object> {
        private MycenterReqService mycenterReqService = new MycenterReqImpl();

        @Override
        protected Object doExecute(InputStream... params) throws Exception {
            // The upload must come first because its result, read as a String path, is what
            // saveHeadImg records.
            String headPath = (String) mycenterReqService.uploadImg(params[0]);
            // User id and resume id come from the loaded resume, turned into Strings by
            // concatenation.
            return mycenterReqService.saveHeadImg("" + baseResumeinfo.getUserId(), "" + baseResumeinfo.getId(), headPath);
        }

        @Override
        protected void onResult(Object res) {
            // No view is refreshed; success only shows a toast.
            AlertManager.toast(context, "保存成功");
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            AlertManager.showErrorInfo(context, ex);
        }
    }
}
