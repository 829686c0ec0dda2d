/*
 * Shows a read-only preview of a resume built entirely from data the launching Intent carries.
 * onCreate inflates the layout, then initView checks for a logged-in user; it either finishes the
 * screen or creates one adapter per section list. Only when the screen is not finishing does
 * initData read the serialized extras into fields. It then calls showBaseResumeinfo, which fills
 * the personal fields and feeds each section list to its adapter, and showExpectedJobs, which
 * fills the job-intention block. The adapters must exist before showBaseResumeinfo runs, which is
 * why initView must come first.
 */
package com.zentero.cn.recruit.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.adapter.AchievementLvAdapter;
import com.zentero.cn.recruit.adapter.AwardLvAdapter;
import com.zentero.cn.recruit.adapter.EducationexpLvAdapter;
import com.zentero.cn.recruit.adapter.ProjectexpPreviewLvAdapter;
import com.zentero.cn.recruit.adapter.SkillLvAdapter;
import com.zentero.cn.recruit.adapter.WorkexpLvAdapter;
import com.zentero.cn.recruit.bean.AchievementInfo;
import com.zentero.cn.recruit.bean.AwardInfo;
import com.zentero.cn.recruit.bean.EducationExper;
import com.zentero.cn.recruit.bean.ExpectJobinfo;
import com.zentero.cn.recruit.bean.ProjectexpInfo;
import com.zentero.cn.recruit.bean.ResumeInfo;
import com.zentero.cn.recruit.bean.SkillInfo;
import com.zentero.cn.recruit.bean.WorkExperience;
import com.zentero.cn.recruit.module.mycenter.SetHeadImage;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.view.CircleImageView;
import com.zentero.cn.recruit.view.MyRatingBar;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Every view field below is injected from activity_preview_resume by RoboGuice, so the fields are
 * usable only after setContentView in onCreate. Each list section pairs a ListView with a TextView
 * placeholder, and a matching show helper keeps exactly one of the two visible.
 */
public class PreviewResumeActivity extends RoboForActionBarActivity implements View.OnClickListener {

    /**
     * Holds this activity and is assigned in onCreate before initView, which uses it for the
     * toast, the head image and every adapter constructor.
     */
    private Context context;
    //体验工作
    @InjectView(R.id.tv_nowork)
    private TextView tvNowork;
    /**
     * Disabled in initView so that rows in the preview cannot be tapped, as are the five other
     * section lists.
     */
    @InjectView(R.id.lv_workexp)
    private ListView lvWorkexp;

    @InjectView(R.id.tv_noedu)
    private TextView tvNoedu;
    @InjectView(R.id.lv_eduexp)
    private ListView lvEduexp;
    @InjectView(R.id.lv_achievement)
    private ListView lvAchievement;
    @InjectView(R.id.tv_noachievement)
    private TextView tvNoachievement;
    @InjectView(R.id.lv_projectexp)
    private ListView lvProjectexp;
    @InjectView(R.id.tv_noprojectexp)
    private TextView tvNoprojectexp;
    @InjectView(R.id.lv_skill)
    private ListView lvSkill;
    @InjectView(R.id.tv_noskill)
    private TextView tvNoSkill;
    @InjectView(R.id.lv_award)
    private ListView lvAward;
    @InjectView(R.id.tv_noaward)
    private TextView tvNoAward;

    //修改基本信息
    @InjectView(R.id.tv_edit_baseinfo)
    private TextView tvEditBaseinfo;
    @InjectView(R.id.tv_name)
    private TextView tvName;
    @InjectView(R.id.tv_mobile)
    private TextView tvMobile;
    @InjectView(R.id.tv_email)
    private TextView tvEmail;
    @InjectView(R.id.tv_titlev)
    private TextView tvTitlev;
    @InjectView(R.id.tv_nicknamev)
    private TextView tvNickNamev;
    @InjectView(R.id.tv_genderv)
    private TextView tvGenderv;
    @InjectView(R.id.tv_mincuv)
    private TextView tvMincuv;
    @InjectView(R.id.tv_politiv)
    private TextView tvPolitiv;
    @InjectView(R.id.tv_marrystatev)
    private TextView tvMarrystatev;
    @InjectView(R.id.tv_mobilev)
    private TextView tvMobilev;
    @InjectView(R.id.tv_qqv)
    private TextView tvQqv;
    @InjectView(R.id.tv_emailv)
    private TextView tvEmailv;
    @InjectView(R.id.tv_birthdayv)
    private TextView tvBirthdayv;
    @InjectView(R.id.tv_birthplacev)
    private TextView tvBirthdayplacev;
    @InjectView(R.id.tv_highxueliv)
    private TextView tvHighxueliv;
    @InjectView(R.id.tv_schmajorv)
    private TextView tvSchmajorv;
    @InjectView(R.id.tv_jobdistrictv)
    private TextView tvJobdistrictv;
    @InjectView(R.id.tv_workyeariv)
    private TextView tvWorkyearv;
    @InjectView(R.id.tv_cityv)
    private TextView tvCityv;
    @InjectView(R.id.tv_expectjobv)
    private TextView tvExpectjobv;
    @InjectView(R.id.tv_expectsalaryv)
    private TextView tvExoectSalaryv;
    @InjectView(R.id.tv_jobnaturev)
    private TextView tvJobnaturev;
    @InjectView(R.id.tv_currstatusv)
    private TextView tvCurrstatusv;
    @InjectView(R.id.tv_firstxueliv)
    private TextView tvFirstxueliv;
    @InjectView(R.id.tv_graduateschv)
    private TextView tvGraduateschv;
    @InjectView(R.id.tv_goodatv)
    private TextView tvGoodatv;
    @InjectView(R.id.tv_goodatzzv)
    private TextView tvGoodatzzv;
    @InjectView(R.id.tv_interestv)
    private TextView tvInterestv;
    @InjectView(R.id.tv_interestzzv)
    private TextView tvInterestzzv;
    @InjectView(R.id.tv_inventv)
    private TextView tvInventv;
    @InjectView(R.id.tv_selfintrov)
    private TextView tvSelfintro;
    @InjectView(R.id.tv_isopenv)
    private TextView tvIsopenv;
    @InjectView(R.id.tv_isopennamev)
    private TextView tvIsopenNamev;

    //求职意向
    @InjectView(R.id.tv_first_expjobv)
    private TextView tvFirstExpjobv;
    @InjectView(R.id.tv_first_expsalaryv)
    private TextView tvFirstExpsalaryv;
    @InjectView(R.id.tv_first_expaddrv)
    private TextView tvFirstExpaddrv;
    @InjectView(R.id.tv_sec_expjobv)
    private TextView tvSecExpjobv;
    @InjectView(R.id.tv_sec_expsalaryv)
    private TextView tvSecExpsalaryv;
    @InjectView(R.id.tv_sec_expaddrv)
    private TextView tvSecExpaddrv;
    @InjectView(R.id.tv_exphangyev)
    private TextView tvExoectHangyev;
    /**
     * Set from the expectation's innovate value in showExpectedJobs; left untouched when that
     * value is null.
     */
    @InjectView(R.id.ratingBar)
    private MyRatingBar myRatingBar;
    @InjectView(R.id.tv_expcompanyv)
    private TextView tvExpcompanyv;
    @InjectView(R.id.tv_isaccept_buildcom_v)
    private TextView tvIsacceptBuildcomv;
    @InjectView(R.id.tv_buildcom_desc_v)
    private TextView tvBuildcomDescv;


    /**
     * Loaded from the logged-in account's head image, not from the resume extras, so it reflects
     * the current user even when previewing passed-in data.
     */
    @InjectView(R.id.head_img)
    private CircleImageView headimg;

    /**
     * Shows the head image audit state; showBaseResumeinfo changes it only for statuses 1, 2 and
     * 3.
     */
    @InjectView(R.id.tv_headimg_status)
    private TextView tvHeadimgStatus;


    /**
     * The initial empty list is replaced in initData by the Intent extra, which may be null; every
     * consumer checks for null before use.
     */
    private List<WorkExperience> workExps = new ArrayList<WorkExperience>();
    /**
     * Created only in initView and only when a user is logged in; it stays null otherwise, which
     * is safe only because onCreate then skips initData.
     */
    private WorkexpLvAdapter workexpLvAdapter;
    private List<EducationExper> educationExps = new ArrayList<EducationExper>();
    private EducationexpLvAdapter educationexpLvAdapter;

    private List<AchievementInfo> achievementInfos = new ArrayList<AchievementInfo>();
    private AchievementLvAdapter achievementLvAdapter;

    private List<ProjectexpInfo> projectexpInfos = new ArrayList<ProjectexpInfo>();
    private ProjectexpPreviewLvAdapter projectexpLvAdapter;

    private List<SkillInfo> skillInfos = new ArrayList<SkillInfo>();
    private SkillLvAdapter skillLvAdapter;

    private List<AwardInfo> awardInfos = new ArrayList<AwardInfo>();
    private AwardLvAdapter awardLvAdapter;

    //基础简历
    private ResumeInfo baseResumeinfo;
    /**
     * Null when the launching Intent has no "edit_expectjob" extra; showExpectedJobs then leaves
     * the whole expectation block as the layout defines it.
     */
    private ExpectJobinfo expectJobinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_resume);
        // Must be assigned before initView, which passes context to AlertManager, SetHeadImage and
        // the adapter constructors.
        context = this;
        initView();
        // No logged-in user: adapters were not set up, so nothing can be shown
        if (isFinishing()) {
            return;
        }
        initData();
    }

    /**
     * Sets the title bar, then branches on the login user: with no user it toasts and calls
     * finish(), which onCreate detects through isFinishing(). Otherwise it loads the head image
     * and wires all six section lists to fresh adapters.
     */
    private void initView() {
        setLeftTitle("返回");
        setTitle("简历预览");

        if (AccountUtils.getLoginUser() == null) {
            AlertManager.toast(context, "用户信息异常，请重新登录");
            finish();
        } else {
            // getLoginUser() is called a second time here; the null check above only guards the
            // first call.
            SetHeadImage.setHeadImage(context,headimg, AccountUtils.getLoginUser().getHeadImg());

            //体验经历
            workexpLvAdapter = new WorkexpLvAdapter(context);
            lvWorkexp.setAdapter(workexpLvAdapter);
            lvWorkexp.setEnabled(false);

            educationexpLvAdapter = new EducationexpLvAdapter(context);
            lvEduexp.setAdapter(educationexpLvAdapter);
            lvEduexp.setEnabled(false);

            achievementLvAdapter = new AchievementLvAdapter(context);
            lvAchievement.setAdapter(achievementLvAdapter);
            lvAchievement.setEnabled(false);

            projectexpLvAdapter = new ProjectexpPreviewLvAdapter(context);
            lvProjectexp.setAdapter(projectexpLvAdapter);
            lvProjectexp.setEnabled(false);

            skillLvAdapter = new SkillLvAdapter(context);
            lvSkill.setAdapter(skillLvAdapter);
            lvSkill.setEnabled(false);

            awardLvAdapter = new AwardLvAdapter(context);
            lvAward.setAdapter(awardLvAdapter);
            lvAward.setEnabled(false);
        }
    }

    /**
     * Each extra is read under a fixed key and cast without checking; a key the caller did not set
     * yields null. The section lists must be read before showBaseResumeinfo, because that method
     * is what hands them to the adapters.
     */
    private void initData() {
        Intent intent = getIntent();
        baseResumeinfo = (ResumeInfo) intent.getSerializableExtra("editbaseinfo");
        expectJobinfo = (ExpectJobinfo) intent.getSerializableExtra("edit_expectjob");
        workExps = (List<WorkExperience>) intent.getSerializableExtra("editworkexp");
        educationExps = (List<EducationExper>) intent.getSerializableExtra("editeduexp");
        achievementInfos = (List<AchievementInfo>) intent.getSerializableExtra("editachievement");
        projectexpInfos = (List<ProjectexpInfo>) intent.getSerializableExtra("editprojectexp");
        skillInfos = (List<SkillInfo>) intent.getSerializableExtra("editskill");
        awardInfos = (List<AwardInfo>) intent.getSerializableExtra("editaward");
        // Base info is rendered before expectations, but the two touch disjoint views, so their
        // order only matters relative to the extras being read.
        showBaseResumeinfo();
        showExpectedJobs();
    }


    private void showBaseResumeinfobak() {
        if (baseResumeinfo != null) {
            tvName.setText(baseResumeinfo.getRealName());
            tvMobile.setText(baseResumeinfo.getPhone());
            tvEmail.setText(baseResumeinfo.getEmail());
            tvBirthdayv.setText(baseResumeinfo.getBirthday());
            tvHighxueliv.setText(baseResumeinfo.getEducation_cn());
            tvWorkyearv.setText(baseResumeinfo.getExperience_cn());
            tvCityv.setText(baseResumeinfo.getDistrict_cn());
            tvExpectjobv.setText(baseResumeinfo.getJobs_cn());
            tvExoectSalaryv.setText(baseResumeinfo.getWage_cn());
            tvJobnaturev.setText(baseResumeinfo.getNature_cn());
            tvCurrstatusv.setText(baseResumeinfo.getCurrent_cn());

            if (workExps != null && workExps.size() > 0) {
                workexpLvAdapter.set(workExps);
                showNowork(false);
            } else {
                showNowork(true);
            }

            if (educationExps != null && educationExps.size() > 0) {
                educationexpLvAdapter.set(educationExps);
                showNoedu(false);
            } else {
                showNoedu(true);
            }
        }
    }

    /**
     * Everything, including the six section lists, sits under the null check on baseResumeinfo.
     * With no base info, no adapter gets data, and the placeholders and lists keep their layout
     * visibility even if lists were passed.
     */
    private void showBaseResumeinfo() {
        if (baseResumeinfo != null) {
            // A null audit status becomes 0, which matches no branch below, so the label keeps its
            // layout state.
            int auditStatus = baseResumeinfo.getHeadImgAuditStatus() == null ? 0 : baseResumeinfo.getHeadImgAuditStatus();
            // 1 hides the label, 2 shows the pending text, and 3 shows the rejected text. Any
            // other value, or none, leaves the label as the layout sets it.
            if (auditStatus == 1) {
                tvHeadimgStatus.setVisibility(View.GONE);
            } else if (auditStatus == 2) {
                tvHeadimgStatus.setVisibility(View.VISIBLE);
                tvHeadimgStatus.setText("头像审核中");
            } else if (auditStatus == 3) {
                tvHeadimgStatus.setVisibility(View.VISIBLE);
                String status = "审核未通过";
                // The remark is appended only when non-empty. For example, a remark "blurry"
                // yields "审核未通过,原因:blurry", and an empty or null remark leaves just "审核未通过".
                if (!TextUtils.isEmpty(baseResumeinfo.getHeadImgAuditRemark())) {
                    status = status + ",原因:" + baseResumeinfo.getHeadImgAuditRemark();
                }
                tvHeadimgStatus.setText(status);
            }

            tvName.setText(baseResumeinfo.getRealName());
            tvMobile.setText(baseResumeinfo.getPhone());
            tvEmail.setText(baseResumeinfo.getEmail());
            tvTitlev.setText(baseResumeinfo.getTitle());
            tvNickNamev.setText(baseResumeinfo.getNickName());
            // Sex is stored as a code and converted by ResumeInfo.sex2str; when it is null the
            // gender view keeps its layout text instead of being cleared.
            if (baseResumeinfo.getSex() != null) {
                tvGenderv.setText(ResumeInfo.sex2str(baseResumeinfo.getSex()));
            }
            tvMincuv.setText(baseResumeinfo.getFamily());
            tvPolitiv.setText(baseResumeinfo.getPoliticalAtti());
            // Marital status follows the same pattern: it is converted only when present,
            // otherwise the existing text stays.
            if (baseResumeinfo.getMarital() != null) {
                tvMarrystatev.setText(ResumeInfo.marital2str(baseResumeinfo.getMarital()));
            }
            // The phone number appears twice, once in the header (tvMobile) and once in the detail
            // block; the email does the same below.
            tvMobilev.setText(baseResumeinfo.getPhone());
            tvQqv.setText(baseResumeinfo.getqQ());
            tvEmailv.setText(baseResumeinfo.getEmail());
            tvBirthdayv.setText(baseResumeinfo.getBirthday());
            tvBirthdayplacev.setText(baseResumeinfo.getBirthplace());
            tvHighxueliv.setText(baseResumeinfo.getEducation_cn());
            tvSchmajorv.setText(baseResumeinfo.getMajor_cn());
            // The job district view takes district_cn, while the city view below takes the
            // free-text address, so the two can differ.
            tvJobdistrictv.setText(baseResumeinfo.getDistrict_cn());

            tvWorkyearv.setText(baseResumeinfo.getExperience_cn());
            tvCityv.setText(baseResumeinfo.getAddress());
            tvExpectjobv.setText(baseResumeinfo.getJobs_cn());
            tvExoectSalaryv.setText(baseResumeinfo.getWage_cn());
            tvJobnaturev.setText(baseResumeinfo.getNature_cn());
            tvCurrstatusv.setText(baseResumeinfo.getCurrent_cn());
            tvFirstxueliv.setText(baseResumeinfo.getFirstDegree());
            tvGraduateschv.setText(baseResumeinfo.getFirstPproCollege());
            tvGoodatv.setText(baseResumeinfo.getBestAt());
            tvGoodatzzv.setText(baseResumeinfo.getAtZz());
            tvInterestv.setText(baseResumeinfo.getMostInterest());
            tvInterestzzv.setText(baseResumeinfo.getInterestZz());
            tvInventv.setText(baseResumeinfo.getInvents());
            // The self-introduction view is filled from the specialty field.
            tvSelfintro.setText(baseResumeinfo.getSpecialty());
            // The same isopen2str conversion serves both the resume's own visibility flag and the
            // head image's visibility flag.
            if (baseResumeinfo.getIsOpen() != null) {
                tvIsopenv.setText(ResumeInfo.isopen2str(baseResumeinfo.getIsOpen()));
            }
            if (baseResumeinfo.getHeadImgIsOpen() != null) {
                tvIsopenNamev.setText(ResumeInfo.isopen2str(baseResumeinfo.getHeadImgIsOpen()));
            }

            // Each section follows one rule. A non-null, non-empty list goes to its adapter and
            // the placeholder is hidden. A null or empty list shows the placeholder and hides the
            // ListView. For example, an empty workExps list calls showNowork(true).
            if (workExps != null && workExps.size() > 0) {
                workexpLvAdapter.set(workExps);
                showNowork(false);
            } else {
                showNowork(true);
            }

            if (educationExps != null && educationExps.size() > 0) {
                educationexpLvAdapter.set(educationExps);
                showNoedu(false);
            } else {
                showNoedu(true);
            }

            if (achievementInfos != null && achievementInfos.size() > 0) {
                achievementLvAdapter.set(achievementInfos);
                showNoachievement(false);
            } else {
                showNoachievement(true);
            }

            if (projectexpInfos != null && projectexpInfos.size() > 0) {
                projectexpLvAdapter.set(projectexpInfos);
                showNoProjectexp(false);
            } else {
                showNoProjectexp(true);
            }

            if (skillInfos != null && skillInfos.size() > 0) {
                skillLvAdapter.set(skillInfos);
                showNoSkill(false);
            } else {
                showNoSkill(true);
            }

            if (awardInfos != null && awardInfos.size() > 0) {
                awardLvAdapter.set(awardInfos);
                showNoAward(false);
            } else {
                showNoAward(true);
            }
        }
    }

    /**
     * Fills the first and second job choices, the trade, the preferred company and the
     * build-company answer. Each text view is set even when its getter returns null, while the
     * rating is touched only when innovate is present.
     */
    private void showExpectedJobs() {
        if (expectJobinfo != null) {
            tvFirstExpjobv.setText(expectJobinfo.getFirstExpectWork());
            tvFirstExpsalaryv.setText(expectJobinfo.getFirstWage_cn());
            tvFirstExpaddrv.setText(expectJobinfo.getFirstCity());
            tvSecExpjobv.setText(expectJobinfo.getSecondExpectWork());
            tvSecExpsalaryv.setText(expectJobinfo.getSecondWage_cn());
            tvSecExpaddrv.setText(expectJobinfo.getSecondCity());
            tvExoectHangyev.setText(expectJobinfo.getTrade_cn());

            tvExpcompanyv.setText(expectJobinfo.getCompany());

            // The build-company acceptance text comes pre-formatted from ExpectJobinfo rather than
            // being converted here.
            tvIsacceptBuildcomv.setText(expectJobinfo.getIsAcceptBuildcomStr());

            tvBuildcomDescv.setText(expectJobinfo.getContent());
            if (expectJobinfo.getInnovate() != null) {
                // Guarded because getInnovate() can return null, and passing it on unchecked would
                // unbox null.
                myRatingBar.setCountSelected(expectJobinfo.getInnovate());
            }
        }
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * The left title action ("返回") runs the base handling and then closes the preview, returning
     * to whatever started it.
     */
    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }


    /**
     * With isshow true, the "no work experience" text replaces the list. With isshow false, the
     * list shows and the text is removed from layout by GONE, so it takes no space.
     */
    private void showNowork(boolean isshow) {
        if (isshow) {
            tvNowork.setVisibility(View.VISIBLE);
            lvWorkexp.setVisibility(View.GONE);
        } else {
            tvNowork.setVisibility(View.GONE);
            lvWorkexp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle for education: true shows the placeholder and removes the education list; false
     * does the reverse.
     */
    private void showNoedu(boolean isshow) {
        if (isshow) {
            tvNoedu.setVisibility(View.VISIBLE);
            lvEduexp.setVisibility(View.GONE);
        } else {
            tvNoedu.setVisibility(View.GONE);
            lvEduexp.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Same toggle for achievements, called only from showBaseResumeinfo after the list has been
     * checked for null or empty.
     */
    private void showNoachievement(boolean isshow) {
        if (isshow) {
            tvNoachievement.setVisibility(View.VISIBLE);
            lvAchievement.setVisibility(View.GONE);
        } else {
            tvNoachievement.setVisibility(View.GONE);
            lvAchievement.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle for project experience, whose list uses the preview-specific project adapter.
     */
    private void showNoProjectexp(boolean isshow) {
        if (isshow) {
            tvNoprojectexp.setVisibility(View.VISIBLE);
            lvProjectexp.setVisibility(View.GONE);
        } else {
            tvNoprojectexp.setVisibility(View.GONE);
            lvProjectexp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle for skills: the placeholder and the skill list are never visible together.
     */
    private void showNoSkill(boolean isshow) {
        if (isshow) {
            tvNoSkill.setVisibility(View.VISIBLE);
            lvSkill.setVisibility(View.GONE);
        } else {
            tvNoSkill.setVisibility(View.GONE);
            lvSkill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle for awards, the last section that showBaseResumeinfo processes.
     */
    private void showNoAward(boolean isshow) {
        if (isshow) {
            tvNoAward.setVisibility(View.VISIBLE);
            lvAward.setVisibility(View.GONE);
        } else {
            tvNoAward.setVisibility(View.GONE);
            lvAward.setVisibility(View.VISIBLE);
        }
    }

}
