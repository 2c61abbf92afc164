// Stand-in for Google Play Billing's BillingClient (Play Billing is not served here). The store
// answers unpaid: it connects at once, knows the products of its own catalogue (PlayCatalogue),
// holds no purchases, and every purchase flow ends without payment. Only test code may add owned
// purchases (through the package-private list below).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** Purchases the store reports as owned; the stand-in itself never adds one. */
    static final List<Purchase> owned = new ArrayList<>();
    /** Set by test code only: the next purchase flow is paid. */
    static boolean nextFlowPaid = false;
    /** Signs a paid purchase's data; the store's own signature is empty, so it verifies with no key. */
    static java.util.function.Function<String, String> signer = data -> "";

    private final PurchasesUpdatedListener listener;
    private boolean ready;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the context; the client never binds to a Play service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Ready at once and always OK, posted to the main looper; onBillingServiceDisconnected is
        // never called, where Play Billing can report a lost service.
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Shows no purchase screen and ignores the activity; whether the flow pays depends only on
     * nextFlowPaid, and the returned result is OK either way, while Play reports launch failures
     * there.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final List<Purchase> bought = new ArrayList<>();
        if (nextFlowPaid) {
            nextFlowPaid = false;
            for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
                Purchase purchase = new Purchase(p.getProductDetails().getProductId(), System.currentTimeMillis());
                purchase.signature = signer.apply(purchase.getOriginalJson());
                owned.add(purchase);
                bought.add(purchase);
            }
        }
        main.post(() -> {
            if (bought.isEmpty()) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "not paid"), null);
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), bought);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : owned) {
            if (params.getProductType().equals(PlayCatalogue.typeOf(p.getProducts().get(0)))) {
                list.add(p);
            }
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails details = PlayCatalogue.find(product.getProductId(), product.getProductType());
            if (details != null) {
                list.add(details);
            }
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                p.acknowledged = true;
            }
        }
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        owned.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
        main.post(() -> responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.getPurchaseToken()));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing here, whereas Play Billing turns on pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
    }
}
