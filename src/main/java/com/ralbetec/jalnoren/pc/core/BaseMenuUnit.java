/*
 * Describes one parent-center menu. Subclasses give its id, icon and title resources. They may
 * override enablement, a badge image, an overlay view, and hooks for clicks and for lifecycle
 * events of the parent-center screen and the app home page. Tabs are kept in mTabInfo as
 * TabFragmentInfo entries, each naming a Fragment class, a tag, a title and an optional Bundle.
 * ViewMgr stores units under getMenuID.
 */
package com.ralbetec.jalnoren.pc.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * 家长中心的一个菜单：左侧按钮（图标、标题、菜单 id）与它的标签页（每页一个 Fragment）
 */
public abstract class BaseMenuUnit {

    private final String tag;

    /**
     * Insertion order is kept; subclasses may fill it directly or through addTabInfo.
     */
    protected final ArrayList<TabFragmentInfo<?>> mTabInfo = new ArrayList<>();

    public BaseMenuUnit(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /** 菜单 id（EnterInfo.MenuId） */
    public abstract int getMenuID();

    public abstract int getIconResID();

    /**
     * A resource id, resolved by the consumer with a Context.
     */
    public abstract int getTitleResID();

    /** 新消息提示图，0 表示没有 */
    public int getMessageResId() {
        return 0;
    }

    /** 菜单是否显示 */
    public boolean isEnable() {
        return true;
    }

    /** 菜单按钮上叠加的自定义视图，null 表示没有 */
    public View createMainTabCustomView() {
        return null;
    }

    public void addTabInfo(TabFragmentInfo<?> info) {
        mTabInfo.add(info);
    }

    public void clearTabInfo() {
        mTabInfo.clear();
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers affect this unit.
     */
    public ArrayList<TabFragmentInfo<?>> getTabInfoList() {
        return mTabInfo;
    }

    /** 菜单被点选 */
    public void onClick(Activity activity) {
    }

    /** 家长中心页面的生命周期 */
    public void onMainCreate(@NonNull Context context) {
    }

    public void onMainResume(@NonNull Context context) {
    }

    public void onMainPause(@NonNull Context context) {
    }

    public void onMainDestroy(@NonNull Context context) {
    }

    /** 应用主页的生命周期 */
    public void onHomePageCreate(Activity activity) {
    }

    public void onHomePageResume(Activity activity) {
    }

    public void onHomePagePause(Activity activity) {
    }

    public void onHomePageDestroy(Activity activity) {
    }

    /**
     * 一个标签页：标题（资源或文字）、标签与 Fragment 类
     */
    public static class TabFragmentInfo<T extends Fragment> {
        public final int titleRes;
        public final String title;
        public final String tag;
        public final Class<T> fragmentClass;
        /**
         * Set by no constructor; it stays null until setTabBundle is called.
         */
        private Bundle tabBundle;

        /**
         * Tab with a resource title; title stays null, so getTitle resolves titleRes.
         */
        public TabFragmentInfo(int titleRes, String tag, Class<T> fragmentClass) {
            this(titleRes, null, tag, fragmentClass);
        }

        /**
         * Tab with a literal title; titleRes is 0, meaning no resource.
         */
        public TabFragmentInfo(String title, String tag, Class<T> fragmentClass) {
            this(0, title, tag, fragmentClass);
        }

        private TabFragmentInfo(int titleRes, String title, String tag, Class<T> fragmentClass) {
            this.titleRes = titleRes;
            this.title = title;
            this.tag = tag;
            this.fragmentClass = fragmentClass;
        }

        public void setTabBundle(Bundle bundle) {
            tabBundle = bundle;
        }

        public Bundle getTabBundle() {
            return tabBundle;
        }

        /** 标题文字：有文字用文字，否则用资源，都没有时为空 */
        public String getTitle(Context context) {
            if (title != null) {
                return title;
            }
            // A non-null title wins even if titleRes is set; title null with titleRes 0 gives an
            // empty string.
            return titleRes == 0 ? "" : context.getString(titleRes);
        }
    }
}
