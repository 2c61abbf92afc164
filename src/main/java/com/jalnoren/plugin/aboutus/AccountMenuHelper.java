/*
 * Adds a "我的账号" account menu unit to the parent center, but only when the subscribe plugin is
 * present. After the first click, each click on that unit records an analytics event.
 */
package com.jalnoren.plugin.aboutus;

import android.app.Activity;

import com.jalnoren.bean.SubscribeEventType;
import com.jalnoren.plugins.pao.SubscribePao;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;

public class AccountMenuHelper {

    /**
     * Each call that passes the plugin check hands ParentCenterMgr a new unit instance.
     */
    public static void addAccountCenterMenu() {
        if (SubscribePao.Companion.getPlugin() != null) {
            ParentCenterMgr.INSTANCE.addFragment(new AccountMenuUnit());
        }
    }

    public static class AccountMenuUnit extends BaseMenuUnit {

        /**
         * Tracked per unit instance, so a newly created unit skips its own first event again.
         */
        private boolean firstClickPending = true;

        public AccountMenuUnit() {
            super("我的账号");
            // A single tab, index 0, tagged "accountCenter", hosting AccountFragment.
            addTabInfo(new TabFragmentInfo<>(0, "accountCenter", AccountFragment.class));
        }

        @Override
        public int getMenuID() {
            return 0;
        }

        @Override
        public int getIconResID() {
            return R.drawable.pc_overseas_account_rb;
        }

        @Override
        public int getTitleResID() {
            return R.string.pc_overseas_account_rb;
        }

        @Override
        public void onClick(Activity activity) {
            super.onClick(activity);
            // super.onClick runs on every click; only the event recording is skipped, and only the
            // first time.
            if (firstClickPending) {
                // 首次点击忽略
                firstClickPending = false;
                return;
            }

            AnalysisManager.aiolos().recordEvent("L54CF8649_BD3C_031D_99E3_CCC27978B128",
                    SubscribeEventType.CLICK.getDes());
        }
    }
}
