/*
 * Shows a bottom popup holding three scroll wheels, each fed a list of Pickers and a selected
 * index, and passes wheel changes and the OK press to one SelectedListener. The constructor builds
 * the whole popup, so the data setters, refresh and show can be called right after it. Callers
 * either replace the lists through the setters, or edit them and call refresh. show dims the host
 * activity until the popup closes, and either button closes it, with only OK calling onConfirm.
 */
package com.zentero.cn.recruit.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.Pickers;
import com.zentero.cn.recruit.util.WindowUtils;
import com.zentero.cn.recruit.view.SmallerPickerScrollview;

import java.util.ArrayList;
import java.util.List;

public class ThreelevelPickerDialog implements View.OnClickListener {
	private Activity mContext;
	private PopupWindow mPopupWindow;
	private View pickerView;
	private View tvCancel;
	private View tvOk;
	private SmallerPickerScrollview levelonePicker;
	private SmallerPickerScrollview leveltwoPicker;
	private SmallerPickerScrollview levelthreePicker;
	private List<Pickers> leveloneData = new ArrayList<>();
	private List<Pickers> leveltwoDatas = new ArrayList<>();
	private List<Pickers> levelthreeDatas = new ArrayList<>();
	private SelectedListener mListener;
	/**
	 * Wheel positions that init, refresh and the level two and three data setters push to the
	 * pickers. Their own setters only store the value, so a new index appears after the next
	 * refresh or data set.
	 */
	private int lvloneSelected = 0;// 记录选中的索引。默认0
	private int lvltwoSelected = 0;
	private int lvlthreeSelected = 0;
	/**
	 * Assigned only through their setters: the wheel callbacks never write them, and
	 * getLvl3Selected reads the live third wheel instead.
	 */
	private Pickers lvloneSelectedPicker; //记录选中的对象
	private Pickers lvltwoSelectedPicker;
	private Pickers lvlthreeSelectedPicker;

	public ThreelevelPickerDialog(Activity activity) {
		mContext = activity;
		init();
	}

	private void init() {
		// One blank entry per level keeps each wheel non-empty, so the size checks below pass and
		// every picker starts with data at index 0.
		leveloneData.add(new Pickers("", ""));
		leveltwoDatas.add(new Pickers("", ""));
		levelthreeDatas.add(new Pickers("", ""));
		if (pickerView == null) {
			pickerView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_threelevel_picker, null);
			mPopupWindow = new PopupWindow(pickerView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
					android.R.color.transparent));
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);

			tvCancel = pickerView.findViewById(R.id.tv_cancel);
			tvOk = pickerView.findViewById(R.id.tv_ok);

			levelonePicker = (SmallerPickerScrollview) pickerView
					.findViewById(R.id.levelone_picker_scrollview);
			leveltwoPicker = (SmallerPickerScrollview) pickerView
					.findViewById(R.id.leveltwo_picker_scrollview);
			levelthreePicker = (SmallerPickerScrollview) pickerView
					.findViewById(R.id.levelthree_picker_scrollview);

			if (leveloneData != null && leveloneData.size() > 0) {
				levelonePicker.setData(leveloneData);
				levelonePicker.setSelected(lvloneSelected);
			}

			if (leveltwoDatas != null && leveltwoDatas.size() > 0) {
				leveltwoPicker.setData(leveltwoDatas);
				leveltwoPicker.setSelected(lvltwoSelected);
			}

			if (levelthreeDatas != null && levelthreeDatas.size() > 0) {
				levelthreePicker.setData(levelthreeDatas);
				levelthreePicker.setSelected(lvlthreeSelected);
			}

			// Each wheel hands its new item straight to the matching listener method and changes
			// no other wheel, so any cascade, such as reloading level two after level one moves,
			// has to go through the setters or refresh.
			levelonePicker
					.setOnSelectListener(new SmallerPickerScrollview.onSelectListener() {

						@Override
						public void onSelect(Pickers pickers) {
							if (mListener != null) {
								mListener.onLeveloneSelect(pickers);
							}
						}
					});

			leveltwoPicker
					.setOnSelectListener(new SmallerPickerScrollview.onSelectListener() {

						@Override
						public void onSelect(Pickers pickers) {
							if (mListener != null) {
								mListener.onLeveltwoSelect(pickers);
							}
						}
					});

			levelthreePicker
					.setOnSelectListener(new SmallerPickerScrollview.onSelectListener() {

						@Override
						public void onSelect(Pickers pickers) {
							if (mListener != null) {
								mListener.onLevelthreeSelect(pickers);
							}
						}
					});

		}
		tvCancel.setOnClickListener(this);
		tvOk.setOnClickListener(this);
		mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
	}

	public void setListener(SelectedListener listener) {
		mListener = listener;
	}

	public void show() {
		// The guard stops a second call from dimming again or re-showing an open popup.
		if (!mPopupWindow.isShowing()) {
			// 设置背景
			final Window window = mContext.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			// Half alpha on the whole activity window gives the dimmed backdrop, and the dismiss
			// listener restores 1.0 however the popup closes.
			lp.alpha = 0.5f;
			window.setAttributes(lp);

			mPopupWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							WindowManager.LayoutParams lp = window
									.getAttributes();
							lp.alpha = 1.0f;
							window.setAttributes(lp);
						}
					});
			// With Gravity.BOTTOM the y value lifts the popup off the bottom edge, so on a device
			// with a navigation bar it sits above the bar by its height, and otherwise 0 places it
			// flush.
			int dialogBottomy = 0;
			if (WindowUtils.checkDeviceHasNavigationBar(mContext) == true) {
				dialogBottomy = WindowUtils.getBottomBarHeight(mContext);
			}
			mPopupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM,
					0, dialogBottomy);
		}
	}

	/**
	 * Re-pushes levels two and three with their stored indexes after in-place list edits or index
	 * changes; level one is untouched, and an empty list is skipped, so its wheel keeps what it
	 * showed.
	 */
	public void refresh() {
		if (leveltwoDatas != null && leveltwoDatas.size() > 0) {
			leveltwoPicker.setData(leveltwoDatas);
			leveltwoPicker.setSelected(lvltwoSelected);
		}
		if (levelthreeDatas != null && levelthreeDatas.size() > 0) {
			levelthreePicker.setData(levelthreeDatas);
			levelthreePicker.setSelected(lvlthreeSelected);
		}
	}

	@Override
	public void onClick(View v) {
		// Dismissing first closes the popup for both buttons and restores the window alpha before
		// onConfirm runs.
		mPopupWindow.dismiss();
		switch (v.getId()) {
		case R.id.tv_ok:
			if (mListener != null) {
				mListener.onConfirm();
			}
			break;
		default:
			break;
		}
	}

	public interface SelectedListener {
		void onLeveloneSelect(Pickers p);

		void onLeveltwoSelect(Pickers p);

		void onLevelthreeSelect(Pickers p);

		void onConfirm();
	}

	public SelectedListener getmListener() {
		return mListener;
	}

	public void setmListener(SelectedListener mListener) {
		this.mListener = mListener;
	}

	public List<Pickers> getLeveloneData() {
		return leveloneData;
	}

	/**
	 * Unlike the other two data setters, this one does not reapply lvloneSelected.
	 */
	public void setLeveloneData(List<Pickers> leveloneData) {
		this.leveloneData = leveloneData;
		levelonePicker.setData(leveloneData);
	}

	public List<Pickers> getLeveltwoDatas() {
		return leveltwoDatas;
	}

	/**
	 * Shows the new list with the stored lvltwoSelected, so set the index first if it should
	 * change together with the data.
	 */
	public void setLeveltwoDatas(List<Pickers> leveltwoDatas) {
		this.leveltwoDatas = leveltwoDatas;
		leveltwoPicker.setData(leveltwoDatas);
		leveltwoPicker.setSelected(lvltwoSelected);
	}

	public List<Pickers> getLevelthreeDatas() {
		return levelthreeDatas;
	}

	public void setLevelthreeDatas(List<Pickers> levelthreeDatas) {
		this.levelthreeDatas = levelthreeDatas;
		levelthreePicker.setData(levelthreeDatas);
		levelthreePicker.setSelected(lvlthreeSelected);
	}

	public Pickers getLvlthreeSelectedPicker() {
		return lvlthreeSelectedPicker;
	}

	public void setLvlthreeSelectedPicker(Pickers lvlthreeSelectedPicker) {
		this.lvlthreeSelectedPicker = lvlthreeSelectedPicker;
	}

	public int getLvlthreeSelected() {
		return lvlthreeSelected;
	}

	public void setLvlthreeSelected(int lvlthreeSelected) {
		this.lvlthreeSelected = lvlthreeSelected;
	}

	public int getLvloneSelected() {
		return lvloneSelected;
	}

	public void setLvloneSelected(int lvloneSelected) {
		this.lvloneSelected = lvloneSelected;
	}

	public Pickers getLvloneSelectedPicker() {
		return lvloneSelectedPicker;
	}

	public void setLvloneSelectedPicker(Pickers lvloneSelectedPicker) {
		this.lvloneSelectedPicker = lvloneSelectedPicker;
	}

	public Pickers getLvltwoSelectedPicker() {
		return lvltwoSelectedPicker;
	}

	public void setLvltwoSelectedPicker(Pickers lvltwoSelectedPicker) {
		this.lvltwoSelectedPicker = lvltwoSelectedPicker;
	}

	public int getLvltwoSelected() {
		return lvltwoSelected;
	}

	public void setLvltwoSelected(int lvltwoSelected) {
		this.lvltwoSelected = lvltwoSelected;
	}

	/**
	 * Reads the third wheel's current item and never returns null: with no picker or no selection
	 * it returns a new Pickers built from two empty strings.
	 */
	public Pickers getLvl3Selected() {
		Pickers selectp = null;
		if (levelthreePicker!=null){
			selectp = levelthreePicker.getSelected();
		}
		if (selectp == null){
			selectp = new Pickers("","");
		}
		return selectp;
	}

	public interface BtnListener {
		void onOk();
	}
}
