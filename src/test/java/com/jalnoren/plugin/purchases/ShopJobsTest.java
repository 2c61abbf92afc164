/*
 * Covers the shop screens the game opens through account routes: the goods page with its cards,
 * the goods detail, buying, feedback, and the shop-type remove-ads entry. Each test launches
 * against the local server with PaidForTests reset. It then puts a Verify module into
 * AppModuleManager's private map by reflection; that module records the place of each verification
 * request and passes it at once. open sends a route and returns the next started activity. cards
 * and clickText walk the view tree depth first to find goods cards, or a view by its text.
 * Purchases end unpaid, so a buy ends in the failure dialog.
 */
package com.jalnoren.plugin.purchases;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.PaidForTests;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.shop.R;
import com.jalnoren.plugins.pao.RemoveAdsPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.eshop.detail.ShopDetailActivity;
import com.ralbetec.jalnoren.eshop.page.shop.ShopActivity;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 商城：游戏打开商城页（服务器的商品卡片）、商品详情、购买（家长验证后支付，未付款时失败弹框）、反馈
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    private AppDriver driver;
    /** Requests for parent verification; the test passes each one as a parent would. */
    private final List<String> verifications = new ArrayList<>();

    @Before
    public void start() throws Exception {
        LocalServer.start();
        PaidForTests.reset();
        driver = new AppDriver(false);
        driver.launch(null);
        // Installed after launch, so map put replaces any module that launch registered under
        // "Verify".
        installParentWhoPasses();
    }

    @After
    public void stop() {
        LocalServer.stop();
    }

    @SuppressWarnings("unchecked")
    private void installParentWhoPasses() throws Exception {
        // The map is reached through its private field "modules" and written directly rather than
        // through register.
        Field field = AppModuleManager.class.getDeclaredField("modules");
        field.setAccessible(true);
        ((Map<String, AppModule<?>>) field.get(AppModuleManager.get())).put("Verify", new AppModule<VerifyPao.IVerify>(App.get()) {
            public String getModuleName() {
                return "Verify";
            }

            public String desc() {
                return "a parent who passes";
            }

            protected VerifyPao.IVerify getModuleImpl() {
                return new VerifyPao.IVerify() {
                    // Records the place and reports success at once, so the purchase moves on to
                    // payment with no screen in between.
                    public void showVerify(int kind, int requestCode, String place, com.jalnoren.listeners.VerifyListener listener) {
                        verifications.add(place);
                        listener.verifySuccessful();
                    }

                    // The voice overload ignores its voice arguments and goes through the same
                    // path, so requests through either overload are counted in verifications.
                    public void showVerify(int kind, int requestCode, String place, int voice, int voiceId, com.jalnoren.listeners.VerifyListener listener) {
                        showVerify(kind, requestCode, place, listener);
                    }
                };
            }
        });
    }

    /**
     * 1.5 s of looper before reading the started activity gives the route time to start it; 2 s
     * after gives the new screen time to finish its own work before the test reads it.
     */
    private Activity open(String url) {
        PlatformSystem.openProtocol(url, "2");
        AppDriver.run(1500);
        Activity next = driver.followStarted();
        AppDriver.run(2000);
        return next;
    }

    /**
     * Depth-first walk that adds each GoodsItemView in child order and does not look inside a card
     * once it is found.
     */
    private static void cards(View view, List<GoodsItemView> out) {
        if (view instanceof GoodsItemView) {
            out.add((GoodsItemView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cards(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Starts at the window's decor view, so cards anywhere on the screen are found in layout
     * order, and get(0) is the first card shown.
     */
    private static List<GoodsItemView> cardsOf(Activity activity) {
        List<GoodsItemView> out = new ArrayList<>();
        cards(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static String title(GoodsItemView card) {
        return ((TextView) card.findViewById(com.ralbetec.jalnoren.eshop.R.id.goods_title)).getText().toString();
    }

    @Test
    public void openGoodsPageShowsTheServedGoodsWithStorePrices() {
        Activity shop = open("jalnoren://account/openGoodsPage");
        assertTrue(String.valueOf(shop), shop instanceof ShopActivity);

        List<GoodsItemView> cards = cardsOf(shop);
        // Three cards are expected from the default server data; the first card's price text must
        // contain the store price 1.99.
        assertEquals(3, cards.size());
        assertEquals("Animal World", title(cards.get(0)));
        String price = ((TextView) cards.get(0).findViewById(com.ralbetec.jalnoren.eshop.R.id.goods_price)).getText().toString();
        assertTrue(price, price.contains("1.99"));
        assertEquals("购买按钮", cards.get(0).buttonText());
    }

    @Test
    public void buyingAsksTheParentThenEndsUnpaidWithTheFailureDialog() {
        Activity shop = open("jalnoren://account/openGoodsPage");
        // Index 1 is the second card on the page.
        GoodsItemView card = cardsOf(shop).get(1);

        card.findViewById(com.ralbetec.jalnoren.eshop.R.id.goods_button).performClick();
        // 3 s of looper covers the parent check, the payment attempt and the failure dialog.
        AppDriver.run(3000);

        // Exactly one request shows the buy asked the parent once before paying.
        assertEquals(1, verifications.size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView dialogTitle = dialog.findViewById(R.id.tvTitle);
        assertEquals(shop.getString(R.string.eshop_purchase_failed), dialogTitle.getText().toString());
        // The card is read again after the failed buy, and its button text is unchanged.
        assertEquals("购买按钮", cardsOf(shop).get(1).buttonText());
    }

    @Test
    public void openGoodsDetailShowsTheOneItemOfTheModule() {
        Activity detail = open("jalnoren://account/openGoodsDetail?{\"moduleId\":\"music\"}");
        assertTrue(String.valueOf(detail), detail instanceof ShopDetailActivity);
        List<GoodsItemView> cards = cardsOf(detail);
        assertEquals(1, cards.size());
        assertEquals("Music Party", title(cards.get(0)));
    }

    @Test
    public void feedbackRefusesAnEmptyFormAndPostsAFilledOne() throws Exception {
        Activity shop = open("jalnoren://account/openGoodsPage");
        // The feedback entry is found by its visible text, taken from the same string resource the
        // screen uses.
        clickText(shop.getWindow().getDecorView(), shop.getString(com.ralbetec.jalnoren.eshop.R.string.eshop_feedback));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // An empty form is refused with the hint toast and the dialog stays open.
        dialog.findViewById(R.id.llBtn).performClick();
        AppDriver.run(600);
        assertEquals(shop.getString(R.string.eshop_user_feedback_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((TextView) dialog.findViewById(R.id.etDes)).setText("The music game does not start");
        Thread.sleep(600); // the dialog ignores a second tap within 500 ms
        dialog.findViewById(R.id.llBtn).performClick();
        AppDriver.run(3000);
        assertFalse(dialog.isShowing());
        List<String> posted = LocalServer.posted("feedback");
        // Exactly one post, since the refused empty submit posted nothing.
        assertEquals(1, posted.size());
        assertTrue(posted.get(0), posted.get(0).contains("The music game does not start"));
    }

    @Test
    public void theRemoveAdsEntryOfTheShopTypeOpensTheShop() {
        // The source bean carries two nulls; the test only expects this entry to start
        // ShopActivity.
        RemoveAdsPao.INSTANCE.showWithConfig(200, false, new SubscribeSourceRouteBean(null, null));
        AppDriver.run(1000);
        assertTrue(driver.followStarted() instanceof ShopActivity);
    }

    private static boolean clickText(View view, String text) {
        // contentEquals compares by characters, so a styled CharSequence still matches. If a
        // matching view's performClick returns false, the search goes on through its later
        // siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
