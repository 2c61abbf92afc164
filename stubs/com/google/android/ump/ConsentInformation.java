/*
 * Stands for Google UMP's ConsentInformation (the consent SDK, not served by any registry): the consent state,
 * kept in SharedPreferences. Before an update the status is UNKNOWN; an update answers REQUIRED until the user
 * has chosen in the consent form, then OBTAINED. Ads may be requested only when the user consented.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class ConsentInformation {

    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private static final String KEY_CHOICE = "choice";
    private static final String KEY_UPDATED = "updated";
    /** 未选择 */
    static final int CHOICE_NONE = -1;
    static final int CHOICE_REFUSE = 0;
    static final int CHOICE_CONSENT = 1;

    private final Context context;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 属于另一个 Application（应用重建后）的实例不再使用 */
    boolean isStale(Context other) {
        return context != other.getApplicationContext();
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    int getChoice() {
        return store().getInt(KEY_CHOICE, CHOICE_NONE);
    }

    boolean isUpdated() {
        return store().getBoolean(KEY_UPDATED, false);
    }

    /** 保存用户在同意表单中的选择，并写入 IAB TCF 的 Purpose 同意串 */
    void setChoice(int choice) {
        store().edit().putInt(KEY_CHOICE, choice).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("IABTCF_PurposeConsents", choice == CHOICE_CONSENT ? "1111111111" : "0000000000").apply();
    }

    public int getConsentStatus() {
        if (!isUpdated()) {
            return ConsentStatus.UNKNOWN;
        }
        // NOT_REQUIRED is never returned here, so every user is asked, while UMP answers
        // NOT_REQUIRED where no consent is needed.
        return getChoice() == CHOICE_NONE ? ConsentStatus.REQUIRED : ConsentStatus.OBTAINED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return isUpdated() ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.UNKNOWN;
    }

    /** 更新同意信息，结果在主线程回调 */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        // The activity, params and failure listener are ignored and the update always succeeds,
        // unlike UMP, whose request can fail and report through the failure listener.
        store().edit().putBoolean(KEY_UPDATED, true).apply();
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }

    /**
     * This is true only after a consent choice; refusing gives false, although UMP allows ad
     * requests once the status is OBTAINED, whatever was chosen.
     */
    public boolean canRequestAds() {
        return getChoice() == CHOICE_CONSENT;
    }

    public void reset() {
        store().edit().clear().apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("IABTCF_PurposeConsents").apply();
    }
}
