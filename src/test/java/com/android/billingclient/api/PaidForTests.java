package com.android.billingclient.api;

import android.util.Base64;

import com.jalnoren.app.App;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/**
 * Test code only: makes the Play Billing stand-in paid. The test's own key pair signs the purchases,
 * and its public key is given to the app as the store key.
 */
public final class PaidForTests {

    private static KeyPair keys;

    private PaidForTests() {
    }

    /** The next purchase flow is paid (and signed with the test key). */
    public static void payNextFlow() throws Exception {
        useTestKey();
        BillingClient.nextFlowPaid = true;
    }

    /** The store already holds a signed purchase of the product, bought at the given time. */
    public static void own(String productId, long purchaseTime) throws Exception {
        useTestKey();
        Purchase purchase = new Purchase(productId, purchaseTime);
        purchase.acknowledged = true;
        purchase.signature = sign(purchase.getOriginalJson());
        BillingClient.owned.add(purchase);
    }

    public static boolean owns(String productId) {
        for (Purchase p : BillingClient.owned) {
            if (p.getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    public static void reset() {
        BillingClient.owned.clear();
        BillingClient.nextFlowPaid = false;
        BillingClient.signer = data -> "";
    }

    static String sign(String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(data.getBytes());
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private static void useTestKey() throws Exception {
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        }
        App.getMetaData().putString("google_play_public_key",
                Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        BillingClient.signer = data -> {
            try {
                return sign(data);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
    }
}
