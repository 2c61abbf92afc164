package com.ralbetec.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.app.Dialog;

import com.ralbetec.jalnoren.verify.ui.multiplespe.activity.MultiSpeVerifyActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Drives the app in Robolectric as a device would: starts the launcher activity, runs the main looper (with the
 * background threads the start uses), follows each activity the app starts, and describes each screen.
 */
public class AppDriver {

    public final List<Activity> screens = new ArrayList<>();
    public boolean print;
    /** As on a device (the start command): a new screen pauses and stops the one below; settle() ends finished ones. */
    public boolean lifecycle;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private final Set<Activity> stopped = new HashSet<>();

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

    /** Answers the parent check (MultiSpeVerifyActivity) that the intent opens: types the question's product. */
    public static void answerParentCheck(Intent intent) {
        MultiSpeVerifyActivity verify = Robolectric.buildActivity(MultiSpeVerifyActivity.class, intent).setup().get();
        run(600);
        int[] question = verify.viewModel.getQuestionLiveData().getValue();
        for (char digit : String.valueOf(question[0] * question[1]).toCharArray()) {
            verify.findViewById(verify.getResources().getIdentifier("verify_answer_number" + digit, "id",
                    verify.getPackageName())).performClick();
        }
    }

    /** Builds the next activity the app started, if any. */
    public Activity followStarted() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity below = lifecycle ? top() : null;
            if (below != null) {
                controllers.get(below).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            controllers.put(activity, controller);
            screens.add(activity);
            if (below != null) {
                controllers.get(below).stop();
                stopped.add(below);
            }
            if (print) {
                run(200);
                describe(activity);
            }
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen on top: the last started one that is neither finishing nor destroyed. */
    public Activity top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** Ends the finished screens and brings the one now on top back, in a device's order (pause, resume, stop, destroy). */
    public void settle() {
        List<Activity> ended = new ArrayList<>();
        for (Activity activity : screens) {
            if (activity.isFinishing() && !activity.isDestroyed()) {
                ended.add(activity);
                if (!stopped.contains(activity)) {
                    controllers.get(activity).pause();
                }
            }
        }
        Activity top = top();
        if (top != null && stopped.remove(top)) {
            controllers.get(top).restart().resume();
        }
        for (Activity activity : ended) {
            if (!stopped.remove(activity)) {
                controllers.get(activity).stop();
            }
            controllers.get(activity).destroy();
        }
    }

    /** The windows that show, bottom first (by window type, as the window manager stacks them, then in the order shown):
     *  the top screen's, and the dialogs and popups it or the app shows. */
    public List<View> windows() {
        List<View> shown = new ArrayList<>();
        Activity top = top();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Activity owner = ownerOf(root);
            if ((owner == null || owner == top) && root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE) {
                shown.add(root);
            }
        }
        shown.sort(Comparator.comparingInt(root -> root.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) root.getLayoutParams()).type : 0));
        return shown;
    }

    private Activity ownerOf(View root) {
        for (Activity activity : screens) {
            if (activity.getWindow().peekDecorView() == root) {
                return activity;
            }
        }
        Context context = root.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** A window's name: its screen's class, or its dialog's, or the root view's. */
    public String name(View root) {
        Activity owner = ownerOf(root);
        if (owner != null && owner.getWindow().peekDecorView() == root) {
            return owner.getClass().getName();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == root) {
                return "dialog " + dialog.getClass().getName();
            }
        }
        return "window " + root.getClass().getName();
    }

    /**
     * Taps the visible view of the top window with that text or content description (one that takes touches, or lies
     * in one, first), or the id R.id.name for "#name": a touch (down, up) at its centre goes to the top-most view there.
     */
    public String tap(String target) {
        View view = null;
        for (View found : find(target)) {
            if (view == null || touchable(found) && !touchable(view)) {
                view = found;
            }
        }
        if (view == null) {
            return "NO VIEW " + target;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        boolean taken = false;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            taken |= view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        return "TAP " + target + (taken ? "" : " (no view there takes the touch)");
    }

    private static boolean touchable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.getParent() instanceof AdapterView) {
                return true;
            }
        }
        return false;
    }

    /** Sets the text into the top window's EditText with the id R.id.name (target "#name"), as typing would. */
    public String type(String target, String text) {
        List<View> found = find(target);
        View view = found.isEmpty() ? null : found.get(0);
        if (!(view instanceof EditText)) {
            return "NO VIEW " + target;
        }
        ((EditText) view).setText(text);
        return "TYPE " + target + "=" + text;
    }

    /** Presses back on the top window: its dialog's, its screen's, or the key to another window. */
    public String back() {
        List<View> shown = windows();
        if (shown.isEmpty()) {
            return "NO VIEW back";
        }
        View root = shown.get(shown.size() - 1);
        Activity owner = ownerOf(root);
        if (owner != null && owner.getWindow().peekDecorView() == root) {
            owner.onBackPressed();
            return "BACK " + owner.getClass().getName();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow().peekDecorView() == root) {
                dialog.onBackPressed();
                return "BACK dialog " + dialog.getClass().getName();
            }
        }
        root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        return "BACK " + name(root);
    }

    /** The visible views of the top window with that text or content description, or the id R.id.name for "#name". */
    private List<View> find(String target) {
        List<View> shown = windows(), found = new ArrayList<>();
        if (!shown.isEmpty()) {
            find(shown.get(shown.size() - 1), target, found);
        }
        return found;
    }

    private static void find(View view, String target, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (target.startsWith("#")) {
            int id = app().getResources().getIdentifier(target.substring(1), "id", app().getPackageName());
            if (id != 0 && view.getId() == id) {
                found.add(view);
            }
        } else if (view instanceof TextView && target.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && target.contentEquals(view.getContentDescription())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), target, found);
            }
        }
    }

    /** The visible texts of a window. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, false);
        return texts;
    }

    /** The resource names of the pictures that a window's visible ImageViews show. */
    public static List<String> images(View root) {
        List<String> images = new ArrayList<>();
        collect(root, images, true);
        return images;
    }

    /** Prints the screen's class and visible texts and saves a PNG of it under target/screens/. */
    public static void describe(Activity activity) {
        describe(activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""), activity.getWindow().getDecorView(), true);
    }

    /** Prints a window's name and visible texts and saves a PNG of it (a screen's full size) under target/screens/. */
    public static void describe(String name, View root, boolean full) {
        System.out.println("SCREEN " + name);
        for (String text : texts(root)) {
            System.out.println("  text: " + text);
        }
        for (String image : images(root)) {
            System.out.println("  image: " + image);
        }
        int width = root.getWidth(), height = root.getHeight();
        int w = 1280, h = 720, mode = full ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, mode), View.MeasureSpec.makeMeasureSpec(h, mode));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getMeasuredWidth()), Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        if (width > 0) {
            // back to the window's own size, where touches land
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        String simple = name.substring(name.lastIndexOf('.') + 1).replaceAll("[^A-Za-z0-9$]", "");
        File png = new File(dir, String.format("%02d-%s.png", dir.list().length + 1, simple));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.out.println("  png: " + png.getPath());
    }

    private static void collect(View view, List<String> out, boolean images) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!images && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // a drawable loaded from the resources keeps its id, tinted or not; a bitmap drawable without a bitmap has none
        Drawable drawable = images && view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        Object shadow = drawable != null && !(drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == null)
                ? Shadow.extract(drawable) : null;
        if (shadow instanceof ShadowDrawable && ((ShadowDrawable) shadow).getCreatedFromResId() > 0) {
            out.add(app().getResources().getResourceEntryName(((ShadowDrawable) shadow).getCreatedFromResId()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, images);
            }
        }
    }
}
