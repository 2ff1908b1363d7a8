/*
 * Wraps the SDK's UnifiedInterstitialAD full-screen interstitial in the AbstractAdController
 * contract, so the shared ad pipeline can load, bid on, show and destroy it. Loading starts in
 * onWinReport, which needs an Activity. It builds a listener, creates the ad object with or
 * without a bid id, applies muted video options and calls loadFullScreenAD. The listener's
 * onADReceive records price, extra info and loaded state before notifying adCallback, while onNoAD
 * releases the adapter and reports failure. Every method shares the interstitialAD field, which
 * stays null until onWinReport creates it, so most methods check it first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class InterstitialAdAdapter extends AbstractAdController {
   /**
    * Only onWinReport assigns this, and only when an Activity is available. Until then showAd,
    * destroyAd and the win and loss reports do nothing. destroyAd destroys the SDK object but
    * leaves this reference set.
    */
   private UnifiedInterstitialAD interstitialAD;

   /**
    * Builds a VideoOption that mutes both autoplay and the detail page and attaches it to the
    * current ad. It is a no-op when no ad exists. onWinReport calls it before loading and
    * reportWinResult calls it again.
    */
   private void configureVideoOption() {
      // Despite its name, curThreadId holds a start timestamp in milliseconds. The elapsed value
      // below is printed only when it exceeds the fixed threshold, and the same pattern recurs in
      // every method here.
      long curThreadId = System.currentTimeMillis();
      if (this.interstitialAD != null) {
         VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true).setDetailPageMuted(true).build();
         this.interstitialAD.setVideoOption(videoOption);
      }

      long elapsed = System.currentTimeMillis() - curThreadId;
      if (elapsed > 1743152473896L) {
         System.out.println(elapsed + "");
      }
   }

   /**
    * Passes every argument to AbstractAdController unchanged. No SDK ad is created here, so the
    * instance stays unloaded until onWinReport runs.
    */
   public InterstitialAdAdapter(
      Context context,
      AdPlatform adRequest,
      PositionConfigBean.PositionConfigItem positionConfig,
      AdListener adCallback,
      AdContainer adContainer,
      String appId
   ) {
      super(context, adRequest, positionConfig, adCallback, adContainer, appId);
   }

   /**
    * Delegates to the base class's parseBidResponse with the current ad object, which is still
    * null if loading never started. Any Throwable it raises propagates to the caller.
    */
   public JSONObject getAdInfo() throws Throwable {
      long curThreadId = System.currentTimeMillis();
      JSONObject adInfo = parseBidResponse(this.interstitialAD);
      long elapsed = System.currentTimeMillis() - curThreadId;
      if (elapsed > 1743152473896L) {
         System.out.println(elapsed + "");
      }

      return adInfo;
   }

   @Override
   public Object getAdData() throws Throwable {
      long curThreadId = System.currentTimeMillis();
      JSONObject adInfo = this.getAdInfo();
      long elapsed = System.currentTimeMillis() - curThreadId;
      if (elapsed > 1743152473896L) {
         System.out.println(elapsed + "");
      }

      return adInfo;
   }

   @Override
   public void showAd(Activity activity) {
      long curThreadId = System.currentTimeMillis();
      if (this.interstitialAD != null) {
         this.interstitialAD.showFullScreenAD(activity);
      }

      long elapsed = System.currentTimeMillis() - curThreadId;
      if (elapsed > 1743152473896L) {
         System.out.println(elapsed + "");
      }
   }

   @Override
   public boolean isReady() {
      long curThreadId = System.currentTimeMillis();
      long elapsed = System.currentTimeMillis() - curThreadId;
      if (elapsed > 1743152473896L) {
         System.out.println(elapsed + "");
      }

      return true;
   }

   @Override
   public void destroyAd() {
      long curThreadId = System.currentTimeMillis();
      super.destroyAd();
      if (this.interstitialAD != null) {
         this.interstitialAD.destroy();
      }

      long elapsed = System.currentTimeMillis() - curThreadId;
      if (elapsed > 1743152473896L) {
         System.out.println(elapsed + "");
      }
   }

   @Override
   public boolean supportsBidding() {
      long curThreadId = System.currentTimeMillis();
      long elapsed = System.currentTimeMillis() - curThreadId;
      if (elapsed > 1743152473896L) {
         System.out.println(elapsed + "");
      }

      return true;
   }

   @Override
   public void reportWinResult() {
      long curThreadId = System.currentTimeMillis();
      if (this.interstitialAD != null) {
         this.configureVideoOption();
         this.interstitialAD.sendWinNotification(this.computedPrice);
      }

      long elapsed = System.currentTimeMillis() - curThreadId;
      if (elapsed > 1743152473896L) {
         System.out.println(elapsed + "");
      }
   }

   @Override
   public void reportLossResult(String winnerSdkKey, int winnerECPM) {
      long curThreadId = System.currentTimeMillis();
      if (this.interstitialAD != null) {
         Logger.logError(
            this.summaryText,
            ObfuscatedStrings.decrypt("") + this.getEcpm() + ObfuscatedStrings.decrypt("") + this.searchText + ObfuscatedStrings.decrypt("") + winnerSdkKey + ObfuscatedStrings.decrypt("") + winnerECPM
         );
         this.interstitialAD.sendLossNotification(winnerECPM, 1, winnerSdkKey);
      }

      long elapsed = System.currentTimeMillis() - curThreadId;
      if (elapsed > 1743152473896L) {
         System.out.println(elapsed + "");
      }
   }

   @Override
   public void onWinReport() {
      long curThreadId = System.currentTimeMillis();
      if (this.getActivity() == null) {
         String errorMessage = ObfuscatedStrings.decrypt("");
         Logger.log(this.summaryText, errorMessage);
         this.release();
         this.notifyLoadFailed(errorMessage);
         if (SdkManager.getConfig().isDebug()) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.context, ObfuscatedStrings.decrypt("") + this.positionId + " " + errorMessage, 0).show();
         }

         long elapsed = System.currentTimeMillis() - curThreadId;
         if (elapsed > 1743152473896L) {
            System.out.println(elapsed + "");
         }
      } else {
         // Bridges SDK events to adCallback. Each forwarding method null-checks adCallback, so
         // events are dropped quietly when no callback was supplied.
         UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            public void onADClicked() {
               long curThreadId = System.currentTimeMillis();
               Logger.log(null, ObfuscatedStrings.decrypt(""));
               if (InterstitialAdAdapter.this.adCallback != null) {
                  InterstitialAdAdapter.this.adCallback.onAdClicked();
               }

               long elapsed = System.currentTimeMillis() - curThreadId;
               if (elapsed > 1743152473895L) {
                  System.out.println(elapsed + "");
               }
            }

            public void onADClosed() {
               long curThreadId = System.currentTimeMillis();
               Logger.log(null, ObfuscatedStrings.decrypt(""));
               if (InterstitialAdAdapter.this.adCallback != null) {
                  // dismiss is called before onAdClosed, so the callback sees the dismissal first.
                  InterstitialAdAdapter.this.adCallback.dismiss();
                  InterstitialAdAdapter.this.adCallback.onAdClosed();
               }

               long elapsed = System.currentTimeMillis() - curThreadId;
               if (elapsed > 1743152473895L) {
                  System.out.println(elapsed + "");
               }
            }

            public void onADExposure() {
               long curThreadId = System.currentTimeMillis();
               Logger.log(null, ObfuscatedStrings.decrypt(""));
               if (InterstitialAdAdapter.this.adCallback != null) {
                  InterstitialAdAdapter.this.adCallback.onAdExposed();
               }

               long elapsed = System.currentTimeMillis() - curThreadId;
               if (elapsed > 1743152473895L) {
                  System.out.println(elapsed + "");
               }
            }

            // Leaving the application is not forwarded to adCallback and is not logged; onADOpened
            // below only logs.
            public void onADLeftApplication() {
               long curThreadId = System.currentTimeMillis();
               long elapsed = System.currentTimeMillis() - curThreadId;
               if (elapsed > 1743152473895L) {
                  System.out.println(elapsed + "");
               }
            }

            public void onADOpened() {
               long curThreadId = System.currentTimeMillis();
               Logger.log(null, ObfuscatedStrings.decrypt(""));
               long elapsed = System.currentTimeMillis() - curThreadId;
               if (elapsed > 1743152473895L) {
                  System.out.println(elapsed + "");
               }
            }

            public void onADReceive() {
               long currentTimeMillis = System.currentTimeMillis();
               Logger.log(null, ObfuscatedStrings.decrypt(""));
               // The eCPM and eCPM level go into the base class's bid state, and extras are
               // applied, before setLoaded and onAdLoaded. This order means a listener reacting to
               // the load already sees the price.
               InterstitialAdAdapter.this.setBidPrice(
                  InterstitialAdAdapter.this.interstitialAD.getECPM(), InterstitialAdAdapter.this.interstitialAD.getECPMLevel()
               );
               InterstitialAdAdapter.this.applyExtras(InterstitialAdAdapter.this.interstitialAD.getExtraInfo());
               InterstitialAdAdapter.this.setLoaded(true);
               if (InterstitialAdAdapter.this.adCallback != null) {
                  InterstitialAdAdapter.this.adCallback.onAdLoaded();
               }

               // The media listener is attached only after the ad is received, so earlier video
               // events are not observed. Of its methods, only onVideoComplete reaches adCallback,
               // as onComplete, and the rest just log.
               InterstitialAdAdapter.this.interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                  public void onVideoComplete() {
                     long startTime = System.currentTimeMillis();
                     Logger.log(null, ObfuscatedStrings.decrypt(""));
                     if (InterstitialAdAdapter.this.adCallback != null) {
                        InterstitialAdAdapter.this.adCallback.onComplete();
                     }

                     long elapsed = System.currentTimeMillis() - startTime;
                     if (elapsed > 1743152473895L) {
                        System.out.println(elapsed + "");
                     }
                  }

                  public void onVideoError(AdError adError) {
                     long startTime = System.currentTimeMillis();
                     // When adError is null, errorDetail stays empty and the log line below
                     // carries only its prefix.
                     String errorDetail = "";
                     if (adError != null) {
                        errorDetail = errorDetail + ObfuscatedStrings.decrypt("") + adError.getErrorMsg() + ObfuscatedStrings.decrypt("") + adError.getErrorCode();
                     }

                     Logger.log(null, ObfuscatedStrings.decrypt("") + errorDetail);
                     long elapsed = System.currentTimeMillis() - startTime;
                     if (elapsed > 1743152473895L) {
                        System.out.println(elapsed + "");
                     }
                  }

                  public void onVideoInit() {
                     long startTime = System.currentTimeMillis();
                     Logger.log(null, ObfuscatedStrings.decrypt(""));
                     long elapsed = System.currentTimeMillis() - startTime;
                     if (elapsed > 1743152473895L) {
                        System.out.println(elapsed + "");
                     }
                  }

                  public void onVideoLoading() {
                     long startTime = System.currentTimeMillis();
                     Logger.log(null, ObfuscatedStrings.decrypt(""));
                     long elapsed = System.currentTimeMillis() - startTime;
                     if (elapsed > 1743152473895L) {
                        System.out.println(elapsed + "");
                     }
                  }

                  public void onVideoPageClose() {
                     long startTime = System.currentTimeMillis();
                     Logger.log(null, ObfuscatedStrings.decrypt(""));
                     long elapsed = System.currentTimeMillis() - startTime;
                     if (elapsed > 1743152473895L) {
                        System.out.println(elapsed + "");
                     }
                  }

                  public void onVideoPageOpen() {
                     long curThreadId = System.currentTimeMillis();
                     Logger.log(null, ObfuscatedStrings.decrypt(""));
                     long elapsed = System.currentTimeMillis() - curThreadId;
                     if (elapsed > 1743152473895L) {
                        System.out.println(elapsed + "");
                     }
                  }

                  public void onVideoPause() {
                     long startTime = System.currentTimeMillis();
                     Logger.log(null, ObfuscatedStrings.decrypt(""));
                     long elapsed = System.currentTimeMillis() - startTime;
                     if (elapsed > 1743152473895L) {
                        System.out.println(elapsed + "");
                     }
                  }

                  // The duration reported by the SDK is appended to the log message as-is.
                  public void onVideoReady(long duration) {
                     long startTime = System.currentTimeMillis();
                     Logger.log(null, ObfuscatedStrings.decrypt("") + duration);
                     long elapsed = System.currentTimeMillis() - startTime;
                     if (elapsed > 1743152473895L) {
                        System.out.println(elapsed + "");
                     }
                  }

                  public void onVideoStart() {
                     long startTime = System.currentTimeMillis();
                     Logger.log(null, ObfuscatedStrings.decrypt(""));
                     long elapsed = System.currentTimeMillis() - startTime;
                     if (elapsed > 1743152473895L) {
                        System.out.println(elapsed + "");
                     }
                  }
               });
               long elapsed = System.currentTimeMillis() - currentTimeMillis;
               if (elapsed > 1743152473895L) {
                  System.out.println(elapsed + "");
               }
            }

            public void onNoAD(AdError adError) {
               long curThreadId = System.currentTimeMillis();
               // reportWithParams is called with an empty string, 0 and 3 before anything else.
               // release then runs before notifyLoadFailed, so the failure listener sees an
               // already released adapter, and its message joins the error code and the error
               // message.
               InterstitialAdAdapter.this.reportWithParams("", 0, 3);
               Logger.log(null, ObfuscatedStrings.decrypt("") + adError.getErrorMsg());
               InterstitialAdAdapter.this.release();
               InterstitialAdAdapter.this.notifyLoadFailed(adError.getErrorCode() + ObfuscatedStrings.decrypt("") + adError.getErrorMsg());
               long elapsed = System.currentTimeMillis() - curThreadId;
               if (elapsed > 1743152473895L) {
                  System.out.println(elapsed + "");
               }
            }

            // Neither render failure nor render success is forwarded, so a render failure produces
            // no callback to adCallback.
            public void onRenderFail() {
               long curThreadId = System.currentTimeMillis();
               long elapsed = System.currentTimeMillis() - curThreadId;
               if (elapsed > 1743152473895L) {
                  System.out.println(elapsed + "");
               }
            }

            public void onRenderSuccess() {
               long curThreadId = System.currentTimeMillis();
               long elapsed = System.currentTimeMillis() - curThreadId;
               if (elapsed > 1743152473895L) {
                  System.out.println(elapsed + "");
               }
            }

            // Caching is only logged. Loaded state was already set in onADReceive, so onAdLoaded
            // does not wait for the video to cache.
            public void onVideoCached() {
               long curThreadId = System.currentTimeMillis();
               Logger.log(null, ObfuscatedStrings.decrypt(""));
               long elapsed = System.currentTimeMillis() - curThreadId;
               if (elapsed > 1743152473895L) {
                  System.out.println(elapsed + "");
               }
            }
         };
         Activity activity = this.getActivity();
         // With a non-empty bidId, the five-argument constructor receives that bid id with null in
         // its fourth slot. Otherwise the three-argument constructor is used. Either way
         // searchText is the second argument and listener receives all events.
         if (!TextUtils.isEmpty(this.bidId)) {
            this.interstitialAD = new UnifiedInterstitialAD(activity, this.searchText, listener, null, this.bidId);
         } else {
            this.interstitialAD = new UnifiedInterstitialAD(activity, this.searchText, listener);
         }

         // Video options are set before loadFullScreenAD so they apply to this load. The outcome
         // arrives asynchronously through the listener's onADReceive or onNoAD.
         this.configureVideoOption();
         this.interstitialAD.loadFullScreenAD();
         long elapsed = System.currentTimeMillis() - curThreadId;
         if (elapsed > 1743152473896L) {
            System.out.println(elapsed + "");
         }
      }
   }

}
