/*
 * Compound filter view with three buttons, for city, education and experience, each of which opens
 * its own SinglePickerDialog. The options come from the cached category maps in CategoryUtils. The
 * dialogs' listeners store the chosen Pickers in fields and update the button labels, and
 * SearchJobActivity and SearchResultActivity read the choices through the getters. setSelected
 * pre-selects entries from id strings, and reset clears every choice and rebuilds the option
 * lists. The view needs an Activity context, because init casts getContext() to Activity for each
 * dialog.
 */
package com.zentero.cn.recruit.module.job;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.AreaCategory;
import com.zentero.cn.recruit.bean.BasicCategory;
import com.zentero.cn.recruit.bean.CategoryType;
import com.zentero.cn.recruit.bean.Pickers;
import com.zentero.cn.recruit.dialog.SinglePickerDialog;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.CategoryUtils;
import com.zentero.cn.recruit.util.WindowUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SearchView extends LinearLayout implements View.OnClickListener {

    //城市
    private Button btn_city;
    //学历
    private Button btn_edu;
    //经验
    private Button btn_exper;
    /**
     * Option lists for the three dialogs. cityPickers may be an empty immutable list when no root
     * area is found, and the city code paths check for that before indexing.
     */
    private List<Pickers> cityPickers;
    private List<Pickers> educationPickers;
    private List<Pickers> experPickers;

    private SinglePickerDialog cityPicker;
    /**
     * Current choices. Each is null until picked, after reset, or when the picker reports null,
     * and the getters return it as is.
     */
    private Pickers citySelected;
    private SinglePickerDialog educationPicker;
    private Pickers educationSelected;
    private SinglePickerDialog experPicker;
    private Pickers experSelected;
    private Context context;

    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The dialogs are created before the layout is inflated, and setCity, setEdu and setExper run
     * last because they need both the dialogs and the buttons. The listeners touch the buttons
     * only when they fire, which is after init has assigned them.
     */
    private void init(Context context) {
        this.context = context;
        cityPicker = new SinglePickerDialog((Activity) getContext());
        cityPicker.setListener(new SinglePickerDialog.SelectedListener() {
            @Override
            public void onSelected(Pickers pickers) {
                // A null pick clears the selection and restores the placeholder label.
                if (pickers != null) {
                    citySelected = pickers;
                    btn_city.setText(citySelected.getShowConetnt());
                } else {
                    citySelected = null;
                    btn_city.setText("请选择城市");
                }
            }

            @Override
            public void onConfirm() {

                // Confirming with nothing chosen selects the middle entry: size 7 gives index 3
                // and size 4 gives index 2. The size check keeps an empty list from being indexed.
                if (citySelected == null && cityPickers.size() > 0) {
                    citySelected = cityPickers.get(cityPickers.size() / 2);
                    btn_city.setText(citySelected.getShowConetnt());
                }
            }
        });
        educationPicker = new SinglePickerDialog((Activity) getContext());
        educationPicker.setListener(new SinglePickerDialog.SelectedListener() {
            @Override
            public void onSelected(Pickers pickers) {
                if (pickers != null) {
                    educationSelected = pickers;
                    btn_edu.setText(educationSelected.getShowConetnt());
                } else {
                    educationSelected = null;
                    btn_edu.setText("请选择学历");
                }
            }

            @Override
            public void onConfirm() {

                if (educationSelected == null && educationPickers.size() > 0) {
                    educationSelected = educationPickers.get(educationPickers.size() / 2);
                    btn_edu.setText(educationSelected.getShowConetnt());
                }
            }
        });
        experPicker = new SinglePickerDialog((Activity) getContext());
        experPicker.setListener(new SinglePickerDialog.SelectedListener() {

            @Override
            public void onSelected(Pickers pickers) {
                if (pickers != null) {
                    experSelected = pickers;
                    btn_exper.setText(experSelected.getShowConetnt());
                } else {
                    experSelected = null;
                    btn_exper.setText("请选择经验");
                }
            }

            @Override
            public void onConfirm() {
                if (experSelected == null && experPickers.size() > 0) {
                    experSelected = experPickers.get(experPickers.size() / 2);
                    btn_exper.setText(experSelected.getShowConetnt());
                }
            }
        });
        LayoutInflater.from(getContext()).inflate(R.layout.view_search, this);

        btn_city = (Button) findViewById(R.id.btn_city);
        btn_city.setOnClickListener(this);
        btn_edu = (Button) findViewById(R.id.btn_edu);
        btn_edu.setOnClickListener(this);
        btn_exper = (Button) findViewById(R.id.btn_exper);
        btn_exper.setOnClickListener(this);

        setCity();
        setEdu();
        setExper();
    }

    /**
     * 经验
     */
    private void setExper() {
        // Reads the cached experience categories and wraps each one as a Pickers of its name and
        // its id converted to text, so id 5 becomes "5". Each call replaces the old list with a
        // new one.
        List<BasicCategory> basicCategories = CategoryUtils.getAllOrdBasicCategoryMap().get(CategoryType.QS_EXPER.getCacheId());
        experPickers = new ArrayList<>();
        for (BasicCategory basicCategory : basicCategories) {
            Pickers pickers = new Pickers(basicCategory.getName(), basicCategory.getId() + "");
            experPickers.add(pickers);
        }
        experPicker.setLeveloneData(experPickers);
    }

    /**
     * 学历
     */
    private void setEdu() {
        // Same conversion as setExper, applied to the education categories, giving the list that
        // setSelected and onConfirm index into.
        List<BasicCategory> basicCategories = CategoryUtils.getAllOrdBasicCategoryMap().get(CategoryType.QS_EDU.getCacheId());
        educationPickers = new ArrayList<>();
        for (BasicCategory basicCategory : basicCategories) {
            Pickers pickers = new Pickers(basicCategory.getName(), basicCategory.getId() + "");
            educationPickers.add(pickers);
        }
        educationPicker.setLeveloneData(educationPickers);
    }

    /**
     * 城市
     */
    private void setCity() {
        // An empty city list disables the button and shows a toast instead of giving the dialog
        // any data, so the city dialog cannot be opened.
        cityPickers = getCityPickers();
        if (cityPickers.size() == 0) {
            btn_city.setEnabled(false);
            AlertManager.toast(this.getContext(), "找不到省份城市");
        } else {
            cityPicker.setLeveloneData(cityPickers);
        }
    }

    /**
     * 获得城市列表
     */
    private List<Pickers> getCityPickers() {

        HashMap<Integer, AreaCategory> areas = CategoryUtils.getAllAreaCategoryMap();
        String pid = null;
        List<Pickers> pickerses;
        // Finds the first area with parent id -1 and uses its area code as the parent to match.
        // HashMap key order is not defined, so if several such areas exist, which one is chosen is
        // not fixed.
        for (Integer key : areas.keySet()) {
            AreaCategory category = areas.get(key);
            if (category.getParentId() == -1) {
                pid = category.getAreaCode();
                break;
            }
        }
        if (pid == null) {
            // With no root area the result is an empty, unmodifiable list, which setCity treats as
            // no cities.
            pickerses = Collections.emptyList();
        } else {
            pickerses = new ArrayList<>();
            for (Integer key : areas.keySet()) {
                AreaCategory category = areas.get(key);
                // Children are matched by comparing the root's area code with each parent id
                // converted to text, e.g. code "100" matches parent id 100. The result follows the
                // map's key order, not any sorting.
                if (pid.equals(category.getParentId() + "")) {
                    Pickers pickers = new Pickers(category.getAreaName(), category.getAreaCode());
                    pickerses.add(pickers);
                }
            }
        }
        return pickerses;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the city and education buttons falls through to the experience
        // picker; only the three buttons register this listener.
        if (v == btn_city) {
            onSwitchCity();
        } else if (v == btn_edu) {
            onSwitchEdu();
        } else {
            onSwitchExper();
        }

        WindowUtils.hideSoftKeyboard(context, v);
    }

    /**
     * onSwitchExper
     */
    private void onSwitchExper() {
        experPicker.show();
    }

    /**
     * 切换学历
     */
    private void onSwitchEdu() {
        educationPicker.show();
    }

    /**
     * 切换城市
     */
    private void onSwitchCity() {
        cityPicker.show();
    }


    public Pickers getCitySelected() {
        return citySelected;
    }

    public Pickers getEducationSelected() {
        return educationSelected;
    }

    public Pickers getExperSelected() {
        return experSelected;
    }

    /**
     * reset
     */
    public void reset() {
        // Sets each dialog's level-one selection to index 0 and rebuilds the option lists from the
        // caches, so setCity may show its toast again if no cities exist. It then clears the
        // selections and labels, so the getters return null afterwards.
        cityPicker.setLvloneSelected(0);
        educationPicker.setLvloneSelected(0);
        experPicker.setLvloneSelected(0);
        setCity();
        setEdu();
        setExper();
        citySelected = null;
        educationSelected = null;
        experSelected = null;
        btn_city.setText("请选择城市");
        btn_edu.setText("请选择学历");
        btn_exper.setText("请选择经验");
    }

    /**
     * A null id, or a city id while no cities were found, leaves that field as it is. An id not
     * found in the list selects the first entry, through getSelectedIndex().
     */
    public void setSelected(String cityShowId, String experShowId, String eduShowId) {

        // Each non-null id updates the stored choice, the dialog's level-one selection and the
        // button label together, keeping all three in step.
        if (cityShowId != null && !cityPickers.isEmpty()) {
            int cityIndex = getSelectedIndex(cityPickers, cityShowId);
            citySelected = cityPickers.get(cityIndex);
            cityPicker.setLvloneSelected(cityIndex);
            btn_city.setText(citySelected.getShowConetnt());
        }
        if (eduShowId != null) {
            int eduIndex = getSelectedIndex(educationPickers, eduShowId);
            educationSelected = educationPickers.get(eduIndex);
            educationPicker.setLvloneSelected(eduIndex);
            btn_edu.setText(educationSelected.getShowConetnt());
        }
        if (experShowId != null) {
            int experIndex = getSelectedIndex(experPickers, experShowId);
            experSelected = experPickers.get(experIndex);
            experPicker.setLvloneSelected(experIndex);
            btn_exper.setText(experSelected.getShowConetnt());
        }
    }

    /**
     * Index of the picker with the given show id, or 0 when none matches.
     */
    private int getSelectedIndex(List<Pickers> pickerses, String showId) {
        // Scans by exact string match: with ids "1","2","3", "2" gives 1 and "9" gives 0. showId
        // must be non-null, which setSelected checks before calling.
        for (int i = 0; i < pickerses.size(); i++) {
            if (showId.equals(pickerses.get(i).getShowId())) {
                return i;
            }
        }
        return 0;
    }

}
