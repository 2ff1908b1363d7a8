/*
 * Base loader for ad placements that bid on price through the Baidu ad SDK. A subclass supplies
 * the SDK ad object through getBidTarget. reportBiddingSuccess and reportBiddingFail build an
 * ordered parameter map (buildSuccessParams or buildFailParams) and pass it to that object's
 * biddingSuccess or biddingFail, choosing the call by the object's concrete type. reportPrice
 * decrypts or falls back to a plain price text, and parsePrice stores the result in the shared
 * price field, which getPriceText later reads. cacheBidInfo and buildRequestParams copy request
 * details into BidInfoStore, so what they store depends on when each is called.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Subclasses must implement getBidTarget and may override getReflectSource; the bidding reports,
 * price parsing and request parameters are shared here.
 */
public abstract class BiddingAdLoader extends AdLoader {
    /**
     * Stored by parsePrice when no price text is given; getPriceText checks for it with an exact
     * comparison.
     */
    private static final double NO_BID_PRICE = -1;
    /**
     * Stored when the price text is not a number; getPriceText does not single it out, so it falls
     * into the same branch as a real price.
     */
    private static final double PARSE_ERROR_PRICE = -2;
    /**
     * Marks a price that has not been parsed yet; Double.MIN_VALUE is the smallest positive
     * double, so a parsed price in yuan would not normally equal it.
     */
    private static final double enabledValue = Double.MIN_VALUE;

    /**
     * Starts at the unparsed marker; only parsePrice overwrites it, and getPriceText reads it.
     */
    private double price = enabledValue;

    public BiddingAdLoader(Context context, AdPlatform request, PositionConfigBean.PositionConfigItem config, AdListener callback, AdContainer container, String sid) {
        super(context, request, config, callback, container, sid);
    }

    // The price text is given in cents and stored in yuan.
    private double parsePrice(@Nullable String priceText) {
        long a = System.currentTimeMillis();
        // Null or empty input stores and returns -1 (NO_BID_PRICE) without trying to parse.
        if (priceText == null || priceText.isEmpty()) {
            price = NO_BID_PRICE;
            long b = System.currentTimeMillis();
            if ((b - a) > 1743152475275L) {System.out.println((b - a) + "");}
            return price;
        }
        try {
            // For example, "1250" parses to 1250.0 and is divided to 12.5; the field is updated as
            // well as returned.
            price = Double.parseDouble(priceText);
            price /= 100;
        } catch (Exception e) {
            price = PARSE_ERROR_PRICE;
        }
        double ret = price;
        long u1 = System.currentTimeMillis();
        if ((u1 - a) > 1743152475275L) {System.out.println((u1 - a) + "");}
        return ret;
    }

    /**
     * Listener target for the SDK's answer to biddingSuccess; it only logs the outcome in debug
     * mode and ignores the extra map.
     */
    private void onBidSuccessResult(boolean success, String msg, HashMap extra) {
        long s1 = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            Logger.debug(bridge, EncodedStrings.decode("") + getAdSource().getSourceType()
                    + EncodedStrings.decode("") + beta
                    + EncodedStrings.decode("") + success + EncodedStrings.decode("")
                    + msg
            );
        }
        long s2 = System.currentTimeMillis();
        if ((s2 - s1) > 1743152475275L) {System.out.println((s2 - s1) + "");}
    }


    /**
     * Maps the target's source type to a numeric code by comparing it with six decoded strings in
     * order, returning 1 to 5 or 9 for the first match. An unmatched type or a null target yields
     * 10. Both parameter builders put this code in their maps.
     */
    private int getAdTypeCode(AdLoader target) {
        long q4 = System.currentTimeMillis();
        if (target != null) {
            String type = target.getAdSource().getSourceType();
            if (EncodedStrings.decode("").equals(type)) {
                long u2 = System.currentTimeMillis();
                if ((u2 - q4) > 1743152475275L) {System.out.println((u2 - q4) + "");}
                return 1;
            } else if (EncodedStrings.decode("").equals(type)) {
                long u3 = System.currentTimeMillis();
                if ((u3 - q4) > 1743152475275L) {System.out.println((u3 - q4) + "");}
                return 2;
            } else if (EncodedStrings.decode("").equals(type)) {
                long u4 = System.currentTimeMillis();
                if ((u4 - q4) > 1743152475275L) {System.out.println((u4 - q4) + "");}
                return 3;
            } else if (EncodedStrings.decode("").equals(type)) {
                long u5 = System.currentTimeMillis();
                if ((u5 - q4) > 1743152475275L) {System.out.println((u5 - q4) + "");}
                return 4;
            } else if (EncodedStrings.decode("").equals(type)) {
                long u6 = System.currentTimeMillis();
                if ((u6 - q4) > 1743152475275L) {System.out.println((u6 - q4) + "");}
                return 5;
            } else if (EncodedStrings.decode("").equals(type)) {
                long u7 = System.currentTimeMillis();
                if ((u7 - q4) > 1743152475275L) {System.out.println((u7 - q4) + "");}
                return 9;
            } else {
                long u8 = System.currentTimeMillis();
                if ((u8 - q4) > 1743152475275L) {System.out.println((u8 - q4) + "");}
                return 10;
            }
        } else {
            long u9 = System.currentTimeMillis();
            if ((u9 - q4) > 1743152475275L) {System.out.println((u9 - q4) + "");}
            return 10;
        }
    }


    /**
     * Listener target for the SDK's answer to biddingFail; like the success handler, it only
     * writes a debug log.
     */
    private void onBidFailResult(boolean success, String msg, HashMap extra) {
        long p5 = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            Logger.debug(
                    bridge,
                    EncodedStrings.decode("") + getAdSource().getSourceType()
                            + EncodedStrings.decode("") + beta
                            + EncodedStrings.decode("") + success + EncodedStrings.decode("")
                            + msg
            );
        }
        long p6 = System.currentTimeMillis();
        if ((p6 - p5) > 1743152475275L) {System.out.println((p6 - p5) + "");}
    }


    /**
     * Returns the decrypted price text, or null on any failure, so reportPrice can fall back to
     * the plain price.
     */
    private String decryptPayload(String data) {
        long b1 = System.currentTimeMillis();
        // Empty input needs no key lookup and returns null at once.
        if (TextUtils.isEmpty(data)) {
            long b2 = System.currentTimeMillis();
            if ((b2 - b1) > 1743152475275L) {System.out.println((b2 - b1) + "");}
            return null;
        }
        // The key comes from the SDK config; a missing config or an empty key returns null.
        String str = SdkManager.getConfig() != null ? SdkManager.getConfig().getPriceDecryptKey() : null;
        if (TextUtils.isEmpty(str)) {
            long b3 = System.currentTimeMillis();
            if ((b3 - b1) > 1743152475275L) {System.out.println((b3 - b1) + "");}
            return null;
        }
        // java.util.Base64 exists only from API 26 (Android O), so older devices skip decryption
        // and return null.
        if (str == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            long b4 = System.currentTimeMillis();
            if ((b4 - b1) > 1743152475275L) {System.out.println((b4 - b1) + "");}
            return null;
        }
        if (SdkManager.isDebugMode()) {
            Logger.debug(
                    bridge,
                    EncodedStrings.decode("") + getAdSource().getSourceType()
                            + EncodedStrings.decode("") + beta
                            + EncodedStrings.decode("")
                            + data
            );
        }
        try {
            // The first 16 bytes of the decoded data are the IV, the rest is the cipher text.
            byte[] combined = Base64.getUrlDecoder().decode(data);
            // Input shorter than 16 bytes is zero-padded by this copy, but the next copy then
            // throws because 16 is past the end; the catch below turns that into null.
            byte[] iv = Arrays.copyOfRange(combined, 0, 16);
            byte[] payload = Arrays.copyOfRange(combined, 16, combined.length);

            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            // The key bytes are the configured key string encoded with a named charset; the
            // charset, algorithm and transformation names are decoded at run time.
            SecretKeySpec keySpec = new SecretKeySpec(str.getBytes(EncodedStrings.decode("")), EncodedStrings.decode(""));

            Cipher c = Cipher.getInstance(EncodedStrings.decode(""));
            c.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            byte[] decrypted = c.doFinal(payload);
            // Builds the result with the platform default charset.
            String r = new String(decrypted);
            long s = System.currentTimeMillis();
            if ((s - b1) > 1743152475275L) {System.out.println((s - b1) + "");}
            return r;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long b5 = System.currentTimeMillis();
        if ((b5 - b1) > 1743152475275L) {System.out.println((b5 - b1) + "");}
        return null;
    }

    /**
     * Builds the map sent to the SDK when this loader wins; LinkedHashMap keeps the insertion
     * order. Entries are the bid in cents, the target's type code, the current time in whole
     * seconds, and a flag for the target kind.
     */
    public LinkedHashMap<String, Object> buildSuccessParams(AdLoader target) {
        long m7 = System.currentTimeMillis();
        LinkedHashMap<String, Object> extra = new LinkedHashMap<>();
        extra.put(EncodedStrings.decode(""), computeBidCents(target));
        extra.put(EncodedStrings.decode(""), getAdTypeCode(target));
        // Seconds since the epoch, cast to int.
        extra.put(EncodedStrings.decode(""), (int) (System.currentTimeMillis() / 1000));
        if (target != null) {
            // 3 when the target is itself a bidding loader and 1 when it is not; with no target
            // the flag is 4.
            extra.put(EncodedStrings.decode(""), target.isBiddingType() ? 3 : 1);
        } else {
            extra.put(EncodedStrings.decode(""), 4);
        }
        long m8 = System.currentTimeMillis();
        if ((m8 - m7) > 1743152475275L) {System.out.println((m8 - m7) + "");}
        return extra;
    }

    @Override
    public void reportBiddingSuccess(AdLoader target) {
        long q9 = System.currentTimeMillis();
        super.reportBiddingSuccess(target);
        Object t = getBidTarget();
        // Without an SDK ad object there is nothing to report to, so no map is built.
        if (t == null) {
            long q10 = System.currentTimeMillis();
            if ((q10 - q9) > 1743152475275L) {System.out.println((q10 - q9) + "");}
            return;
        }
        LinkedHashMap<String, Object> extra = buildSuccessParams(target);
        if (SdkManager.isDebugMode()) {
            Logger.debug(
                    bridge,
                    EncodedStrings.decode("")
                            + getAdSource().getSourceType()
                            + EncodedStrings.decode("")
                            + beta
                            + EncodedStrings.decode("")
                            + extra.toString()
            );
        }
        if (extra.get(EncodedStrings.decode("")) != null) {
            extra.get(EncodedStrings.decode("")).toString();
        }

        // Routes the SDK's reply to onBidSuccessResult, which only logs it.
        BiddingListener l = (success, msg, p1) -> {
            onBidSuccessResult(success, msg, p1);
        };
        // The SDK types share no common bidding interface here, so each is cast and called
        // separately. Any exception from the SDK call is swallowed, so a failed report never
        // reaches the caller.
        try {
            if (t instanceof SplashAd) {
                SplashAd j = (SplashAd) t;
                j.biddingSuccess(extra, l);
            } else if (t instanceof NativeResponse) {
                NativeResponse n = (NativeResponse) t;
                n.biddingSuccess(extra, l);
            } else if (t instanceof ExpressResponse) {
                ExpressResponse e = (ExpressResponse) t;
                e.biddingSuccess(extra, l);
            } else if (t instanceof RewardVideoAd) {
                RewardVideoAd r = (RewardVideoAd) t;
                r.biddingSuccess(extra, l);
            } else if (t instanceof ExpressInterstitialAd) {
                ExpressInterstitialAd i = (ExpressInterstitialAd) t;
                i.biddingSuccess(extra, l);
            } else if (t instanceof FullScreenVideoAd) {
                FullScreenVideoAd f = (FullScreenVideoAd) t;
                f.biddingSuccess(extra, l);
            } else {
                // An object of any other type is only logged as a warning and receives no report.
                Logger.warn(bridge, EncodedStrings.decode("") + t);
            }
        } catch (Exception ignored) {
        }
        long q11 = System.currentTimeMillis();
        if ((q11 - q9) > 1743152475275L) {System.out.println((q11 - q9) + "");}
    }

    @Override
    public void reportBiddingFail(AdLoader target) {
        long p12 = System.currentTimeMillis();
        super.reportBiddingFail(target);
        Object t = getBidTarget();
        if (t == null) {
            long p13 = System.currentTimeMillis();
            if ((p13 - p12) > 1743152475275L) {System.out.println((p13 - p12) + "");}
            return;
        }
        LinkedHashMap<String, Object> extra = buildFailParams(target);
        if (SdkManager.isDebugMode()) {
            Logger.debug(
                    bridge,
                    EncodedStrings.decode("") + getAdSource().getSourceType()
                            + EncodedStrings.decode("") + beta
                            + EncodedStrings.decode("") + extra.toString()
            );
        }

        if (extra.get(EncodedStrings.decode("")) != null) {
            extra.get(EncodedStrings.decode("")).toString();
        }

        // Routes the SDK's reply to onBidFailResult, which only logs it.
        BiddingListener l = (success, msg, p14) -> {
            onBidFailResult(success, msg, p14);
        };

        // Uses the same type dispatch and exception swallowing as the success report.
        try {
            if (t instanceof SplashAd) {
                SplashAd j = (SplashAd) t;
                j.biddingFail(extra, l);
            } else if (t instanceof NativeResponse) {
                NativeResponse n = (NativeResponse) t;
                n.biddingFail(extra, l);
            } else if (t instanceof ExpressResponse) {
                ExpressResponse e = (ExpressResponse) t;
                e.biddingFail(extra, l);
            } else if (t instanceof RewardVideoAd) {
                RewardVideoAd r = (RewardVideoAd) t;
                r.biddingFail(extra, l);
            } else if (t instanceof ExpressInterstitialAd) {
                ExpressInterstitialAd i = (ExpressInterstitialAd) t;
                i.biddingFail(extra, l);
            } else if (t instanceof FullScreenVideoAd) {
                FullScreenVideoAd f = (FullScreenVideoAd) t;
                f.biddingFail(extra, l);
            } else {
                Logger.warn(bridge, EncodedStrings.decode("") + t);
            }
        } catch (Exception ignored) {
        }
        long p15 = System.currentTimeMillis();
        if ((p15 - p12) > 1743152475275L) {System.out.println((p15 - p12) + "");}
    }

    /**
     * Chooses among three decoded texts. -1 (no bid) gives one text. The unparsed marker gives a
     * text that depends on isBidSucceeded. Any other value, including -2 and real prices, gives
     * the third text. The comparisons are exact, so only the sentinel values themselves match.
     */
    public final String getPriceText() {
        long p16 = System.currentTimeMillis();
        String a;
        if (price == NO_BID_PRICE) {
            a = EncodedStrings.decode("");
        } else if (price == enabledValue) {
            a = isBidSucceeded() ? EncodedStrings.decode("") : EncodedStrings.decode("");
        } else {
            a = EncodedStrings.decode("");
        }
        long p17 = System.currentTimeMillis();
        if ((p17 - p16) > 1743152475275L) {System.out.println((p17 - p16) + "");}
        return a;
    }

    @Override
    public void cacheBidInfo() {
        long p18 = System.currentTimeMillis();
        String checkText = null;
        String realId = null;
        String requestId = null;
        String reportId = null;
        String authText = null;
        try {
            Object impObj = getReflectSource();
            // The base getReflectSource returns null, so unless a subclass overrides it nothing is
            // read and all five values stay null.
            if (impObj != null) {
                ReflectUtils ru = ReflectUtils.reflect(impObj);
                Object vReal = ru.field(EncodedStrings.decode("")).get();
                Object vReport = ru.field(EncodedStrings.decode("")).get();
                Object vRequest = ru.field(EncodedStrings.decode("")).get();
                Object vAuth = ru.field(EncodedStrings.decode("")).get();
                Object vCheck = ru.field(EncodedStrings.decode("")).get();
                Object vEcpm = ru.field(EncodedStrings.decode("")).get();
                if (vReal instanceof String) {
                    realId = (String) vReal;
                }
                if (vReport instanceof String) {
                    reportId = (String) vReport;
                }
                if (vRequest instanceof String) {
                    requestId = (String) vRequest;
                }
                if (vAuth instanceof String) {
                    authText = (String) vAuth;
                }
                if (vCheck instanceof String) {
                    checkText = (String) vCheck;
                }
                Logger.debug(bridge,
                        EncodedStrings.decode("")
                                + realId + EncodedStrings.decode("")
                                + reportId + EncodedStrings.decode("")
                                + requestId + EncodedStrings.decode("")
                                + authText + EncodedStrings.decode("")
                                + checkText + EncodedStrings.decode("")
                                + vEcpm
                );
            }
        } catch (Throwable e) {
            Logger.debug(bridge, EncodedStrings.decode(""));
        }
        // These setters are always called, even with nulls, so whatever the store held before is
        // replaced on every call.
        BidInfoStore.setRequestId(requestId);
        BidInfoStore.setCheckText(checkText);
        BidInfoStore.setAuthText(authText);
        BidInfoStore.setReportId(reportId);
        BidInfoStore.setRealId(realId);
        long p33 = System.currentTimeMillis();
        if ((p33 - p18) > 1743152475275L) {System.out.println((p33 - p18) + "");}
    }


    /**
     * Returns this loader's bid in cents, never based on a negative ecpm. With a target, the bid
     * is capped at the target's ecpm plus one yuan. For example, own 12.345 with target 10 gives
     * min(12.345, 11) = 11, so 1100; own 8.567 with target 10 gives 856, because intValue
     * truncates.
     */
    public int computeBidCents(AdLoader target) {
        long p25 = System.currentTimeMillis();
        double bidYuan = Math.max(getEcpm(), 0.0);
        int v;
        if (target != null) {
            double target价 = target.getEcpm();
            double adj = Math.min(bidYuan, BigDecimal.valueOf(target价).add(BigDecimal.valueOf(1)).doubleValue());
            // BigDecimal.valueOf uses the double's shortest decimal form, so 0.29 yuan becomes
            // exactly 29 cents, whereas the plain product 0.29 * 100 is 28.999… and would truncate
            // to 28.
            v = BigDecimal.valueOf(adj).multiply(BigDecimal.valueOf(100)).intValue();
            Logger.debug(
                    bridge,
                    EncodedStrings.decode("")
                            + getAdSource().getSourceType() + EncodedStrings.decode("")
                            + beta + EncodedStrings.decode("") + v
                            + EncodedStrings.decode("") + target价
            );
        } else {
            // Without a competing target, the own ecpm is converted uncapped, for example 5.5 to
            // 550.
            v = BigDecimal.valueOf(bidYuan).multiply(BigDecimal.valueOf(100)).intValue();
            Logger.debug(
                    bridge,
                    EncodedStrings.decode("")
                            + getAdSource().getSourceType()
                            + EncodedStrings.decode("")
                            + beta
                            + EncodedStrings.decode("")
                            + v + EncodedStrings.decode("")
            );
        }
        long p29 = System.currentTimeMillis();
        if ((p29 - p25) > 1743152475275L) {System.out.println((p29 - p25) + "");}
        return v;
    }

    @Override
    public boolean supportsBidding() {
        long t12 = System.currentTimeMillis();
        long t13 = System.currentTimeMillis();
        if ((t13 - t12) > 1743152475275L) {System.out.println((t13 - t12) + "");}
        return true;
    }


    /**
     * Builds the map sent to the SDK when this loader loses. It starts with getPriceText, then
     * adds the winner's ecpm in cents only when a target exists (10.5 gives 1050). It then adds
     * the type code, the time in seconds, the same 3/1/4 target-kind flag as the success map, two
     * fixed entries of 2, and finally the filter result from AdContentFilter when that is
     * non-null.
     */
    public LinkedHashMap<String, Object> buildFailParams(AdLoader target) {
        long m27 = System.currentTimeMillis();
        LinkedHashMap<String, Object> extra = new LinkedHashMap<>();
        extra.put(EncodedStrings.decode(""), getPriceText());
        if (target != null) {
            double target价 = target.getEcpm();
            extra.put(EncodedStrings.decode(""), BigDecimal.valueOf(target价).multiply(BigDecimal.valueOf(100)).intValue());
        }
        extra.put(EncodedStrings.decode(""), getAdTypeCode(target));
        extra.put(EncodedStrings.decode(""), (int) (System.currentTimeMillis() / 1000));
        if (target != null) {
            extra.put(EncodedStrings.decode(""), target.isBiddingType() ? 3 : 1);
        } else {
            extra.put(EncodedStrings.decode(""), 4);
        }
        extra.put(EncodedStrings.decode(""), 2);
        extra.put(EncodedStrings.decode(""), 2);
        String r = AdContentFilter.filterLoader(target);
        if (r != null) {
            extra.put(EncodedStrings.decode(""), r);
        }
        long p28 = System.currentTimeMillis();
        if ((p28 - m27) > 1743152475275L) {System.out.println((p28 - m27) + "");}
        return extra;
    }

    /**
     * Supplies the object that cacheBidInfo inspects; the base returns null so no reflection
     * happens, and subclasses override it. A thrown Throwable is caught by cacheBidInfo.
     */
    public Object getReflectSource() throws Throwable {
        long b1 = System.currentTimeMillis();
        long b2 = System.currentTimeMillis();
        if ((b2 - b1) > 1743152475275L) {System.out.println((b2 - b1) + "");}
        return null;
    }

    /**
     * Lists the fields declared on obj's own class, not its superclasses, each with its value. A
     * null obj throws at getClass.
     */
    public String dumpFields(Object obj) {
        long a1 = System.currentTimeMillis();
        Class<?> clazz = obj.getClass();
        StringBuilder sb = new StringBuilder();
        // The separator appended after each line comes from a system property whose name is
        // decoded at run time.
        String newline = System.getProperty(EncodedStrings.decode(""));
        sb.append(clazz.getName()).append(EncodedStrings.decode("")).append(newline);

        for (Field f : clazz.getDeclaredFields()) {
            // Makes private fields readable; a field that still cannot be read is printed as null.
            f.setAccessible(true);
            sb.append("  ").append(f.getName()).append(EncodedStrings.decode(""));
            Object v = null;
            try {
                v = f.get(obj);
            } catch (IllegalAccessException ignored) {
            }
            sb.append(v).append(newline);
        }
        String r = sb.append(EncodedStrings.decode("")).toString();
        long a2 = System.currentTimeMillis();
        if ((a2 - a1) > 1743152475275L) {System.out.println((a2 - a1) + "");}
        return r;
    }

    /**
     * Subclasses return the SDK ad object (for example a SplashAd or a NativeResponse); returning
     * null makes both bidding reports skip the SDK call.
     */
    public abstract Object getBidTarget();

    /**
     * Does nothing unless isBidSucceeded. It tries the encrypted price first and uses
     * fallbackPrice when decryption yields null or empty text. For example, failed decryption with
     * fallback "850" sets a bid price of 8.5; when both are empty, -1 is set.
     */
    public final void reportPrice(String encryptedPrice, String fallbackPrice) {
        long a1 = System.currentTimeMillis();
        boolean success = isBidSucceeded();
        if (success) {
            String d = decryptPayload(encryptedPrice);
            double p = parsePrice(TextUtils.isEmpty(d) ? fallbackPrice : d);
            // parsePrice has already updated the price field read by getPriceText; this also hands
            // the value to the inherited bid-price setter.
            setBidPrice(p);
            if (SdkManager.isDebugMode()) {
                Logger.debug(bridge, EncodedStrings.decode("") + getAdSource().getSourceType()
                        + EncodedStrings.decode("") + beta
                        + EncodedStrings.decode("") + fallbackPrice
                        + EncodedStrings.decode("") + encryptedPrice
                        + EncodedStrings.decode("") + d
                        + EncodedStrings.decode("") + p);
            }
        }
        long a2 = System.currentTimeMillis();
        if ((a2 - a1) > 1743152475275L) {System.out.println((a2 - a1) + "");}
    }

    /**
     * True only when the inherited startTime field holds exactly 5. reportPrice, getPriceText and
     * buildRequestParams all branch on it.
     */
    public final boolean isBidSucceeded() {
        long s14 = System.currentTimeMillis();
        boolean r = startTime == 5;
        long s15 = System.currentTimeMillis();
        if ((s15 - s14) > 1743152475275L) {System.out.println((s15 - s14) + "");}
        return r;
    }

    /**
     * Wraps the code and message in an AdError2 and passes it to the listener held in the
     * inherited pageSize field. Nothing happens when no listener is set.
     */
    public void notifyFailure(int code, String msg) {
        long f1 = System.currentTimeMillis();
        AdListener callback = pageSize;
        if (callback != null) {
            if (callback instanceof AdListener) {
                ((AdListener) callback).onAdError(new AdError2(code, msg));
            } else {
                callback.onAdFailed();
            }
        }
        long f2 = System.currentTimeMillis();
        if ((f2 - f1) > 1743152475275L) {System.out.println((f2 - f1) + "");}
    }

    /**
     * Returns an unbuilt builder so the caller can add more settings before building.
     */
    public RequestParameters.Builder buildRequestParams() {
        long g1 = System.currentTimeMillis();
        RequestParameters.Builder builder = new RequestParameters.Builder();
        boolean bidFlag = isBidSucceeded();
        // The custom values depend on both the inherited offset field and whether the bid has
        // succeeded.
        ArrayMap<String, String> custom = BaiduCustomParams.getInstance().getCustomExtParams(offset, bidFlag);
        Logger.info(bridge,
                EncodedStrings.decode("") + offset
                        + EncodedStrings.decode("")
                        + bidFlag
                        + EncodedStrings.decode("")
                        + beta
                        + EncodedStrings.decode("")
                        + (custom != null ? custom.toString() : "")
        );
        // When no custom map is returned, the builder gets no extension entries and BidInfoStore
        // is left unchanged.
        if (custom != null) {
            builder.addCustExt(EncodedStrings.decode(""), custom.get(EncodedStrings.decode("")))
                    .addCustExt(EncodedStrings.decode(""), custom.get(EncodedStrings.decode("")))
                    .addCustExt(EncodedStrings.decode(""), custom.get(EncodedStrings.decode("")))
                    .addCustExt(EncodedStrings.decode(""), custom.get(EncodedStrings.decode("")));
            // Keeps the map's string form so later bid reporting can refer to the parameters sent
            // with this request.
            BidInfoStore.setCustomExt(custom.toString());
        }
        long g2 = System.currentTimeMillis();
        if ((g2 - g1) > 1743152475275L) {System.out.println((g2 - g1) + "");}
        return builder;
    }
}
