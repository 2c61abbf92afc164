/*
 * Stands for Google UMP's ConsentRequestParameters (the consent SDK, not served by any registry): the stand-in asks
 * every user for consent, so the under-age tag changes nothing.
 */
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
