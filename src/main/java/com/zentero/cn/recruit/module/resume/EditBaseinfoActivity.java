/*
 * Edits the basic section of a resume, fills the form from a ResumeInfo passed in the intent, and
 * saves it through MycenterModel. onCreate runs initView first, which builds every picker dialog
 * from the CategoryUtils caches and seeds each selected* field with a default. It then runs
 * initData, which overwrites those fields with the stored values. Picker listeners keep the
 * selected* fields and the labels on screen in step. Tapping the right title validates mobile and
 * email, then getBaseresumeParams reads the edit texts and selected* fields into a flat string map
 * for the save request.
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
import com.zentero.cn.recruit.bean.JobCategory;
import com.zentero.cn.recruit.bean.Pickers;
import com.zentero.cn.recruit.bean.ResumeInfo;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.dialog.MultilevelPickerDialog;
import com.zentero.cn.recruit.dialog.PickerDialog;
import com.zentero.cn.recruit.dialog.ThreelevelPickerDialog;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.CategoryUtils;
import com.zentero.cn.recruit.util.ValidatorUtils;
import com.zentero.cn.recruit.view.DisableEmojiEditText;
import com.zentero.cn.recruit.view.MyProgressDialog;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * Registered as the click listener for the root view and for every picker label. Each click either
 * hides the keyboard or opens the matching dialog.
 */
public class EditBaseinfoActivity extends RoboForActionBarActivity implements View.OnClickListener{
	private static final String TAG = "EditBaseinfoActivity";
	private Context context;
	/**
	 * Single-level pickers. Each is built once in initView and reused every time its label is
	 * tapped.
	 */
	private PickerDialog genderPicker,xueliPicker,maritalPicker,
			jobNaturePicker,workyearPicker,jobcurrentPicker,
			birthdayPicker,expectSalaryPicker;
	/**
	 * Cascading job picker opened from the expected-job label. Its confirmed level-three choice is
	 * what getBaseresumeParams sends as jobs/jobs_cn.
	 */
	private ThreelevelPickerDialog threelvlExpectJobPicker;
	private PickerDialog expectJobPicker;
	/**
	 * Two-level area picker. Its level-two choice lands in lvl2SelPicker and supplies
	 * district/district_cn.
	 */
	private MultilevelPickerDialog cityPickle;

	/**
	 * Performs the save request. A new instance is created per activity.
	 */
	private MycenterModel myCenterModel = new MycenterModel();
	private MyProgressDialog progressDialog;
	/**
	 * Sent as the resumeId parameter. It comes from the intent's resume if there is one, otherwise
	 * from the logged-in user.
	 */
	private String resumeId;
	/**
	 * Defaults to the second gender entry so it matches genderPicker.setDefaultSelected(1) on
	 * {"男","女"}.
	 */
	private String selectedGenderstr="女";
	/**
	 * Defaults to the second marital entry, matching maritalPicker.setDefaultSelected(1) on
	 * {"已婚","未婚"}.
	 */
	private String selectedMaritalstr = "未婚";
	/**
	 * Year and month strings joined as "year.month" into the birthday label on confirm.
	 */
	private String selectedYear,selectedMonth;
	/**
	 * Wheel contents for the area picker. levelTwoCitys is cleared and refilled in place whenever
	 * the level-one choice changes.
	 */
	private List<Pickers> levelOneCitys = new ArrayList<>();
	private List<Pickers> levelTwoCitys = new ArrayList<>();
	private ResumeInfo baseResumeinfo;
    /**
     * Current level-two area. It is reset to the first child on each level-one change, or rebuilt
     * from the stored district name in initData.
     */
    private Pickers lvl2SelPicker;

	/**
	 * Current choices of the single-level pickers and the values sent on save. A Pickers with an
	 * empty id marks "no match yet". Each onConfirm then falls back to the dialog's own current
	 * selection.
	 */
	private Pickers selectedExpectjobPicker, selectedExpectSalaryPicker,
	selectedJobCurrentPicker, selectedJobNaturePicker, selectedXueli,
	selectedWorkyear;

	/**
	 * Mirrors the two switches. Both listeners and initData write these, and getBaseresumeParams
	 * turns them into "1" or "0".
	 */
	private boolean isopen, isopenNameAndImg;
	/**
	 * Area code tree from CategoryUtils, looked up under the fixed key 520000. That entry maps
	 * level-one codes to maps whose keys are level-two codes.
	 */
	private Map<Integer, Map<Integer, Map<Integer, Integer>>> allOrdAreaMap;
	/**
	 * Area details by code. Used to turn codes from allOrdAreaMap into names and ids, and to match
	 * a stored district name.
	 */
	private Map<Integer, AreaCategory> allAreas;
	/**
	 * Current level-three job choice. Set by the three-level picker's listener, or by name lookup
	 * in initData.
	 */
	private Pickers selectedThreelvlExpectjpbPicker;

	@InjectView(R.id.rootview)            private View rootview;
	@InjectView(R.id.et_mincu)            private TextView etMincu;
	@InjectView(R.id.et_politicattr)      private TextView etPoliticattr;
	@InjectView(R.id.et_resumetitle)      private EditText etResumeTitle;
	@InjectView(R.id.et_name)             private EditText etName;
	@InjectView(R.id.et_nickname)         private EditText etNickName;
	@InjectView(R.id.et_mobile)           private EditText etMobile;
	@InjectView(R.id.et_email)            private EditText etEmail;
	@InjectView(R.id.et_qq)               private EditText etQQ;
	@InjectView(R.id.et_selfintro)        private DisableEmojiEditText etSelfintro;
	@InjectView(R.id.et_firstgraduatesch) private EditText etFirstgradeateSch;
	@InjectView(R.id.et_schmajor)         private EditText etSchmajor;
	@InjectView(R.id.et_goodatzz)         private EditText etGoodatzz;
	@InjectView(R.id.et_goodat)           private EditText etGoodat;
	@InjectView(R.id.et_interestzz)       private EditText etInterestzz;
	@InjectView(R.id.et_interest)         private EditText etInterest;
	@InjectView(R.id.et_invent)           private EditText etInvent;
	@InjectView(R.id.et_firstxueli)       private EditText etFirstxueli;
	@InjectView(R.id.tv_gender)           private TextView tvGender;
	@InjectView(R.id.tv_marrystatus)      private TextView tvMarrystatus;
	@InjectView(R.id.tv_highxueli)        private TextView tvHighxueli;
	@InjectView(R.id.tv_workyear)         private TextView tvWorkyear;
	@InjectView(R.id.tv_jobcurrent)       private TextView tvJObcurrent;
	@InjectView(R.id.tv_birthday)         private TextView tvBirthday;
	@InjectView(R.id.et_birthplace)       private EditText etBirthplace;
	@InjectView(R.id.tv_district)         private TextView tvDistrict;
	@InjectView(R.id.et_live_addr)        private EditText etLiveaddr;
	@InjectView(R.id.tv_jobnature)        private TextView tvJobnature;
	@InjectView(R.id.tv_expectjob)        private TextView tvExpectjob;
	@InjectView(R.id.tv_expectsalary)     private TextView tvExpectSalary;
	@InjectView(R.id.sw_isopen)           private SwitchButton swIsopen;
	@InjectView(R.id.sw_isopenname)       private SwitchButton swIsopenName;
	/**
	 * Shows the character count of the self-introduction, updated by MyTextWatcher.
	 */
	@InjectView(R.id.tv_textcount)        private TextView tvTextcount;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_baseinfo);

		context = this;
		// Must run before initData: initData overwrites the defaults the picker setup writes into
		// the selected* fields, and the order reversed would lose the stored values.
		initView();
		initData();
	}
	/**
	 * Sets up the title bar, the click and switch listeners, and all picker dialogs. It only reads
	 * the category caches, not the resume.
	 */
	private void initView() {
		setLeftTitle("返回");
		setTitle("基本信息");
		setRightTitle("保存");

		progressDialog = new MyProgressDialog(context);
		rootview.setOnClickListener(this);
		tvGender.setOnClickListener(this);
		tvMarrystatus.setOnClickListener(this);
		tvHighxueli.setOnClickListener(this);
		tvWorkyear.setOnClickListener(this);
		tvJObcurrent.setOnClickListener(this);
		tvBirthday.setOnClickListener(this);
		tvDistrict.setOnClickListener(this);
		tvJobnature.setOnClickListener(this);
		tvExpectjob.setOnClickListener(this);
		tvExpectSalary.setOnClickListener(this);
		// Keeps tvTextcount in step with the self-introduction length, including the setText done
		// in initData.
		etSelfintro.addTextChangedListener(new MyTextWatcher());
		// Only records the new state. Nothing is sent until the right title is tapped.
		swIsopen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.d(TAG, "onCheckedChanged: ischecke? " + isChecked);
				isopen = isChecked;
			}
		});
		swIsopenName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.d(TAG, "onCheckedChanged: ischecke? " + isChecked);
				isopenNameAndImg = isChecked;
			}
		});
		initGenderPicker();
		initMaritalPicker();
		initXueliPicker();
		initWorkyearPicker();
		initJobstatusPicker();
		initBirthdayPicker();
		initCityPicker();
		initCurrentPicker();
		initExpectjobPicker();
		initThreelvlExpectjobPicker();
		initExpectSalaryPicker();
	}
	/**
	 * Builds a two-entry gender wheel. onSelect tracks the wheel and onConfirm copies the tracked
	 * value to the label, so scrolling without confirming leaves the label as it was.
	 */
	private void initGenderPicker() {
		genderPicker = new PickerDialog((Activity) context);
		List<Pickers> seldata = new ArrayList<>();
		String[] name = {"男", "女"};

		for (int i = 0; i < name.length; i++)
			seldata.add(new Pickers(name[i]));

		genderPicker.setDatas(seldata);
		genderPicker.setDefaultSelected(1);
		genderPicker.setListener(new PickerDialog.SelectedListener() {
			@Override
			public void onSelect(Pickers pickers) {
				selectedGenderstr = pickers.getShowConetnt();
			}

			@Override
			public void onConfirm() {
				tvGender.setText(selectedGenderstr);
			}
		});

	}
	/**
	 * Same pattern as the gender picker, for marital status.
	 */
	private void initMaritalPicker() {
		maritalPicker = new PickerDialog((Activity) context);
		List<Pickers> seldata = new ArrayList<>();
		String[] name = {"已婚", "未婚"};

		for (int i = 0; i < name.length; i++)
			seldata.add(new Pickers(name[i]));

		maritalPicker.setDatas(seldata);
		maritalPicker.setDefaultSelected(1);
		maritalPicker.setListener(new PickerDialog.SelectedListener() {
			@Override
			public void onSelect(Pickers pickers) {
				selectedMaritalstr = pickers.getShowConetnt();
			}

			@Override
			public void onConfirm() {
				tvMarrystatus.setText(selectedMaritalstr);
			}
		});

	}
	/**
	 * Fills the highest-education wheel from the QS_EDU basic category list. The list must be
	 * non-empty, because seldata.get(0) seeds selectedXueli.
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
			}

			@Override
			public void onConfirm() {
				// An empty id means selectedXueli is the "no match" placeholder from
				// getSelectedPicker. Taking the dialog's current selection instead keeps the label
				// and the saved value from being blank.
				if (TextUtils.isEmpty(selectedXueli.getShowId())) {
					selectedXueli = xueliPicker.getSelected();
				}
				// The empty string prefix turns the content into a String even when getShowConetnt
				// returns a non-String value.
				tvHighxueli.setText("" + selectedXueli.getShowConetnt());
			}
		});
	}
	/**
	 * Current-job-status wheel from QS_CURRENT. Same default and empty-id fallback as the
	 * education picker.
	 */
	private void initCurrentPicker() {
		jobcurrentPicker = new PickerDialog((Activity) context);
		List<BasicCategory> currentCate = CategoryUtils.getAllOrdBasicCategoryMap().get(CategoryType.QS_CURRENT.getCacheId());
		List<Pickers> seldata = getPickerDatas(currentCate);

		jobcurrentPicker.setDatas(seldata);
		jobcurrentPicker.setDefaultSelected(0);
		selectedJobCurrentPicker = seldata.get(0);
		jobcurrentPicker.setListener(new PickerDialog.SelectedListener() {
			@Override
			public void onSelect(Pickers pickers) {
				selectedJobCurrentPicker = pickers;
			}

			@Override
			public void onConfirm() {
				if (TextUtils.isEmpty(selectedJobCurrentPicker.getShowId())) {
					selectedJobCurrentPicker = jobcurrentPicker.getSelected();
				}
				tvJObcurrent.setText(selectedJobCurrentPicker.getShowConetnt());
			}
		});
	}
	/**
	 * Expected salary wheel from QS_WAGE. onClick re-centres it on selectedExpectSalaryPicker
	 * before each show.
	 */
	private void initExpectSalaryPicker() {
		expectSalaryPicker = new PickerDialog((Activity) context);
		List<BasicCategory> wageCate = CategoryUtils.getAllOrdBasicCategoryMap().get(CategoryType.QS_WAGE.getCacheId());
		List<Pickers> seldata = getPickerDatas(wageCate);

		expectSalaryPicker.setDatas(seldata);
		expectSalaryPicker.setDefaultSelected(0);
		selectedExpectSalaryPicker = seldata.get(0);
		expectSalaryPicker.setListener(new PickerDialog.SelectedListener() {
			@Override
			public void onSelect(Pickers pickers) {
				selectedExpectSalaryPicker = pickers;
			}

			@Override
			public void onConfirm() {
				if (TextUtils.isEmpty(selectedExpectSalaryPicker.getShowId())) {
					selectedExpectSalaryPicker = expectSalaryPicker.getSelected();
				}
				tvExpectSalary.setText(selectedExpectSalaryPicker.getShowConetnt());
			}
		});
	}
	/**
	 * Flat wheel over the full job category list. Its confirm writes to the same tvExpectjob label
	 * as the three-level picker.
	 */
	private void initExpectjobPicker() {
		expectJobPicker = new PickerDialog((Activity) context);
		 List<JobCategory> jobCategories = CategoryUtils.getJobCategorys();
		List<Pickers> seldata = getJobPickerDatas(jobCategories);

		expectJobPicker.setDatas(seldata);
		expectJobPicker.setDefaultSelected(0);
		selectedExpectjobPicker = seldata.get(0);
		expectJobPicker.setListener(new PickerDialog.SelectedListener() {
			@Override
			public void onSelect(Pickers pickers) {
				selectedExpectjobPicker = pickers;
			}

			@Override
			public void onConfirm() {
				if (TextUtils.isEmpty(selectedExpectjobPicker.getShowId())) {
					selectedExpectjobPicker = expectJobPicker.getSelected();
				}
				tvExpectjob.setText(selectedExpectjobPicker.getShowConetnt());
			}
		});
	}
	/**
	 * Builds the three wheels from the first level-one job downward, so the initial level-two and
	 * level-three lists match the first level-one entry. With no level-one jobs it returns before
	 * any data or listener is set.
	 */
	private void initThreelvlExpectjobPicker() {
		threelvlExpectJobPicker = new ThreelevelPickerDialog((Activity) context);
		CategoryUtils.getJobCategorys();
		List<JobCategory> lvl1jobs = CategoryUtils.getLvl1OrderJobCategorys();
		List<Pickers> firstLvlJobs = getJobPickerDatas(lvl1jobs);
		if (firstLvlJobs.size() == 0) {
			firstLvlJobs.add(new Pickers("", ""));
			return;
		}
		threelvlExpectJobPicker.setLeveloneData(firstLvlJobs);
		// getLvl2JobPicker and getLvl3JobPicker never return an empty list, because they pad with
		// a ("","") placeholder. That is why get(0) below cannot fail.
		List<Pickers> lvl2Pickers = getLvl2JobPicker(firstLvlJobs.get(0));
		threelvlExpectJobPicker.setLeveltwoDatas(lvl2Pickers);

		List<Pickers> thirdLvlJobs = getLvl3JobPicker(lvl2Pickers.get(0));
		threelvlExpectJobPicker.setLevelthreeDatas(thirdLvlJobs);

		// Confirming without touching the wheels saves the first level-three job of the first
		// branch.
		selectedThreelvlExpectjpbPicker = thirdLvlJobs.get(0);
		threelvlExpectJobPicker.setListener(new ThreelevelPickerDialog.SelectedListener() {

			@Override
			public void onLeveloneSelect(Pickers pickers) {
				// Changing level one rebuilds level two, then cascades into onLeveltwoSelect with
				// its first entry. Level three and the selection then follow the new branch, and
				// no stale job from the old branch stays selected.
				List<Pickers> lvl2Pickers = getLvl2JobPicker(pickers);
				threelvlExpectJobPicker.setLeveltwoDatas(lvl2Pickers);
				threelvlExpectJobPicker.refresh();

				onLeveltwoSelect(lvl2Pickers.get(0));
			}

			@Override
			public void onLeveltwoSelect(Pickers pickers) {
				List<Pickers> thirdLvl = getLvl3JobPicker(pickers);
				threelvlExpectJobPicker.setLevelthreeDatas(thirdLvl);
				// Reset to the first level-three entry. Changing level two alone also clears any
				// earlier level-three choice.
				selectedThreelvlExpectjpbPicker = thirdLvl.get(0);
				threelvlExpectJobPicker.refresh();
			}

			@Override
			public void onLevelthreeSelect(Pickers pickers) {
				selectedThreelvlExpectjpbPicker = pickers;
			}

			@Override
			public void onConfirm() {
				// Placeholder entries have an empty id. In that case the dialog's own level-three
				// selection is used.
				if (TextUtils.isEmpty(selectedThreelvlExpectjpbPicker.getShowId())) {
					selectedThreelvlExpectjpbPicker = threelvlExpectJobPicker.getLvl3Selected();
				}
				tvExpectjob.setText(selectedThreelvlExpectjpbPicker.getShowConetnt());
			}
		});
	}
	/**
	 * Returns the children of a level-two job as wheel entries, or a single ("","") placeholder
	 * when the id is empty or there are no children.
	 */
	private List<Pickers> getLvl3JobPicker(Pickers lvl2Picker) {
		List<Pickers> thirdLvlJobs = new ArrayList<>();
		// A throwaway JobCategory carrying only the id, built because
		// CategoryUtils.getLvl3JobCategorys looks children up from a JobCategory.
		JobCategory lvl2Job = new JobCategory();
		String id = lvl2Picker.getShowId();
		if (TextUtils.isEmpty(id)) {
			thirdLvlJobs.add(new Pickers("", ""));
			return thirdLvlJobs;
		}
		// Ids in these pickers come from "" + getId(), so they parse back to the integer. The
		// empty placeholder id is caught just above.
		lvl2Job.setId(Integer.parseInt(lvl2Picker.getShowId()));

		List<JobCategory> lvl3jobs = CategoryUtils.getLvl3JobCategorys(lvl2Job);
		thirdLvlJobs = getJobPickerDatas(lvl3jobs);
		if (thirdLvlJobs.size() == 0) {
			thirdLvlJobs.add(new Pickers("", ""));
		}
		return thirdLvlJobs;
	}
	/**
	 * Looks up the children of a level-one job in the level-two map by its parsed id. A missing
	 * key yields null, which getJobPickerDatas turns into an empty list before the placeholder is
	 * added.
	 */
	private List<Pickers> getLvl2JobPicker(Pickers lvl1Picker) {
		List<Pickers> secLvlJobs = new ArrayList<>();
		 Map<Integer, List<JobCategory>> lvl2jobMap = CategoryUtils.getLvl2OrderJobCategorys();
		if (!TextUtils.isEmpty(lvl1Picker.getShowId())) {
			List<JobCategory> lvl2jobs = lvl2jobMap.get(Integer.parseInt(lvl1Picker.getShowId()));
             secLvlJobs = getJobPickerDatas(lvl2jobs);
		}
		if (secLvlJobs.size() == 0) {
			secLvlJobs.add(new Pickers("", ""));
		}
		return secLvlJobs;
	}
	/**
	 * Maps basic categories to (name, id-as-string) wheel entries in list order. The list must not
	 * be null, since size() is called on it.
	 */
	@NonNull
	private List<Pickers> getPickerDatas(List<BasicCategory> categories) {
		List<Pickers> seldata = new ArrayList<>();
		for (int i = 0; i < categories.size(); i++) {
			seldata.add(new Pickers(categories.get(i).getName(), "" + categories.get(i).getId()));
		}
		return seldata;
	}
	/**
	 * Same mapping for job categories, but a null list gives an empty result instead of failing.
	 */
	@NonNull
	private List<Pickers> getJobPickerDatas(List<JobCategory> categories) {
		List<Pickers> seldata = new ArrayList<>();
		if (categories != null) {
			for (int i = 0; i < categories.size(); i++) {
				seldata.add(new Pickers(categories.get(i).getCategoryname(), "" + categories.get(i).getId()));
			}
		}
		return seldata;
	}
	/**
	 * When called from initView, selectedWorkyear is still null because initData runs afterwards,
	 * so the first QS_EXPER entry becomes the default.
	 */
	private void initWorkyearPicker() {
		workyearPicker = new PickerDialog((Activity) context);
		List<BasicCategory> workyearCate = CategoryUtils.getAllOrdBasicCategoryMap().get(CategoryType.QS_EXPER.getCacheId());
		List<Pickers> seldata = getPickerDatas(workyearCate);
		workyearPicker.setDatas(seldata);
		if (selectedWorkyear != null) {
			workyearPicker.setOneLvlDefaultSelected(selectedWorkyear);
		} else {
			selectedWorkyear = seldata.get(0);
			workyearPicker.setOneLvlDefaultSelected(selectedWorkyear);
		}

		workyearPicker.setListener(new PickerDialog.SelectedListener() {
			@Override
			public void onSelect(Pickers pickers) {
				selectedWorkyear = pickers;
			}

			@Override
			public void onConfirm() {
				if (TextUtils.isEmpty(selectedWorkyear.getShowId())) {
					selectedWorkyear = workyearPicker.getSelected();
				}
				// The suffix is only on the label. selectedWorkyear keeps the bare category name,
				// so experience_cn is sent without it.
				tvWorkyear.setText(selectedWorkyear.getShowConetnt()+ "工作经验");
			}
		});
	}
	/**
	 * Job nature wheel from QS_JOBSNATURE. It builds the entries inline the same way
	 * getPickerDatas does.
	 */
	private void initJobstatusPicker() {
		jobNaturePicker = new PickerDialog((Activity) context);
		List<BasicCategory> jobnatures = CategoryUtils.getAllOrdBasicCategoryMap().get(CategoryType.QS_JOBSNATURE.getCacheId());
		List<Pickers> seldata = new ArrayList<>();
		for (int i = 0; i < jobnatures.size(); i++) {
			seldata.add(new Pickers(jobnatures.get(i).getName(), "" + jobnatures.get(i).getId()));
		}


		jobNaturePicker.setDatas(seldata);
		jobNaturePicker.setDefaultSelected(0);
		selectedJobNaturePicker = seldata.get(0);

		jobNaturePicker.setListener(new PickerDialog.SelectedListener() {
			@Override
			public void onSelect(Pickers pickers) {
				selectedJobNaturePicker = pickers;
			}

			@Override
			public void onConfirm() {
				if (TextUtils.isEmpty(selectedJobNaturePicker.getShowId())) {
					selectedJobNaturePicker = jobNaturePicker.getSelected();
				}
				tvJobnature.setText(selectedJobNaturePicker.getShowConetnt());
			}
		});
	}
	/**
	 * Year/month birthday picker. Years run from 1950 up to the current year, so a current year Y
	 * gives Y minus 1949 entries, and months come from the dialog itself.
	 */
	private void initBirthdayPicker() {
		Calendar c = Calendar.getInstance();
		final int year = c.get(Calendar.YEAR);
		c.get(Calendar.MONTH);

		birthdayPicker = new PickerDialog((Activity) context);
		// year/month mode
		birthdayPicker.setMode(PickerDialog.DATE_YM);
		List<Pickers> seldata = new ArrayList<>();
		// These match default year index 0 and month index 0 set below. Confirming straight away
		// shows "1950.01".
		selectedYear = "1950";
		selectedMonth = "01";
		for (int i = 1950; i <= year; i++) {
			seldata.add(new Pickers("" + i));
		}
		birthdayPicker.setDatas(seldata);
		birthdayPicker.setDefaultSelectedMonth(0);
		birthdayPicker.setDefaultSelectedYear(0);
		birthdayPicker.setmDateListener(new PickerDialog.DateSelectedListener() {
			@Override
			public void onSelectMonth(Pickers p) {
				selectedMonth = p.getShowConetnt();
			}

			@Override
			public void onSelectYear(Pickers p) {
				selectedYear = p.getShowConetnt();
			}

			@Override
			public void onConfirm() {
				// The label text becomes the birthday parameter verbatim, so its format is
				// whatever is shown here or loaded from the resume.
				tvBirthday.setText(selectedYear + "." + selectedMonth);
			}
		});

	}
	/**
	 * Builds level one from the keys under 520000 in the area code tree, resolving each code
	 * through allAreas for name, code and id. Without that key, no area picker is created.
	 */
	private void initCityPicker() {
		allOrdAreaMap = CategoryUtils.getAllAreaCodeMap();
		allAreas = CategoryUtils.getAllAreaCategoryMap();
		if (allOrdAreaMap.get(520000) == null) return;
		for (Integer areacode : allOrdAreaMap.get(520000).keySet()) {
			AreaCategory majorArea = allAreas.get(areacode);
			levelOneCitys.add(new Pickers(majorArea.getAreaName(), majorArea.getAreaCode(), "" + majorArea.getAreaId()));
		}

		cityPickle = new MultilevelPickerDialog((Activity) context);
		cityPickle.setLeveloneData(levelOneCitys);
		cityPickle.setListener(new MultilevelPickerDialog.SelectedListener() {
			@Override
			public void onLeveloneSelect(Pickers pickers) {
				// Rebuilds level two for the new level-one area and resets lvl2SelPicker to its
				// first child.
				generateLeveltwoData(pickers);
			}

			@Override
			public void onLeveltwoSelect(Pickers pickers) {
                // Only remembered here. The label changes on confirm.
                lvl2SelPicker = pickers;
			}

			@Override
			public void onConfirm() {
				tvDistrict.setText(lvl2SelPicker.getShowConetnt());
			}
		});

		if (levelOneCitys.size() == 0) return;
		if (levelOneCitys.size() > 0) {
			// Pre-fills level two for the first level-one area, so the dialog never opens with an
			// empty second wheel.
			generateLeveltwoData(levelOneCitys.get(0));
		}

	}
	/**
	 * Refills the shared levelTwoCitys list with the children of the given level-one area. It
	 * passes the list to the dialog, selects its first entry and redraws the second wheel.
	 */
	private void generateLeveltwoData(Pickers pickers) {
		// Cleared first because the same list instance is reused for every level-one change.
		// Without this, children of earlier choices would pile up.
		levelTwoCitys.clear();
		// The level-one entry's area code is the key into the level-one map under 520000.
		int parentid = Integer.parseInt(pickers.getAreacode());

		if (allOrdAreaMap.get(520000).get(parentid) == null) return;
		for (Integer areacode : allOrdAreaMap.get(520000).get(parentid).keySet()) {
			AreaCategory majorArea = allAreas.get(areacode);
			levelTwoCitys.add(new Pickers(majorArea.getAreaName(), majorArea.getAreaCode(), "" + majorArea.getAreaId()));
		}
		// Guarantees get(0) below has an entry even when the child map exists but is empty.
		if (levelTwoCitys.size() == 0) {
			levelTwoCitys.add(new Pickers("", ""));
		}

		cityPickle.setLeveltwoDatas(levelTwoCitys);
		lvl2SelPicker =  levelTwoCitys.get(0);
		cityPickle.refreshTow();

	}
	/**
	 * Loads the resume passed as "editbaseinfo". Without one, only resumeId is set, from the
	 * logged-in user, and every picker keeps its initView default.
	 */
	private void initData() {
		baseResumeinfo = (ResumeInfo) getIntent().getSerializableExtra("editbaseinfo");

		if (baseResumeinfo == null) {
			resumeId = "" + AccountUtils.getLoginUser().getResumeId();
			return;
		} else {
			resumeId = "" + baseResumeinfo.getId();

			etResumeTitle.setText(baseResumeinfo.getTitle());
			etName.setText(baseResumeinfo.getRealName());
			etNickName.setText(baseResumeinfo.getNickName());
			String s;
			if (baseResumeinfo.getSex() != null) {
				// A sex of 1 shows "男". Any other non-null value shows "女" and is later saved as
				// "2".
				s = baseResumeinfo.getSex() == 1 ? "男" : "女";
				tvGender.setText(s);
				selectedGenderstr = s;
			}
			if (baseResumeinfo.getMarital() != null) {
				s = baseResumeinfo.getMarital() == 1 ? "已婚" : "未婚";
				tvMarrystatus.setText(s);
				selectedMaritalstr = s;
			}

			etMincu.setText(baseResumeinfo.getFamily());
			etPoliticattr.setText(baseResumeinfo.getPoliticalAtti());

			if (baseResumeinfo.getMarital() != null)
			tvMarrystatus.setText(ResumeInfo.marital2str(baseResumeinfo.getMarital()));

			etMobile.setText(baseResumeinfo.getPhone());
			etQQ.setText(baseResumeinfo.getqQ());
			etEmail.setText(baseResumeinfo.getEmail());

			tvBirthday.setText(baseResumeinfo.getBirthday());
			etBirthplace.setText(baseResumeinfo.getBirthplace());
			etLiveaddr.setText(baseResumeinfo.getAddress());



			String education_cn = baseResumeinfo.getEducation_cn();
			tvHighxueli.setText(education_cn);
			// Matches the stored Chinese name back to a QS_EDU entry. With no match, the empty-id
			// placeholder lets onConfirm fall back to the wheel's selection.
			selectedXueli = getSelectedPicker(education_cn, CategoryType.QS_EDU);

			etSchmajor.setText(baseResumeinfo.getMajor_cn());
			String experience_cn = baseResumeinfo.getExperience_cn();
			// The label gets the suffix only for a non-empty name. A null or empty name leaves the
			// initView label text.
			if (!TextUtils.isEmpty(experience_cn)) {
				tvWorkyear.setText( experience_cn + "工作经验" );
			}
			selectedWorkyear = getSelectedPicker(experience_cn, CategoryType.QS_EXPER);

			String jobnature = baseResumeinfo.getNature_cn();
			tvJobnature.setText(jobnature);
			selectedJobNaturePicker = getSelectedPicker(jobnature,CategoryType.QS_JOBSNATURE);

			String district = baseResumeinfo.getDistrict_cn();
			// Scans every area for an exact name match. The loop does not stop, so with duplicate
			// names the last one iterated wins.
			if (district != null) {
				for (AreaCategory area : allAreas.values()) {
					if (district.equals(area.getAreaName())) {
						lvl2SelPicker = new Pickers(area.getAreaName(),area.getAreaCode(),""+area.getAreaId());
					}
				}
				tvDistrict.setText(district);
			}

			String expectjob = baseResumeinfo.getJobs_cn();
			tvExpectjob.setText(expectjob);
			// Searched against the full job list by name, so a level-one or level-two name also
			// matches.
			selectedThreelvlExpectjpbPicker = getSelectedJobPicker(expectjob);

			String expectSalary  = baseResumeinfo.getWage_cn();
			tvExpectSalary.setText(expectSalary);
			selectedExpectSalaryPicker = getSelectedPicker(expectSalary,CategoryType.QS_WAGE);

			etFirstxueli.setText(baseResumeinfo.getFirstDegree());
			etFirstgradeateSch.setText(baseResumeinfo.getFirstPproCollege());
			etGoodat.setText(baseResumeinfo.getBestAt());
			etGoodatzz.setText(baseResumeinfo.getAtZz());
			etInterest.setText(baseResumeinfo.getMostInterest());
			etInterestzz.setText(baseResumeinfo.getInterestZz());
			etInvent.setText(baseResumeinfo.getInvents());


			String current_cn = baseResumeinfo.getCurrent_cn();
			tvJObcurrent.setText(current_cn);
			selectedJobCurrentPicker = getSelectedPicker(current_cn,CategoryType.QS_CURRENT);
			etSelfintro.setText(baseResumeinfo.getSpecialty());

			// 0 means closed and any other value means open. The result is shown on the switch
			// without animation.
			if (baseResumeinfo.getIsOpen() != null) {
				if (baseResumeinfo.getIsOpen() == 0) {
					isopen = false;
				} else {
					isopen = true;
				}
				setResumeOpen(isopen);
			}

			if (baseResumeinfo.getHeadImgIsOpen() != null) {
				if (baseResumeinfo.getHeadImgIsOpen() == 0) {
					isopenNameAndImg = false;
				} else {
					isopenNameAndImg = true;
				}
				setNameAndImgOpen(isopenNameAndImg);
			}
		}
	}
	/**
	 * Returns the first job category whose name equals the argument, or an empty-id placeholder
	 * when it is null or unmatched.
	 */
	private Pickers getSelectedJobPicker(String expectjob) {
		if (expectjob != null) {
			List<JobCategory> jobCategories = CategoryUtils.getJobCategorys();
			for (JobCategory jobCategory : jobCategories) {
				if (expectjob.equals(jobCategory.getCategoryname())) {
					return new Pickers(jobCategory.getCategoryname(), "" + jobCategory.getId());
				}
			}
		}
		return new Pickers("", "");

	}
	/**
	 * Finds the first category of the given type whose name equals the text and returns it with
	 * its id. A null text or no match gives ("","").
	 */
	private Pickers getSelectedPicker(String current_cn, CategoryType type) {
		if (current_cn != null) {
			List<BasicCategory> categories = CategoryUtils.getAllOrdBasicCategoryMap().get(type.getCacheId());
			for (BasicCategory category : categories) {
				if (current_cn.equals(category.getName())) {
					return new Pickers(category.getName(), "" + category.getId());
				}
			}
		}
		return new Pickers("", "");
	}
	/**
	 * Shows a progress dialog and sends the current form. On success it stores the returned
	 * resume, toasts and closes. On failure it toasts and stays open, so the edits are kept for
	 * another try.
	 */
	private void saveResumeBaseinfo() {
		progressDialog.setMessage("正在保存...");
		progressDialog.show();
		// Built at tap time, so it reflects every edit and picker confirm made so far.
		Map<String, String> params = getBaseresumeParams();
		myCenterModel.saveBaseResumeinfo(params, new RequestListener<ResumeInfo>() {
			@Override
			public void onSuccess(ResumeInfo res) {
				progressDialog.dismiss();
				baseResumeinfo = res;
				AlertManager.toast(context, "保存成功");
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
	 * Collects the whole form into string parameters. Text fields come from the views and
	 * categorized fields from the selected* pickers as id plus display name. lvl2SelPicker and
	 * each selected* field must be non-null here.
	 */
	private Map<String, String> getBaseresumeParams() {
		Map<String, String> params = new HashMap<>();

		String title = etResumeTitle.getText().toString().trim();
		String realName = etName.getText().toString().trim();
		String nickName = etNickName.getText().toString().trim();

		// Only the exact string "男" maps to "1". Everything else, including the default "女", maps
		// to "2". Marital status uses the same rule with "已婚".
		String sex = selectedGenderstr.equals("男") ? "1" : "2";
		String family = etMincu.getText().toString().trim();
		String politicalAtti = etPoliticattr.getText().toString().trim();
		String marital = selectedMaritalstr.equals("已婚") ? "1" : "2";


		params.put("resumeId", resumeId);
		params.put("title", title);
		params.put("realName", realName);
		params.put("nickName", nickName);
		params.put("sex", sex);
		params.put("family", family);
		params.put("politicalAtti", politicalAtti);
		params.put("marital", marital);

		String phone = etMobile.getText().toString().trim();
		String email = etEmail.getText().toString().trim();
		String qq = etQQ.getText().toString().trim();
		String birthday = tvBirthday.getText().toString();
		String birthplace = etBirthplace.getText().toString().trim();
		String address = etLiveaddr.getText().toString().trim();

		params.put("phone", phone);
		params.put("email", email);
		params.put("qQ", qq);
		params.put("birthday", birthday);
		params.put("birthplace", birthplace);
		params.put("address", address);


		String education = selectedXueli.getShowId();
		String education_cn = selectedXueli.getShowConetnt();
		// major, trade and trade_cn go into the HashMap as null values. HashMap accepts null
		// values.
		String major = null;
		String major_cn = etSchmajor.getText().toString().trim();
		String experience = selectedWorkyear.getShowId();
		String experience_cn = selectedWorkyear.getShowConetnt();
		String nature = selectedJobNaturePicker.getShowId();
		String nature_cn = selectedJobNaturePicker.getShowConetnt();
		// The district id and name both come from the chosen or restored level-two area.
		String district_cn = lvl2SelPicker.getShowConetnt();
		String district = lvl2SelPicker.getShowId();

		params.put("education", education);
		params.put("education_cn", education_cn);
		params.put("major", major);
		params.put("major_cn", major_cn);
		params.put("experience", experience);
		params.put("experience_cn", experience_cn);
		params.put("nature", nature);
		params.put("nature_cn", nature_cn);
		params.put("district_cn", district_cn);
		params.put("district", district);

		// Only the three-level picker's choice is sent for jobs.
		String jobs = selectedThreelvlExpectjpbPicker.getShowId();

		String jobs_cn = selectedThreelvlExpectjpbPicker.getShowConetnt();
		String wage = selectedExpectSalaryPicker.getShowId();
		String wage_cn = selectedExpectSalaryPicker.getShowConetnt();

		params.put("jobs", jobs);
		params.put("jobs_cn", jobs_cn);
		params.put("wage_cn", wage_cn);
		params.put("wage", wage);

		String firstDegree = etFirstxueli.getText().toString().trim();
		String firstPproCollege = etFirstgradeateSch.getText().toString().trim();
		String bestAt = etGoodat.getText().toString().trim();
		String atZz = etGoodatzz.getText().toString();
		String mostInterest = etInterest.getText().toString().trim();
		String interestZz = etInterestzz.getText().toString().trim();
		String invents = etInvent.getText().toString().trim();
		String current = selectedJobCurrentPicker.getShowId();
		String current_cn = selectedJobCurrentPicker.getShowConetnt();

		params.put("firstDegree", firstDegree);
		params.put("firstPproCollege", firstPproCollege);
		params.put("bestAt", bestAt);
		params.put("atZz", atZz);
		params.put("mostInterest", mostInterest);
		params.put("interestZz", interestZz);
		params.put("invents", invents);
		params.put("current", current);
		params.put("current_cn", current_cn);

		String specialty = etSelfintro.getText().toString().trim();
		// isOpen and headImgIsOpen are sent as "1" when the switch is on and "0" when it is off.
		String isOpen = isopen ? "1" : "0"; // 1.true  0.false
		String headImgIsOpen = isopenNameAndImg ? "1" : "0"; // 1.true  0.false

		String trade = null;
		String trade_cn = null;

		params.put("specialty", specialty);
		params.put("isOpen", isOpen);
		params.put("headImgIsOpen", headImgIsOpen);
		params.put("trade", trade);
		params.put("trade_cn", trade_cn);


		return params;
	}

	/**
	 * Leaves without saving, so any unsaved edits are dropped.
	 */
	@Override
	public void onLeftClick() {
		super.onLeftClick();
		finish();
	}

	/**
	 * The save only starts when validation passes. Otherwise the error stays on the offending
	 * field.
	 */
	@Override
	public void onRightTitleClick() {
		super.onRightTitleClick();
		if (validateParams()) {
			saveResumeBaseinfo();
		}
	}

	/**
	 * Checks mobile first and email only when the mobile passes, so at most one field shows an
	 * error per tap. Returns true only if both pass.
	 */
	private boolean validateParams() {
		boolean res= false;
		String mobile = etMobile.getText().toString().trim();
		if (!ValidatorUtils.validateMobile(mobile)) {
			etMobile.setError("请输入正确的手机号");
		} else {
			String mail = etEmail.getText().toString().trim();
			if (!ValidatorUtils.validateMail(mail)) {
				etEmail.setError("请输入正确的邮箱");
			} else {
				res = true;
			}
		}
		return res;
	}

	/**
	 * Called from initData so the switch shows the stored flag.
	 */
	private void setResumeOpen(boolean ischecked) {
		// Set the animation play time to zero so that after changing the parameters, ischecked immediately changes
		swIsopen.setAnimationDuration(0);
		swIsopen.setChecked(ischecked);
		// Restore animation time to 250
		swIsopen.setAnimationDuration(250);
	}
	/**
	 * Same as setResumeOpen, for the name-and-photo switch.
	 */
	private void setNameAndImgOpen(boolean ischecked) {
		swIsopenName.setAnimationDuration(0);
		swIsopenName.setChecked(ischecked);
		swIsopenName.setAnimationDuration(250);
	}
	/**
	 * Every branch hides the keyboard. Most single-level pickers are re-centred on their selected*
	 * field before showing, so the wheel opens on the current or restored value.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Tapping empty space dismisses the keyboard.
			case R.id.rootview:
				hideSoftKeyboard(v);
				break;

			case R.id.tv_expectjob:
				hideSoftKeyboard(v);
				threelvlExpectJobPicker.show();
				break;
			case R.id.tv_expectsalary:
				hideSoftKeyboard(v);
				// Picks up a value restored in initData or confirmed earlier.
				expectSalaryPicker.setOneLvlDefaultSelected(selectedExpectSalaryPicker);
				expectSalaryPicker.show();
				break;
			case R.id.tv_gender:
				genderPicker.show();
				hideSoftKeyboard(v);
				break;
			case R.id.tv_marrystatus:
				maritalPicker.show();
				hideSoftKeyboard(v);
				break;
			case R.id.tv_birthday:
				hideSoftKeyboard(v);
				birthdayPicker.show();
				break;
			case R.id.tv_highxueli:
				hideSoftKeyboard(v);
				xueliPicker.setOneLvlDefaultSelected(selectedXueli);
				xueliPicker.show();
				break;
			case R.id.tv_workyear:
				hideSoftKeyboard(v);
				workyearPicker.setOneLvlDefaultSelected(selectedWorkyear);
				workyearPicker.show();
				break;
			case R.id.tv_jobnature:
				hideSoftKeyboard(v);
				jobNaturePicker.setOneLvlDefaultSelected(selectedJobNaturePicker);
				jobNaturePicker.show();
				break;
			case R.id.tv_district:
				hideSoftKeyboard(v);
				cityPickle.show();
				break;
			case R.id.tv_jobcurrent:
				hideSoftKeyboard(v);
				jobcurrentPicker.setOneLvlDefaultSelected(selectedJobCurrentPicker);
				jobcurrentPicker.show();
				break;
			default:
				break;
		}
	}
	/**
	 * Hides the soft keyboard using the window token of the tapped view.
	 */
	private void hideSoftKeyboard(View v) {
		InputMethodManager imm;
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	/**
	 * Refreshes tvTextcount after each change to the self-introduction text. The first two
	 * callbacks are intentionally empty.
	 */
	class MyTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// A 37-character text, for example, shows "37/200". The 200 only appears in the label
			// and is not checked here.
			tvTextcount.setText(s.length()+"/200");
		}
	}
}
