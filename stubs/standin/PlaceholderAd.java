// Support for the ad-network stand-ins (Google Mobile Ads, InMobi, IronSource, Unity Ads, Fyber): the plain
// placeholder ad they load and show (a solid view with the word "Ad" and the network's name, a close button
// for full-screen ads), a load answered after a short network delay, and the network's load and show
// records, which a test can read.
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceholderAd {
    /** Time a stand-in network takes to answer a load. */
    public static final long LOAD_DELAY_MS = 2000;

    private static final Handler main = new Handler(Looper.getMainLooper());
    /** "network:event:unitId" for each load answered and each ad shown, in order. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private PlaceholderAd() {
    }

    /** Answers a load on the main thread after the network delay. */
    public static void answerLater(Runnable answer) {
        main.postDelayed(answer, LOAD_DELAY_MS);
    }

    public static void post(Runnable runnable) {
        main.post(runnable);
    }

    public static void record(String network, String event, String unitId) {
        events.add(network + ":" + event + ":" + unitId);
    }

    /** A solid view with "Ad" and the network name. */
    public static TextView view(Context context, String network) {
        TextView view = new TextView(context);
        view.setText("Ad · " + network);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF3949AB);
        view.setMinimumHeight(120);
        return view;
    }

    /**
     * Shows a full-screen placeholder over the activity: a tap on the ad calls onClick, the close
     * button removes it and calls onClose.
     */
    public static View showFullScreen(Activity activity, String network, final Runnable onClick, final Runnable onClose) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout root = new FrameLayout(activity);
        TextView ad = view(activity, network);
        ad.setOnClickListener(v -> onClick.run());
        root.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(24);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF000000);
        close.setGravity(Gravity.CENTER);
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            content.removeView(root);
            onClose.run();
        });
        root.addView(close, new FrameLayout.LayoutParams(96, 96, Gravity.TOP | Gravity.END));
        content.addView(root, new ViewGroup.LayoutParams(-1, -1));
        return root;
    }
}
