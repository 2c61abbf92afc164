/*
 * Holds opaque string codes that identify rating-flow tracking events, from screen creation and
 * star choice to submitting or closing advice.
 */
package com.jalnoren.plugin.googlerate.tracking;

/**
 * Description：轨迹事件 code
 */
public class TrackingEvents {
    public static final String EVENT_ACTIVITY_CREATED = "4b618b58-abe0-4679-b09d-738ab6d3877e";
    public static final String EVENT_RATE_THANKS_SHOWN = "015b19c6-cc7b-42f1-922d-1bab518afcc1";

    /**
     * Its label carries the chosen star count, such as "1星".
     */
    public static final String EVENT_STARS_SELECTED = "3e574c88-76ff-4995-a8b0-e61613edf658"; //label: "1星"、"2星" ...

    public static final String EVENT_ADVICE_SUBMITTED = "fcd7aead-e724-49fa-b1ba-78e3bcca1557";
    public static final String EVENT_ADVICE_CLOSED = "fa43ffa0-fd78-4110-96a1-1326760dd7f8";
}
