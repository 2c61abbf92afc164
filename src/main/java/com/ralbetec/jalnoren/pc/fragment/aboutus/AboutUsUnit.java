/*
 * Registers an About Us menu entry with one tab showing AboutUsFragment, and may pop up a banner
 * dialog after the main screen is created. A static callback set by init supplies the banner,
 * contact and email data to the static getters, which return null until init runs. The banner
 * appears at most once per day, tracked through Once under TAG_BANNER_DIALOG, and only when the
 * banner file exists. On resume, a banner the user has clicked is dismissed.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;
import com.ralbetec.jalnoren.pc.core.once.Amount;
import com.ralbetec.jalnoren.pc.core.once.Once;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.callback.AboutUsInitCallback;
import com.ralbetec.jalnoren.pc.fragment.aboutus.widget.AboutUsFragment;
import com.ralbetec.jalnoren.pc.fragment.aboutus.widget.ParentCenterBannerDialog;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.List;

public class AboutUsUnit extends BaseMenuUnit {
    public static final String TAG_BANNER_DIALOG = "TAG_BANNER_DIALOG";
    /**
     * Shared by every instance and read by the static getters; null until init is called.
     */
    private static AboutUsInitCallback callback;
    private ParentCenterBannerDialog bannerDialog;

    public AboutUsUnit() {
        super("关于我们");
        addTabInfo(new TabFragmentInfo<>(0, "aboutUs", AboutUsFragment.class));
    }

    @Override
    public int getMenuID() {
        return 2;
    }

    @Override
    public int getIconResID() {
        return R.drawable.pc_ic_about_us;
    }

    @Override
    public int getTitleResID() {
        return R.string.about_us_txt_tab;
    }

    @Override
    public void onMainCreate(@NonNull Context context) {
        super.onMainCreate(context);
        // The banner check runs 200 ms after creation through HandlerUtil, not synchronously here.
        HandlerUtil.postTaskDelay(() -> postBannerDialog(context), 200);
    }

    private void postBannerDialog(Context context){
        showBannerIfNeeded(context);
    }

    @Override
    public void onMainResume(@NonNull Context context) {
        super.onMainResume(context);
        // Only a banner that was clicked and is still showing is dismissed and dropped; a clicked
        // banner that is already closed keeps its reference.
        if (bannerDialog != null) {
            if (bannerDialog.isClicked()) {
                if (bannerDialog.isShowing()) {
                    bannerDialog.dismiss();
                    bannerDialog = null;
                }
            }
        }
    }

    public static ParentBannerBean getBannerData() {
        return callback == null ? null : callback.getBannerData();
    }

    public static List<ContactBean> getContactInfo() {
        return callback == null ? null : callback.getContactInfo();
    }

    public static String getEmailContent() {
        return callback == null ? null : callback.getEmailContent();
    }

    private void showBannerIfNeeded(Context context) {
        // Skips when the tag has been marked done at least once today; markDone below records each
        // showing.
        if (Once.todayBeenDone(TAG_BANNER_DIALOG, Amount.moreThan(0))) {
            return;
        }
        ParentBannerBean data = getBannerData();
        if (data == null) {
            return;
        }
        if (!data.isFileExist()) {
            return;
        }
        bannerDialog = new ParentCenterBannerDialog(context, data);
        bannerDialog.show();
        Once.markDone(TAG_BANNER_DIALOG);
    }

    /**
     * Stores the callback for the static getters, then registers a new unit with ParentCenterMgr.
     */
    public static void init(AboutUsInitCallback callback) {
        AboutUsUnit.callback = callback;
        ParentCenterMgr.INSTANCE.addFragment(new AboutUsUnit());
    }
}
