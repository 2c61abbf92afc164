package com.ralbetec.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app in Robolectric as a device would: starts the launcher activity, runs the main looper (with the
 * background threads the start uses), follows each activity the app starts, and describes each screen.
 */
public class AppDriver {

    public final List<Activity> screens = new ArrayList<>();
    private final boolean print;

    public AppDriver(boolean print) {
        this.print = print;
        // a device process has a pid; Robolectric's is 0 until set
        ShadowProcess.setPid(4242);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs due tasks of the main looper, letting background threads post theirs, for about the given time. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the manifest's launcher activity with the given intent extras/data and follows the app to Main. */
    public Activity launch(Intent launch) {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (launch != null) {
            intent.putExtras(launch);
            intent.setData(launch.getData());
        }
        Activity activity = start(intent);
        for (int i = 0; i < 20 && !(activity instanceof Main); i++) {
            run(1000);
            Activity next = followStarted();
            if (next != null) {
                activity = next;
            }
        }
        run(1000);
        return activity;
    }

    /** Builds the next activity the app started, if any. */
    public Activity followStarted() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            screens.add(activity);
            if (print) {
                run(200);
                describe(activity);
            }
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the screen's class and visible texts and saves a PNG of it under target/screens/. */
    public static void describe(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("SCREEN " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
        int w = 1280, h = 720;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", dir.list().length + 1, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.out.println("  png: " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
