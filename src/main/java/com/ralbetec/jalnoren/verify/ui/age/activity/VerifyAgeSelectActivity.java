/*
 * Age check screen: the user scrolls a horizontal picker of birth years, and the chosen year must
 * give an age of at least minAge. buildYearList fills years from currentYear down to 1900 and
 * inserts a "----" placeholder in front of the year that gives exactly minAge; setupPicker shows
 * that list and starts on the placeholder. The first real scroll enables confirm, removes the
 * placeholder and re-indexes the picker. confirmAge turns the year into an age and calls
 * onVerifySuccess plus closeVerify(1), or onVerifyFail. resetState rebuilds the list and picker
 * and disables confirm again.
 */
package com.ralbetec.jalnoren.verify.ui.age.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.jalnoren.plugin.ump.ui.widget.NumberPicker;
import com.jalnoren.plugin.ump.ui.BaseUmpVerifyActivity;
import com.ralbetec.jalnoren.verify.base.util.AutoLayoutBuilder;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;
import com.ralbetec.jalnoren.verify.ui.age.R;
import com.superdo.magina.autolayout.AutoLayoutConfig;
import com.superdo.magina.autolayout.widget.AutoTextView;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

public class VerifyAgeSelectActivity extends BaseUmpVerifyActivity implements View.OnClickListener {
    /**
     * Year strings in descending order, plus the "----" entry at selectedIndex until the first
     * effective scroll removes it.
     */
    public final List<String> years = new ArrayList<>();

    public NumberPicker agePicker;

    public ImageView confirmButton;
    public AutoTextView confirmText;
    private ColorStateList confirmTextColors;

    /**
     * Becomes true after the first effective scroll and then makes the listener ignore every later
     * change until resetState clears it.
     */
    public boolean valueChanging = false;
    /**
     * Index of the placeholder in years; setupPicker also uses it as the picker's starting value.
     */
    public int selectedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // no-op: 年份初始化在 handleIntent 中完成
    }

    @Override
    public void initialize() {
        super.initialize();
        // Without a root layout, no listener, picker or button state is set up.
        if (rootView == null) {
            VerifyLogUtils.logDebug("未初始化根布局");
            return;
        }
        View leftArrow = rootView.findViewById(R.id.verify_ui_age_ic_arrow_left);
        View rightArrow = rootView.findViewById(R.id.verify_ui_age_ic_arrow_right);
        View confirm_button = rootView.findViewById(R.id.verify_ui_age_ic_btn_conform);
        View close = rootView.findViewById(R.id.verify_ui_age_ic_close);
        // Found through the activity here; setupPicker later assigns it again from rootView.
        agePicker = findViewById(R.id.verify_ui_age_picker);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        confirm_button.setOnClickListener(this);
        close.setOnClickListener(this);

        agePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                log("onValueChange:oldVal =" + oldVal + ",newVal = " + newVal);
                // 只处理第一次有效的滚动
                if (valueChanging || oldVal == newVal) {
                    return;
                }

                // This is the only call that enables confirm, so the button stays disabled until
                // the user moves off the starting position.
                enableConfirm();

                // Read before the placeholder is removed, so this index refers to the list that
                // still contains "----".
                int newPosition = agePicker.getValue();
                String newSelectedYear = years.get(newPosition);

                // 设置标志位，防止递归调用
                valueChanging = true;

                // 移除占位符
                years.remove(selectedIndex);

                // 获取实际的新位置（移除占位符后的位置）
                int actualNewPosition = years.indexOf(newSelectedYear);

                // With currentYear 2024 and minAge 13, "----" sits at index 13 and "2011" at 14;
                // scrolling to 14 picks "2011", removing index 13 moves it to 13, and the picker
                // is set to 13 so it stays on 2011 with the list one shorter.
                agePicker.setDisplayedValues(years.toArray(new String[0]));
                agePicker.setMaxValue(years.size() - 1);
                agePicker.setValue(actualNewPosition);

            }
        });


        // initTouchFeedback must come before disableConfirm because it assigns confirmButton, and
        // setupPicker reads years, which must already be filled.
        initBaseViews();
        initBaseStyle();
        initTouchFeedback();
        setupPicker();
        disableConfirm();
        afterInitialize();
    }

    public final void buildYearList() {
        // The latest birth year that still meets minAge.
        int minSelectedYear = currentYear - minAge;

        years.clear();
        // Index 0 is the current year and each next index is one year earlier, down to 1900.
        for (int year = currentYear; year >= 1900; year--) {
            years.add(String.valueOf(year));
        }

        int defaultSelectedIndex = years.indexOf(String.valueOf(minSelectedYear));
        // The placeholder is inserted only when minSelectedYear lies between 1900 and currentYear.
        if (defaultSelectedIndex != -1) {
            selectedIndex = defaultSelectedIndex;
            // Inserting at that index moves minSelectedYear one position later, so the picker
            // starts on "----" with that year right after it.
            years.add(defaultSelectedIndex, "----");
        }
    }

    @Override
    public void handleIntent() {
        super.handleIntent();
        buildYearList();
    }

    @Override
    public void onClick(View v) {
        // Debounces every button on one shared tag: a click within 500 ms of the last accepted
        // click is dropped.
        if (Once.beenDone(500L, "BaseUmpVerifyActivity")) {
            return;
        }
        Once.markDone("BaseUmpVerifyActivity");
        int id = v.getId();
        if (id == R.id.verify_ui_age_ic_btn_conform) { // 确定按钮点击

            confirmAge();

        } else if (id == R.id.verify_ui_age_ic_arrow_left) {
            // Steps one item only when the picker is not already on the first index; the right
            // arrow similarly needs it not to be on the last index.
            if (agePicker.getValue() > 0) {
                agePicker.smoothScroll(false, 1);
            }

        } else if (id == R.id.verify_ui_age_ic_arrow_right) { // 右箭头点击
            if (agePicker.getValue() < years.size() - 1) {
                agePicker.smoothScroll(true, 1);
            }
        } else if (id == R.id.verify_ui_age_ic_close) { // 关闭按钮点击
            // Closing passes -1, while a successful check passes 1.
            closeVerify(-1);
        }
    }

    public final void confirmAge() {
        // If "----" is still selected, parseInt throws, the catch prints the trace, and neither
        // result callback runs.
        int position = agePicker.getValue();
        try {
            String selectedYear = years.get(position);
            LogUtil.d("BaseUmpVerifyActivity", "当前选中的年份是：" + selectedYear);
            int selectYearInt = Integer.parseInt(selectedYear);
            // Age in whole years from the year alone: 2024 − 2011 = 13 passes with minAge 13, and
            // 2024 − 2012 = 12 fails.
            int selectYear = currentYear - selectYearInt;

            if (selectYear < minAge || selectYear > 200) {
                onVerifyFail();
                return;
            }
            onVerifySuccess();
            closeVerify(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Scale-and-sound touch feedback is added next to the click listeners; confirmText and
     * confirmButton are also assigned here for enableConfirm and disableConfirm.
     */
    public final void initTouchFeedback() {
        View leftArrow = rootView.findViewById(R.id.verify_ui_age_ic_arrow_left);
        View rightArrow = rootView.findViewById(R.id.verify_ui_age_ic_arrow_right);
        View closeButton = rootView.findViewById(R.id.verify_ui_age_ic_close);
        leftArrow.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
        rightArrow.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
        closeButton.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());

        confirmText = rootView.findViewById(R.id.verify_ui_age_ic_btn_txt);
        confirmTextColors = confirmText.getTextColors();

        confirmButton = rootView.findViewById(R.id.verify_ui_age_ic_btn_conform);
        confirmButton.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
    }

    public final void setupPicker() {
        boolean isLandscape = AutoLayoutBuilder.get().isOrientationLandscape(this);
        // Sizes are in design units and are multiplied by AutoLayoutConfig.getScale() below;
        // landscape uses the smaller pair.
        float textSize = 68;
        float selectedTextSize = 90;
        if (isLandscape){
            textSize = 56;
            selectedTextSize = 80;
        }
        agePicker = rootView.findViewById(R.id.verify_ui_age_picker);
        agePicker.setOrientation(0);
        agePicker.setShowDividers(0); // 不显示默认分割线
        agePicker.setFadingEdgeEnabled(false); // 禁用渐变边缘
        agePicker.setMinValue(0);

        // 1. 去掉原有分割线
        agePicker.setDividerColor(Color.parseColor("#00000000"));
        // 设置最大值
        agePicker.setMaxValue(years.size() - 1);
        // 设置显示值
        agePicker.setDisplayedValues(years.toArray(new String[0]));
        // selectedIndex points at the placeholder, so the picker opens on "----" with nothing
        // chosen yet.
        agePicker.setValue(selectedIndex);

        // 2. 选中项高亮
        agePicker.setSelectedTextColor(Color.parseColor("#3E59BE"));
        agePicker.setSelectedTextSize(AutoLayoutConfig.getScale()  * (selectedTextSize));
        agePicker.setSelectedTypeface(Typeface.DEFAULT_BOLD);

        // 3. 非选中项样式
        agePicker.setTextColor(Color.parseColor("#7D9EED"));
        agePicker.setTextSize(AutoLayoutConfig.getScale()  * (textSize));
        agePicker.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Any exception, for example confirmButton not yet assigned, is printed and ignored so
     * initialization continues.
     */
    public void disableConfirm() {
        try {
            confirmButton.setEnabled(false);
            confirmButton.setImageResource(uiConfig.btnConfirmDisable);
            confirmText.setTextColor(confirmTextColors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void enableConfirm() {
        try {
            confirmButton.setEnabled(true);
            confirmButton.setImageResource(uiConfig.btnConfirmEnable);
            // Enabling also turns the button label white.
            confirmText.setTextColor(Color.parseColor("#FFFFFF"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetState() {
        // Clearing the flag lets the next scroll remove the placeholder that buildYearList inserts
        // again.
        valueChanging = false;
        buildYearList();
        setupPicker();
        disableConfirm();
    }

    @Override
    public int getVerifyStep() {
        return 3;
    }

    @Override
    public int getVerifyType() {
        return 8;
    }
}
