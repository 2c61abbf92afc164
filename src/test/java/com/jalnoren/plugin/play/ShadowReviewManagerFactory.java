package com.jalnoren.plugin.play;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Play Store host is absent under Robolectric: the app's review manager is Play's FakeReviewManager
 * (robolectric.properties lists this shadow for every run, the start command included).
 */
@Implements(ReviewManagerFactory.class)
public class ShadowReviewManagerFactory {

    /** The last manager the app created. */
    public static FakeReviewManager last;

    @Implementation
    protected static ReviewManager create(Context context) {
        last = new FakeReviewManager(context);
        return last;
    }
}
