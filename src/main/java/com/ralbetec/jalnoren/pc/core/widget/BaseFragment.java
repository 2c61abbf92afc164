/*
 * Fragment base whose subclasses build their view from the inflater alone; container and saved
 * state are not passed on. removeFragment removes a fragment through this fragment's parent
 * manager and allows state loss.
 */
package com.ralbetec.jalnoren.pc.core.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;

/**
 * 家长中心标签页的基类：子类只给出页面视图
 */
public abstract class BaseFragment<P extends BasePresenter<?>> extends Fragment {

    @NonNull
    public abstract View onCreateView(@NonNull LayoutInflater inflater);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateView(inflater);
    }

    /** 关掉一个页面（同一 FragmentManager 中的） */
    public void removeFragment(Fragment fragment) {
        // Skipped when this fragment is not attached, since getParentFragmentManager would then
        // throw.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
