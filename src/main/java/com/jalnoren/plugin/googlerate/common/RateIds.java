/*
 * Holds five fixed rate identifier strings as public constants for other code to reference; each
 * is compared or sent only as an exact, unchanging string.
 */
package com.jalnoren.plugin.googlerate.common;

public class RateIds {
    public static final String rateIdOne = "4b618b58-abe0-4679-b09d-738ab6d3877e";
    public static final String rateIdTwo = "015b19c6-cc7b-42f1-922d-1bab518afcc1";
    public static final String rateIdThree = "3e574c88-76ff-4995-a8b0-e61613edf658";
    public static final String rateIdFour = "fcd7aead-e724-49fa-b1ba-78e3bcca1557";
    public static final String rateIdFive = "fa43ffa0-fd78-4110-96a1-1326760dd7f8";
}
