/*
 * The item for the shared configuration card. It has no icon, title or description of its own, so
 * all three ids are -1 and getTitle and getDes return null. Its one flag travels with the widget
 * to CommonConfigLayout.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget;

import android.content.Context;

import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.BaseCustomLayout;
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.CommonConfigLayout;

/**
 * 通用配置卡片（个性化推荐、隐私说明、备案号）；个性化广告推荐是直接的开关还是进入推荐管理页
 */
public class CommonConfigWidget extends BaseWidget {

    private final boolean personalizedRecommendTypeSwitch;

    public CommonConfigWidget(boolean personalizedRecommendTypeSwitch) {
        super(-1, -1, -1);
        this.personalizedRecommendTypeSwitch = personalizedRecommendTypeSwitch;
    }

    public boolean isPersonalizedRecommendTypeSwitch() {
        return personalizedRecommendTypeSwitch;
    }

    @Override
    public BaseCustomLayout getCustomView(Context context) {
        return new CommonConfigLayout(context, this);
    }
}
