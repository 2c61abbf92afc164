/*
 * Drives the util route table with real files in the application's cache and external directories:
 * image scaling, PNG completeness, memory figures, toasts, sharing, the box movie player, the
 * in-game web page and saving to the album. Native graphics mode makes Bitmap encode and decode
 * produce real pixels, which png and size rely on to write inputs and read back output sizes.
 * Several routes post work to the main looper, so tests idle it before asserting. Tests that check
 * started activities first build a plain Activity so the route has a current screen to start from.
 */
package com.jalnoren.bbmodule.system.route;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnoren.R;
import com.jalnoren.activity.UnifyWebViewLandscapeActivity;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.verify.ui.multiplespe.activity.MultiSpeVerifyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * util 路由表：图片缩放、PNG 完整性、内存、提示、分享、存相册、游戏打开网页
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilRoutesTest extends RouteTestBase {

    /**
     * Writes a solid-colour ARGB bitmap of the given size as a PNG at quality 100 into the cache
     * directory, overwriting any earlier file of that name.
     */
    private static File png(String name, int width, int height) throws Exception {
        File file = new File(App.get().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    private static int[] size(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void gameScalesAnImageByPercentageAndBySize() throws Exception {
        File in = png("in.png", 40, 20);
        // Both outputs sit in an out subfolder that does not exist yet, so success also shows the
        // route creates the parent directory.
        File half = new File(App.get().getCacheDir(), "out/half.png");
        File sized = new File(App.get().getCacheDir(), "out/sized.jpg");

        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://util/imageScaleByPercentage?{\"pathIn\":\""
                + in.getPath() + "\",\"pathOut\":\"" + half.getPath() + "\",\"scale\":0.5}")));
        // A 40 by 20 input at scale 0.5 gives 20 by 10.
        assertEquals(20, size(half)[0]);
        assertEquals(10, size(half)[1]);

        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://util/imageScaleBySize?{\"pathIn\":\""
                + in.getPath() + "\",\"pathOut\":\"" + sized.getPath() + "\",\"width\":120.9,\"height\":30}")));
        // Width 120.9 becomes 120, so fractional sizes are truncated, not rounded; 40 by 20 goes
        // to 120 by 30, so the aspect ratio is not kept.
        assertEquals(120, size(sized)[0]);
        assertEquals(30, size(sized)[1]);

        // 不是图片：失败；比例为 0：参数错误
        assertEquals(BBRouteConstant.STATUS_FINAL, status(open("jalnoren://util/imageScaleBySize?{\"pathIn\":\""
                + new File(App.get().getCacheDir(), "none.png").getPath() + "\",\"pathOut\":\"" + sized.getPath() + "\",\"width\":10,\"height\":10}")));
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://util/imageScaleByPercentage?{\"pathIn\":\""
                + in.getPath() + "\",\"pathOut\":\"" + half.getPath() + "\",\"scale\":0}")));
    }

    @Test
    public void aTruncatedPngIsNotComplete() throws Exception {
        File in = png("whole.png", 8, 8);
        assertTrue(open("jalnoren://util/isCompletePng?{\"filePath\":\"" + in.getPath() + "\"}").getBoolean("data"));
        try (RandomAccessFile raf = new RandomAccessFile(in, "rw")) {
            // A PNG ends with the IEND chunk, whose last four bytes are its CRC; cutting them
            // leaves the image data but makes the file incomplete, which isCompletePng must
            // detect.
            raf.setLength(in.length() - 4);
        }
        assertFalse(open("jalnoren://util/isCompletePng?{\"filePath\":\"" + in.getPath() + "\"}").getBoolean("data"));
    }

    @Test
    public void memoryComesFromTheSystem() throws Exception {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 1_500_000_000L;
        info.totalMem = 4_000_000_000L;
        // The shadow ActivityManager returns these figures, and the routes' data must equal them
        // exactly as longs, with no unit conversion.
        shadowOf(am).setMemoryInfo(info);
        assertEquals(4_000_000_000L, open("jalnoren://util/getTotalMemory?{}").getLong("data"));
        assertEquals(1_500_000_000L, open("jalnoren://util/getAvailMemory?{}").getLong("data"));
    }

    @Test
    public void aBoxMovieOpensInThePlayerThroughTheFileProvider() throws Exception {
        // The test expects the player intent to carry a content URI ending in the file name, not
        // the file path.
        File movie = new File(App.get().getExternalFilesDir(null), "box/movie.mp4");
        movie.getParentFile().mkdirs();
        assertTrue(movie.createNewFile());
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://util/playBoxMovie?{\"filePath\":\"" + movie.getPath() + "\"}")));
        Intent play = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("video/*", play.getType());
        assertEquals("content", play.getData().getScheme());
        assertEquals("movie.mp4", play.getData().getLastPathSegment());
    }

    @Test
    public void aForcedShortToastIsShort() throws Exception {
        open("jalnoren://util/showToast?{\"toastStr\":\"你好\",\"isForce\":true}");
        // The toast is posted to the main looper, so it exists only after the looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // With isForce true the toast is short.
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void shareAnswersOnTheGameThread() throws Exception {
        AtomicReference<String> ok = new AtomicReference<>();
        AtomicReference<String> bad = new AtomicReference<>();
        // The share route is called from a separate thread, not the main thread; join makes both
        // answers visible before asserting.
        Thread game = new Thread(() -> {
            ok.set(openRaw("jalnoren://util/share?{\"platform\":\"wechat\",\"type\":\"web\",\"title\":\"t\",\"url\":\"https://example.org\"}"));
            // Without platform and title, the same route answers STATUS_PARAM_ERROR.
            bad.set(openRaw("jalnoren://util/share?{\"type\":\"web\",\"url\":\"https://example.org\"}"));
        });
        game.start();
        game.join();
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(new JSONObject(ok.get())));
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(new JSONObject(bad.get())));
    }

    @Test
    public void openWebViewShowsThePageWithItsTitleAndTheGameClosesIt() throws Exception {
        // A started Activity gives the route a current activity; the page intent is then read from
        // that activity's shadow, not from the application.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open(
                "jalnoren://util/openWebView?{\"url\":\"https://example.org/help\",\"title\":\"帮助\"}")));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(UnifyWebViewLandscapeActivity.class.getName(), intent.getComponent().getClassName());

        // The page is built from the captured intent, and the main looper is idled so the title
        // and the WebView load are applied.
        ActivityController<UnifyWebViewLandscapeActivity> controller =
                Robolectric.buildActivity(UnifyWebViewLandscapeActivity.class, intent).setup();
        UnifyWebViewLandscapeActivity page = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals("帮助", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_close).getVisibility());
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertEquals("https://example.org/help", shadowOf(webView).getLastLoadedUrl());

        open("jalnoren://util/closeWebClick?{}");
        // closeWebClick finishes the open page, which isFinishing reports.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aParentCheckedPageStaysClosedWithoutVerification() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open(
                "jalnoren://util/openWebView?{\"url\":\"https://example.org/shop\",\"parentCheck\":{\"type\":\"1\"}}")));
        // the parent verification opens instead of the page
        assertEquals(MultiSpeVerifyActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Without url the route refuses with STATUS_PARAM_ERROR, even though a title is given.
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://util/openWebView?{\"title\":\"x\"}")));
    }

    @Test
    public void aLocalImageIsSavedToTheAlbum() throws Exception {
        File in = png("photo.png", 4, 4);
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(App.get().getContentResolver());
        // The shadow resolver gives the first inserted row the URI ending in /1; registering a
        // stream there captures the bytes the route writes for the image.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://util/saveImageToAlbum?{\"filePath\":\"" + in.getPath() + "\"}")));
        ShadowLooper.idleMainLooper();
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("photo.png", values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // The byte count equals the source file's length, so the file is copied as is, not
        // re-encoded.
        assertEquals(in.length(), album.size());
        assertEquals(App.get().getString(R.string.util_save_image_success), ShadowToast.getTextOfLatestToast());

        // A file that does not exist still goes through the route; the failure is shown by the
        // fail toast, not checked through the status.
        open("jalnoren://util/saveImageToAlbum?{\"filePath\":\"" + new File(in.getParent(), "gone.png").getPath() + "\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(App.get().getString(R.string.util_save_image_fail), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if the tree has
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
