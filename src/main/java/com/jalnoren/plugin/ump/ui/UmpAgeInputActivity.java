/*
 * Keypad age check. initialize inflates the landscape or portrait stub, wires eleven keys to onKey
 * and the close icon to closeVerify(-1), then runs the base view, style and analytics steps. onKey
 * fills a four-slot UmpInputTextView; once it is full, it turns the typed year into an age using
 * currentYear and compares it with minAge. resetState empties the field, which lets show restart
 * the check on a screen that is already open.
 */
package com.jalnoren.plugin.ump.ui;

import android.view.View;

import com.jalnoren.plugin.ump.R;
import com.jalnoren.plugin.ump.databinding.UmpVerifyActivityAgeInputBinding;
import com.jalnoren.plugin.ump.databinding.UmpVerifyLandscapeLayoutAgeInputBinding;
import com.jalnoren.plugin.ump.databinding.UmpVerifyPortraitLayoutAgeInputBinding;
import com.jalnoren.plugin.ump.ui.widget.UmpInputTextView;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.verify.base.util.AutoLayoutBuilder;

/**
 * 年龄验证（非标准验证框）：数字键输入四位出生年份，年龄不小于最小年龄为通过
 */
public class UmpAgeInputActivity extends BaseUmpVerifyActivity {

    public UmpInputTextView inputText;

    @Override
    public int getLayoutId() {
        // A fixed layout holding both stubs, which bypasses the base class's VerifyResourceManager
        // lookup.
        return R.layout.ump_verify_activity_age_input;
    }

    @Override
    public void initialize() {
        super.initialize();
        UmpVerifyActivityAgeInputBinding binding = UmpVerifyActivityAgeInputBinding.bind(rootView);
        View[] keys;
        View close;
        if (AutoLayoutBuilder.get().isOrientationLandscape(this)) {
            UmpVerifyLandscapeLayoutAgeInputBinding land = UmpVerifyLandscapeLayoutAgeInputBinding.bind(binding.landscapeStub.inflate());
            // Array order is the key code: indexes 0–9 are the digits and index 10 is delete,
            // matching the cases in onKey.
            keys = new View[]{land.umpNumberLayoutZero, land.umpNumberLayoutOne, land.umpNumberLayoutTwo, land.umpNumberLayoutThree,
                    land.umpNumberLayoutFour, land.umpNumberLayoutFive, land.umpNumberLayoutSix, land.umpNumberLayoutSeven,
                    land.umpNumberLayoutEight, land.umpNumberLayoutNine, land.umpNumberLayoutDelete};
            inputText = land.umpVerifyInputTxt;
            close = land.umpVerifyIcClose;
        } else {
            UmpVerifyPortraitLayoutAgeInputBinding port = UmpVerifyPortraitLayoutAgeInputBinding.bind(binding.portraitStub.inflate());
            keys = new View[]{port.numberZero, port.numberOne, port.numberTwo, port.numberThree, port.numberFour,
                    port.numberFive, port.numberSix, port.numberSeven, port.numberEight, port.numberNine, port.numberDelete};
            inputText = port.inputTxt;
            close = port.icClose;
        }
        for (int i = 0; i < keys.length; i++) {
            // Copied to a final local so each lambda captures its own index.
            final int digit = i;
            BBAnimatorUtil.setClickSound(keys[i]);
            keys[i].setOnClickListener(v -> onKey(digit));
        }
        close.setOnClickListener(v -> closeVerify(-1));
        initBaseViews();
        initBaseStyle();
        afterInitialize();
    }

    /** 0 到 9 为数字，10 为删除；输满四位即判定 */
    public final void onKey(int key) {
        if (key == 10) {
            inputText.delete();
            return;
        }
        inputText.append(key);
        // While the field stays full, a further digit is not added, but each press repeats the
        // check and reports the result again.
        if (!inputText.isFull()) {
            return;
        }
        // Example with minAge 16: a year 20 before currentYear gives age 20 and passes. Entering
        // 0000 gives age currentYear, which is over 200, and fails. A future year gives a negative
        // age and fails.
        int age = currentYear - Integer.parseInt(inputText.getText());
        if (age >= minAge && age <= 200) {
            onVerifySuccess();
        } else {
            onVerifyFail();
        }
    }

    @Override
    public void resetState() {
        inputText.clear();
    }

    @Override
    public int getVerifyStep() {
        return 3;
    }

    @Override
    public int getVerifyType() {
        return 7;
    }
}
