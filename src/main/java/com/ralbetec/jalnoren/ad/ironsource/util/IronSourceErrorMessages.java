/*
 * Maps an integer IronSource error code to a fixed, readable message, and falls back to the
 * message the caller passed in for any code that has no entry here.
 */
package com.ralbetec.jalnoren.ad.ironsource.util;

public class IronSourceErrorMessages {

    public static String getErrorMessage(int ironSourceErrorCode, String errorMessage) {
        // The switch expression returns a constant string for each listed code. For example,
        // getErrorMessage(509, "x") gives "Show Fail: No ads to show" and ignores "x", while an
        // unlisted code such as 999 returns "x" unchanged.
        return switch (ironSourceErrorCode) {
            case 520 ->

                    "Show Fail: No internet connection; ShouldTrackNetworkState is enabled.Show Fail: No internet connection";
            case 1007 ->

                    "Auction Fail: Auction request did not contain all required information";
            case 1022 ->

                    "Show Fail: Cannot show an RV while another RV is showing";
            case 1023 ->

                    "Show Fail: Show RV called when there are no available ads to show";
            case 1036 ->

                    "Show Fail: Cannot show an interstitial while another interstitial is showing";
            case 1037 ->

                    "Load Fail: Cannot load an interstitial while another interstitial is showing";
            case 1055 ->

                    "Load Fail: Load aborted due to a timeout";
            case 1056 ->

                    "Load Fail: Cannot load an interstitial while another interstitial is showing";
            case 508 ->

                    "Init failure of the mediation/Network.Calling a Demand Only API in non Demand Only mode. Calling a non Demand Only API in Demand Only mode";
            case 509 ->

                    "Show Fail: No ads to show";
            case 510 ->

                    "Load Fail: Server response failed.Load Fail: Adapters loading failure";
            case 524 ->

                    "Show Fail: Placement %@ has reached its limit as defined per pace.Show Fail: Placement %@ has reached its capping limit";
            case 525 ->

                    "Show Fail: Ad-unit has reached its limit as defined per pace.Show Fail: Ad-unit has reached its capping limit";
            case 526 ->

                    "Show Fail: Ad unit has reached its daily cap per session";
            // Unmatched codes pass the caller's message through as is, so a null message in gives
            // null out.
            default -> errorMessage;
        };
    }
}
