/*
 * Stands for Google UMP's ConsentForm (the consent SDK, not served by any registry): the dismissal callback.
 */
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** formError is null when the form was shown and answered */
        void onConsentFormDismissed(FormError formError);
    }
}
