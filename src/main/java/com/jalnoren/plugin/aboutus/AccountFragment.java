/*
 * Shows the parent-center account page: the login state with the account id, whether the user is a
 * member, and buttons to log in, log out or subscribe. onCreateView inflates the layout once into
 * root and wires the three buttons. A successful login and a finished logout both call refresh,
 * and so do onResume and the page becoming unhidden. refresh reads login and membership from
 * AccountManager each time it runs. It finds every view through root, so it relies on onCreateView
 * having run first.
 */
package com.jalnoren.plugin.aboutus;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.plugins.pao.SubscribePao;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;

import kotlin.Unit;

/**
 * 家长中心“我的账号”页：登录状态、账号 id、是否会员；登录、退出登录、开通会员
 */
public class AccountFragment extends BaseFragment<BasePresenter<Object>> {
    private View root;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent, so no container layout params are applied. root is kept so
        // refresh can find the views later.
        root = inflater.inflate(R.layout.pc_fragment_account, null);
        // 与游戏的 account/showLogin 同一登录窗口（家长中心样式 1），登录成功后刷新
        root.findViewById(R.id.tvLogin).setOnClickListener(v -> AccountManager.login().setStyle(1).setListener(new ILoginListener() {
            @Override
            public void success() {
                refresh();
            }
        }).start(getActivity()));
        // From Java the Kotlin completion lambda must return Unit.INSTANCE. refresh runs only when
        // the logout business invokes that completion.
        root.findViewById(R.id.tvLogout).setOnClickListener(v -> AccountManager.getBusiness().getLoginBusiness().logout(() -> {
            refresh();
            return Unit.INSTANCE;
        }, null));
        root.findViewById(R.id.tvSubscribe).setOnClickListener(v -> SubscribePao.Companion.toSubscribe(requireActivity(),
                new SubscribeSourceRouteBean("其他", "家长中心我的账号"), false));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Fragments shown or hidden through a transaction get no onResume, so this refreshes the page
     * when it becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        // Login is read once and reused for the text and both button visibilities, so they agree
        // within one refresh. Membership is read separately and shown even when the user is logged
        // out.
        boolean login = AccountManager.getUserData().isLogin();
        ((TextView) root.findViewById(R.id.tvAccountState)).setText(login
                ? getString(R.string.pc_account_id, AccountManager.getUserData().getAccountId()) : getString(R.string.pc_account_signed_out));
        ((TextView) root.findViewById(R.id.tvMember)).setText(AccountManager.getMemberData().isMembers()
                ? R.string.pc_account_member : R.string.pc_account_not_member);
        // Exactly one of the two buttons is visible: when logged in, tvLogin is GONE and tvLogout
        // VISIBLE, and when logged out it is the reverse.
        root.findViewById(R.id.tvLogin).setVisibility(login ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.tvLogout).setVisibility(login ? View.VISIBLE : View.GONE);
    }
}
