/*
 * Opens the privacy policy or the user agreement through AgreementManager, each backed by a static
 * BBDomain that holds a title plus debug and release URLs. Both methods follow the same chain.
 * They check the activity and read the localized title from resources. They then pass the domain
 * URL, title, view type, bundled asset path, caching flag and screen setting to the builder before
 * calling show.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;

public class AgreementHelper {
    /**
     * Built once at class load and shared by every call; only getUrl is read from it here.
     */
    private static final BBDomain privacyPolicyDomain = new BBDomain.Builder()
            .setTitle("海外隐私政策")
            .setDebugDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140001.html")
            .setReleaseDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140004.html")
            .build();
    private static final BBDomain userAgreementDomain = new BBDomain.Builder()
            .setTitle("海外用户协议")
            .setDebugDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140002.html")
            .setReleaseDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140005.html")
            .build();

    /**
     * A null activity returns quietly, so callers can pass getActivity() from a detached fragment
     * without their own check.
     */
    public static void showPrivacyPolicy(Activity activity) {
        if (activity == null) {
            return;
        }
        String text = activity.getString(R.string.about_us_privacy_protocol);
        AgreementManager.get().showAgreementByUrl(privacyPolicyDomain.getUrl())
                .asTitleView(text)
                .setViewType(0)
                .setPath("file:///android_asset/web/privacy_agreement.html")
                .setCache(true)
                .setScreenAuto()
                .show(activity);
    }

    public static void showUserAgreement(Activity activity) {
        if (activity == null) {
            return;
        }
        String text = activity.getString(R.string.about_us_usage_protocol);
        AgreementManager.get().showAgreementByUrl(userAgreementDomain.getUrl())
                .asTitleView(text)
                .setViewType(0)
                .setPath("file:///android_asset/web/user_agreement.html")
                .setCache(true)
                .setScreenAuto()
                .show(activity);
    }
}
