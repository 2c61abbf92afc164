/*
 * Stands for Google UMP's UserMessagingPlatform (the consent SDK, not served by any registry): the consent
 * information and a plain consent form (ConsentFormActivity) with consent and refuse buttons.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UserMessagingPlatform {

    private static ConsentInformation information;
    /** 正在显示的表单的回调 */
    static ConsentForm.OnConsentFormDismissedListener pendingListener;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null || information.isStale(context)) {
            information = new ConsentInformation(context);
        }
        return information;
    }

    /** 需要同意时显示同意表单，否则直接回调 */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
            listener.onConsentFormDismissed(null);
            return;
        }
        showForm(activity, listener);
    }

    /** 显示同意表单，用户可改选 */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (!getConsentInformation(activity).isUpdated()) {
            listener.onConsentFormDismissed(new FormError(1, "consent information not updated"));
            return;
        }
        showForm(activity, listener);
    }

    private static void showForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        pendingListener = listener;
        activity.startActivity(new Intent(activity, ConsentFormActivity.class));
    }
}
