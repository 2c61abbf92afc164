// Stand-in for the InMobi SDK (not served): see standin.PlaceholderAd.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
