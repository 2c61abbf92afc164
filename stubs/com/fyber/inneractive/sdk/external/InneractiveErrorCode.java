// Stand-in for the Fyber (DT Exchange) Inneractive SDK (not served): see standin.PlaceholderAd.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL, SERVER_INTERNAL_ERROR, CONNECTION_ERROR, SPOT_DISABLED, UNSPECIFIED
}
