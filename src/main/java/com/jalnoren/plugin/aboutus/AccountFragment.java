package com.jalnoren.plugin.aboutus;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;

/**
 * 家长中心“我的账号”页
 */
public class AccountFragment extends BaseFragment<BasePresenter<Object>> {

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater) {
        TextView title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.pc_overseas_account_rb);
        return title;
    }
}
