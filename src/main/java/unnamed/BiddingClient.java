/*
 * Requests a bid for a single ad slot over HTTP and delivers the result to a BidCallback as a
 * CSJS2SBiddingBean.Resp. bid chooses between two request paths using the SDK version code and a
 * config flag. The newer path runs sendBidRequest inside a TaskExecutor task, sends a BidRequest
 * and converts the BidResponse into a Resp. The other path, sendLoadRequest, posts a Req and
 * passes the returned Resp straight through. Both paths report request errors through onFail with
 * the error's message, and every call goes through the one instance held by SingletonHolder.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingCustomBean;

public final class BiddingClient extends BaseReporter {

    /**
     * Private, so the only instance is the one SingletonHolder builds; the context that both
     * request builders use is inherited from BaseReporter, which receives the application from
     * SdkManager here.
     */
    private BiddingClient() {
        super(SdkManager.getApplication());
    }

    /**
     * Delegates to SingletonHolder, so the first call is what triggers construction of the shared
     * instance.
     */
    public static BiddingClient getInstance() {
        long startTime = System.currentTimeMillis();
        BiddingClient client = SingletonHolder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152469590L) {
            System.out.println(elapsed + "");
        }
        return client;
    }

    /**
     * The JVM initializes this holder, and so builds instance, on its first use, and class
     * initialization is thread-safe, so concurrent first callers all get the same object.
     */
    public static class SingletonHolder {
        private static final BiddingClient instance = new BiddingClient();

        private SingletonHolder() {}

        public static BiddingClient getInstance() {
            long startTime = System.currentTimeMillis();
            BiddingClient client = instance;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152469590L) {
                System.out.println(elapsed + "");
            }
            return client;
        }
    }

    @Override
    public String getAdSourceName() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152469590L) {
            System.out.println(elapsed + "");
        }
        // Always returns null for the ad source name.
        return null;
    }

    /**
     * Called from bid inside a TaskExecutor task; its appKey parameter actually carries bid's
     * keyId and is passed on as sendBidRequest's keyId, which ends up in the request's ip field.
     */
    private void runBidTimed(String sdkToken, String userId, String ssId, String appKey, long minimumCpm, BidCallback callback) {
        long startTime = System.currentTimeMillis();
        sendBidRequest(sdkToken, userId, ssId, appKey, minimumCpm, callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152469590L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds and sends a BidRequest with headers disabled and one retry: requestId is the encoded
     * device id, ip is the encoded keyId, and the single ad slot id joins the app key, userId and
     * ssId with fixed separators; a minimumCpm above zero is set as the slot floor, while zero or
     * a negative value leaves the floor unset.
     */
    private void sendBidRequest(String sdkToken, String userId, String ssId, String keyId, long minimumCpm, BidCallback<CSJS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        ((HttpRequestBuilder) HttpRequestBuilder.builder(context, CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())
                .disableHeaders()
                .setPayload(CSJS2SBiddingCustomBean.BidRequest.newBuilder()
                        .setRequestId(StringEncoder.encode(AdReporter.getDeviceId()))
                        .setAdxName(ObfuscatedStrings.decrypt(""))
                        .setIp(StringEncoder.encode(keyId))
                        .addAdslots(minimumCpm > 0 ? CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder()
                                .setId(ObfuscatedStrings.decrypt("") + SdkManager.getAppKey() + ObfuscatedStrings.decrypt("") + userId + ObfuscatedStrings.decrypt("") + ssId)
                                .setMinimumCpm(minimumCpm)
                                .build() : CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder()
                                .setId(ObfuscatedStrings.decrypt("") + SdkManager.getAppKey() + ObfuscatedStrings.decrypt("") + userId + ObfuscatedStrings.decrypt("") + ssId)
                                .build())
                        .setSdkToken(StringEncoder.encode(sdkToken))
                        .build())
                .setUrl(ObfuscatedStrings.decrypt(""))
                .setRetry(1)
                .setSuccessCallback(response -> {
                    long startTime1 = System.currentTimeMillis();
                    // Both the conversion and the callback happen inside the task handed to
                    // TaskExecutor, not directly in the HTTP success callback.
                    TaskExecutor.execute(() -> {
                        long startTime2 = System.currentTimeMillis();
                        // The whole response is printed as JSON only when Logger reports debug
                        // mode.
                        if (Logger.isDebug()) {
                            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + new JsonFormat().printToString(response));
                        }

                        // Status code, reason and desc are copied even when no ad came back, so a
                        // no-bid response still reaches onSuccess, just without a price.
                        CSJS2SBiddingBean.Resp.Builder builder = CSJS2SBiddingBean.Resp.newBuilder()
                                .setStatusCode(response.getStatusCode())
                                .setReason(response.getReason())
                                .setDesc(response.getDesc());
                        // Only the first ad is read and any later ads are ignored; its price is
                        // divided by 100 as a double, so a price of 1250 becomes 12.5.
                        if (response.getAdsCount() > 0) {
                            builder.setPrice(response.getAds(0).getPrice() / 100d);
                            CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta materialMeta = response.getAds(0).getCreative();
                            // adm and the notice URLs are copied only when the creative has at
                            // least one win or loss notice URL; with one win URL and no loss URLs,
                            // the Resp gets adm plus that one win URL, and with neither it gets
                            // only the price.
                            if (materialMeta.getWinNoticeUrlCount() > 0 || materialMeta.getLossNoticeUrlCount() > 0) {
                                builder.setAdm(materialMeta.getAdm());
                                for (String url : materialMeta.getWinNoticeUrlList()) {
                                    builder.addWinNoticeUrl(url);
                                }
                                for (String url : materialMeta.getLossNoticeUrlList()) {
                                    builder.addLossNoticeUrl(url);
                                }
                            }
                        }

                        // onSuccess is handed to TaskExecutor2 instead of being called from the
                        // worker task that built the Resp.
                        TaskExecutor2.post(() -> {
                            long startTime3 = System.currentTimeMillis();
                            callback.onSuccess(builder.build());
                            long elapsed3 = System.currentTimeMillis() - startTime3;
                            if (elapsed3 > 1743152469590L) {
                                System.out.println(elapsed3 + "");
                            }
                        });
                        long elapsed2 = System.currentTimeMillis() - startTime2;
                        if (elapsed2 > 1743152469590L) {
                            System.out.println(elapsed2 + "");
                        }
                    });
                    long elapsed1 = System.currentTimeMillis() - startTime1;
                    if (elapsed1 > 1743152469590L) {
                        System.out.println(elapsed1 + "");
                    }
                })
                .setErrorCallback(error -> {
                    long startTime1 = System.currentTimeMillis();
                    // Errors skip both executors and call onFail directly with the error's
                    // message.
                    callback.onFail(error.getMessage());
                    long elapsed1 = System.currentTimeMillis() - startTime1;
                    if (elapsed1 > 1743152469590L) {
                        System.out.println(elapsed1 + "");
                    }
                })
                .build())
                .executeAsync();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152469590L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Public entry point: keyId and minimumCpm are used only by the BidRequest path, and appKey
     * only by the legacy path, where it becomes the session id.
     */
    public void bid(String sdkToken, String userId, String ssId,
                    String keyId, String appKey, long minimumCpm,
                    BidCallback<CSJS2SBiddingBean.Resp> callback)
    {
        long startTime = System.currentTimeMillis();
        // From version code 30500 upward the flag comes from isNewApiEnabled with a key, below
        // that from isLegacyApiEnabled; true selects the BidRequest path in a TaskExecutor task,
        // and false builds the legacy request on the caller's thread.
        boolean newApi = SdkManager.getVersionCode() >= 30500 ?
                AdConfigManager2.getInstance().isNewApiEnabled(ObfuscatedStrings.decrypt("")) : AdConfigManager2.getInstance().isLegacyApiEnabled();
        if (newApi) {
            TaskExecutor.execute(() -> runBidTimed(sdkToken, userId, ssId, keyId, minimumCpm, callback));
        } else {
            sendLoadRequest(sdkToken, userId, ssId, appKey, callback);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152469590L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The eventType parameter receives bid's appKey and is sent, encoded, as the session id; the
     * ad slot string uses the same app key, userId and ssId layout as the BidRequest path, and the
     * URL comes from DeviceInfoJson.buildSignature with the OAID.
     */
    private void sendLoadRequest(String sdkToken, String userId, String ssId, String eventType, BidCallback<CSJS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        ((HttpRequestBuilder) HttpRequestBuilder.builder(context, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .setPayload(CSJS2SBiddingBean.Req.newBuilder()
                        .setToken(StringEncoder.encode(sdkToken))
                        .setSessionId(StringEncoder.encode(eventType))
                        .addAdsLots(ObfuscatedStrings.decrypt("") + SdkManager.getAppKey() + ObfuscatedStrings.decrypt("") + userId + ObfuscatedStrings.decrypt("") + ssId)
                        .build())
                .setUrl(DeviceInfoJson.buildSignature(DeviceInfoJson.getOaid(), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")))
                .setRetry(1)
                .setSuccessCallback(resp -> {
                    long startTime1 = System.currentTimeMillis();
                    if (Logger.isDebug()) {
                        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + new JsonFormat().printToString(resp));
                    }

                    // The response already has the Resp type, so it goes to onSuccess unchanged
                    // and without the executor hops used by the BidRequest path.
                    callback.onSuccess(resp);
                    long elapsed1 = System.currentTimeMillis() - startTime1;
                    if (elapsed1 > 1743152469590L) {
                        System.out.println(elapsed1 + "");
                    }
                })
                .setErrorCallback(error -> {
                    long startTime1 = System.currentTimeMillis();
                    // Failures report only the error's message to onFail, the same as on the
                    // BidRequest path.
                    callback.onFail(error.getMessage());
                    long elapsed1 = System.currentTimeMillis() - startTime1;
                    if (elapsed1 > 1743152469590L) {
                        System.out.println(elapsed1 + "");
                    }
                })
                .build())
                .executeAsync();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152469590L) {
            System.out.println(elapsed + "");
        }
    }
}
