/*
 * Checks Google Play purchase data against the app's Play public key, which is read from manifest
 * meta-data. base64PublicKey supplies that key, or an empty string when it is absent, and verify
 * uses it to check SHA1withRSA signatures.
 */
package com.jalnoren.plugin.googleplaypurchases.common;

import android.text.TextUtils;
import android.util.Base64;

import com.jalnoren.app.App;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 谷歌商店购买数据的签名校验（SHA1withRSA，商店的公钥）
 */
public class SignatureVerifier {

    /**
     * 应用在谷歌商店的公钥，来自清单的 meta-data google_play_public_key；没有配置时为空
     */
    public static String base64PublicKey() {
        String key = App.getMetaData() == null ? null : App.getMetaData().getString("google_play_public_key");
        // An empty key makes verify return false, so without configuration every purchase is
        // rejected.
        return key == null ? "" : key;
    }

    /**
     * An empty argument returns false. So does any failure to decode the key or signature, or to
     * verify, because exceptions are caught and never rethrown.
     */
    public static boolean verify(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The data is signed as the default-charset bytes of the string, so it must match the
            // signed bytes exactly.
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
