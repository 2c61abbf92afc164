/*
 * The item for choosing how a parent is verified. It has no resource ids and instead keeps its own
 * description and the list of offered types. Reads, writes and password changes all go to
 * AppSettingHelper.Normal, and setVerifyType passes its result callback through unchanged.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget;

import android.content.Context;

import com.ralbetec.jalnoren.pc.fragment.appsetting.common.AppSettingHelper;
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.BaseCustomLayout;
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.VerifyTypeChoiceLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 家长验证方式的选择（0 图文，1 乘法，2 密码；列表第一项为默认），存取经 AppSettingHelper.Normal
 */
public class VerifyTypeChoiceWidget extends BaseWidget {

    private final String des;
    private final List<Integer> verifyTypeList;

    public VerifyTypeChoiceWidget(String des, List<Integer> verifyTypeList) {
        super(-1, -1, -1);
        this.des = des;
        this.verifyTypeList = verifyTypeList;
    }

    public String getDes() {
        return des;
    }

    public List<Integer> getVerifyTypeList() {
        return verifyTypeList;
    }

    /** 存着的验证方式，没有时为列表第一项 */
    public int getVerifyType() {
        Integer type = AppSettingHelper.Normal.getVerifyType();
        // With nothing stored, the first offered type is used: null with list [1, 2] gives 1. The
        // list must not be empty in that case, or get(0) throws.
        return type != null ? type : verifyTypeList.get(0);
    }

    public void setVerifyType(int type, Function1<Boolean, Unit> result) {
        AppSettingHelper.Normal.setVerifyType(type, result);
    }

    public void modifyPassword() {
        AppSettingHelper.Normal.modifyPassword();
    }

    @Override
    public BaseCustomLayout getCustomView(Context context) {
        return new VerifyTypeChoiceLayout(context, this);
    }
}
