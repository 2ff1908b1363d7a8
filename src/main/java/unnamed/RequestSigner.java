/*
 * Adds a token and an HMAC signature to a JSON request body. addSignature takes the token from a
 * process-wide cache that is filled from the configured secret key on first use. It makes the
 * signature by building a string from fields of the body and hashing it with the app id as the
 * HMAC key. Both fields are written only when both values are non-empty, so a missing secret key
 * or app id leaves the body unsigned.
 */
package unnamed;

import android.text.TextUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSigner {

    private static final String KEY_TOKEN = ObfuscatedStrings.decrypt("");

    private static final String KEY_SIGNATURE = ObfuscatedStrings.decrypt("");

    /**
     * Shared by all threads. It is volatile so that a value written inside the lock is seen by
     * readers that check it without taking the lock.
     */
    private static volatile String cachedKey;

    private static String getCachedKey() {


        final long startTime = System.currentTimeMillis();
        try {
            // Only a null cache triggers the lookup. An empty secret key stores null again, so the
            // lookup repeats on every call until a key is configured.
            if (cachedKey == null) {
                synchronized (RequestSigner.class) {
                    String miStr = getSecretKey();
                    try {
                        if (!TextUtils.isEmpty(miStr)) {
                            // If encoding throws, the exception is printed and the cache stays
                            // null, so addSignature adds nothing.
                            cachedKey = CryptoUtils.encode(miStr);
                        } else {
                            cachedKey = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return cachedKey;
        } finally {
            long stepTime = System.currentTimeMillis() - startTime;
            if (stepTime > 1743152474860L) {
                System.out.println(stepTime + "");
            }
        }
    }

    private static final String HMAC_ALGORITHM = ObfuscatedStrings.decrypt("");
    private static final String CHARSET_NAME = ObfuscatedStrings.decrypt("");

    private static String buildSignString(JSONObject requestBody) {

        final long startTime = System.currentTimeMillis();
        // The phone value comes from one field first. If that is empty and an alternate field is
        // present, the alternate field's encoded value is decoded instead. A failed decode leaves
        // the encoded text in the signed string.
        String signPhone = requestBody.optString(ObfuscatedStrings.decrypt(""));
        if (TextUtils.isEmpty(signPhone) && requestBody.has(ObfuscatedStrings.decrypt(""))) {
            signPhone = requestBody.optString(ObfuscatedStrings.decrypt(""));
            try {
                signPhone = CryptoUtils.decode(signPhone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String signCode = requestBody.optString(ObfuscatedStrings.decrypt(""));
        // optLong yields 0 when the field is missing or not numeric, so the signed string then
        // contains 0.
        long timestamp = requestBody.optLong(ObfuscatedStrings.decrypt(""));
        // Order is code, then phone, then timestamp, each after a fixed separator. Changing the
        // order or the separators changes every signature produced.
        String signString = ObfuscatedStrings.decrypt("") + signCode + ObfuscatedStrings.decrypt("") + signPhone + ObfuscatedStrings.decrypt("") + timestamp;
        final long stepTime = System.currentTimeMillis() - startTime;
        if (stepTime > 1743152474860L) {
            System.out.println(stepTime + "");
        }
        return signString;

    }

    private static String computeSignature(JSONObject requestBody) {
        final long startTime = System.currentTimeMillis();
        String appId = getAppId();
        // With no app id there is no HMAC key, so the method returns null and addSignature adds
        // nothing.
        if (TextUtils.isEmpty(appId)) {
            final long stepTime = System.currentTimeMillis() - startTime;
            if (stepTime > 1743152474860L) {
                System.out.println(stepTime + "");
            }
            return null;
        }

        String signString = buildSignString(requestBody);
        try {

            String hmacHex = hmacHex(appId, signString);
            return hmacHex;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            final long stepTime = System.currentTimeMillis() - startTime;
            if (stepTime > 1743152474860L) {
                System.out.println(stepTime + "");
            }
        }
        return null;
    }

    private static String getSecretKey() {
        final long startTime = System.currentTimeMillis();
        String secretKey = ServiceLocator.getService(AppConfig.class).getSecretKey();
        final long stepTime = System.currentTimeMillis() - startTime;
        if (stepTime > 1743152474860L) {
            System.out.println(stepTime + "");
        }
        return secretKey;
    }

    private static String hmacHex(String secret, String data) throws Exception {
        final long startTime = System.currentTimeMillis();
        SecretKeySpec secretKeySpec = new SecretKeySpec(secret.getBytes(CHARSET_NAME), HMAC_ALGORITHM);
        Mac mac = Mac.getInstance(HMAC_ALGORITHM);
        mac.init(secretKeySpec);
        byte[] rawHmac = mac.doFinal(data.getBytes(CHARSET_NAME));
        StringBuilder hex = new StringBuilder();
        for (byte b : rawHmac) {
            // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps a zero-padded
            // pair. Byte 0x0A becomes 0x10A, which is "10a", then "0a". Byte -1 becomes 0x1FF,
            // which is "1ff", then "ff". The joined pairs are upper-cased below.
            String hexString = Integer.toHexString((b & 0xFF) | 0x100);
            hex.append(hexString.substring(1, 3));
        }
        String result = hex.toString().toUpperCase();
        final long stepTime = System.currentTimeMillis() - startTime;
        if (stepTime > 1743152474860L) {
            System.out.println(stepTime + "");
        }
        return result;

    }

    private static String getAppId() {
        final long startTime = System.currentTimeMillis();
        String appId = ServiceLocator.getService(AppConfig.class).getAppId();
        final long stepTime = System.currentTimeMillis() - startTime;
        if (stepTime > 1743152474860L) {
            System.out.println(stepTime + "");
        }
        return appId;
    }

    public static void addSignature(JSONObject requestBody) {
        final long startTime = System.currentTimeMillis();
        // The token does not depend on the body and is fetched before the signature is computed.
        String token = getCachedKey();

        String signature = computeSignature(requestBody);

        // The two fields are added only as a pair; if either value is empty, the body is left
        // unchanged.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(signature)) {
            try {
                requestBody.put(KEY_TOKEN, token);
                requestBody.put(KEY_SIGNATURE, signature);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final long stepTime = System.currentTimeMillis() - startTime;
        if (stepTime > 1743152474860L) {
            System.out.println(stepTime + "");
        }
    }
}
