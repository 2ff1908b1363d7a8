/*
 * Adapts the GDT ad SDK to the AdPlatform contract: it resolves an app id from the slot config,
 * applies global SDK settings, starts the SDK and reports the outcome to callbacks. An atomic flag
 * lets one start attempt run at a time; callers arriving during a run are queued, or answered at
 * once when isSdkReady returns true. Each attempt ends in notifyFinished, which clears the flag,
 * calls the caller's callback and drains the queue. The SDK's start result is reported directly
 * when it arrives on the main thread and otherwise handed to TaskExecutor2.post. It also asks for
 * missing runtime permissions when an activity is prepared and sorts error codes into failure and
 * abort groups.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GdtSdkInitializer extends AdPlatform {
   private String appId;
   /**
    * True while a start attempt is in flight; set by compareAndSet in startSdkInit and cleared in
    * notifyFinished.
    */
   private final AtomicBoolean initializing = new AtomicBoolean(false);
   // Callbacks waiting for an initialization that is already running
   private final Set<AdPlatform.InitCallback> pendingCallbacks = new HashSet<>();

   /**
    * Checks three permissions, collects only those not yet granted and asks for them in a single
    * requestPermissions call with request code 1024. Needs API 23, which onActivityPrepared checks
    * before calling it.
    */
   @TargetApi(23)
   private void requestRequiredPermissions(Activity activity) {
      long startTime = System.currentTimeMillis();
      List permissions = new ArrayList();
      if (activity.checkSelfPermission(ObfuscatedStrings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
         permissions.add(ObfuscatedStrings.decrypt(""));
      }

      if (activity.checkSelfPermission(ObfuscatedStrings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
         permissions.add(ObfuscatedStrings.decrypt(""));
      }

      if (activity.checkSelfPermission(ObfuscatedStrings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
         permissions.add(ObfuscatedStrings.decrypt(""));
      }

      // With every permission already granted no request is made, so the user sees no dialog.
      if (permissions.size() > 0) {
         String[] permissionArray = new String[permissions.size()];
         permissions.toArray(permissionArray);
         activity.requestPermissions(permissionArray, 1024);
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1743152473892L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Forwards to notifyFinished; the start listener reports both success and failure through this
    * method.
    */
   public static void dispatchFinished(GdtSdkInitializer initializer, boolean success, String message, AdPlatform.InitCallback callback) {
      long startTime = System.currentTimeMillis();
      initializer.notifyFinished(success, message, callback);
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1743152473892L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * The direct callback is called first, then every queued callback gets the same success flag
    * and message.
    */
   private void notifyFinished(boolean success, String message, AdPlatform.InitCallback callback) {
      long startTime = System.currentTimeMillis();
      if (SdkManager.isDebugMode()) {
         boolean onMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
         String logMessage = this.getSdkTag() + ObfuscatedStrings.decrypt("") + this.appId + ObfuscatedStrings.decrypt("") + onMainThread;
         Logger.info(null, logMessage);
      }

      // Cleared before any callback runs, so a callback that calls startSdkInit again begins a
      // fresh attempt instead of being queued.
      this.initializing.set(false);
      if (callback != null) {
         callback.onFinished(success, message);
      }

      // Guarded by the same lock startSdkInit uses when queuing, so a caller cannot be added
      // halfway through the drain.
      synchronized(this.pendingCallbacks) {
         if (this.pendingCallbacks.size() > 0) {
            for (AdPlatform.InitCallback pending : this.pendingCallbacks) {
               pending.onFinished(success, message);
            }

            // Cleared only after all have run, so each queued callback hears about one attempt
            // once; being a Set, the same instance queued twice is called only once.
            this.pendingCallbacks.clear();
         }
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1743152473892L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Static read of appId, used by the start listener when building its log text.
    */
   public static String getAppId(GdtSdkInitializer initializer) {
      long startTime = System.currentTimeMillis();
      String result = initializer.appId;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1743152473892L) {
         System.out.println(elapsed + "");
      }

      return result;
   }

   @Override
   public boolean isFailureCode(int code) {
      long startTime = System.currentTimeMillis();
      boolean result = code == 6 || code == 12;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1743152473892L) {
         System.out.println(elapsed + "");
      }

      return result;
   }

   /**
    * Logs and returns the current app id, which stays null until startSdkInit has resolved one.
    */
   public String describeAppId() {
      long startTime = System.currentTimeMillis();
      Logger.info(null, this.getSdkTag() + ObfuscatedStrings.decrypt("") + this.appId);
      String result = this.appId;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1743152473892L) {
         System.out.println(elapsed + "");
      }

      return result;
   }

   public String getSdkTag() {
      long startTime = System.currentTimeMillis();
      String result = ObfuscatedStrings.decrypt("");
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1743152473892L) {
         System.out.println(elapsed + "");
      }

      return result;
   }

   @Override
   public void initialize(Context context, AdSlotConfig config) {
      long startTime = System.currentTimeMillis();
      Logger.debug(null, ObfuscatedStrings.decrypt(""));
      this.startSdkInit(context, config, null);
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1743152473892L) {
         System.out.println(elapsed + "");
      }

   }

   @Override
   public String getSourceType() {
      long startTime = System.currentTimeMillis();
      String result = ObfuscatedStrings.decrypt("");
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1743152473892L) {
         System.out.println(elapsed + "");
      }

      return result;
   }

   @Override
   public int getSdkVersionCode() {
      long startTime = System.currentTimeMillis();
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1743152473892L) {
         System.out.println(elapsed + "");
      }

      return 30921;
   }

   @Override
   public boolean isAbortCode(int code) {
      long startTime = System.currentTimeMillis();
      boolean result = code == 6;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1743152473892L) {
         System.out.println(elapsed + "");
      }

      return result;
   }

   @Override
   public void onActivityPrepared(Activity activity) {
      long startTime = System.currentTimeMillis();
      super.onActivityPrepared(activity);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         this.requestRequiredPermissions(activity);
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1743152473892L) {
         System.out.println(elapsed + "");
      }

   }

   @Override
   public void startSdkInit(final Context context, final AdSlotConfig config, final AdPlatform.InitCallback callback) {
      long startTime = System.currentTimeMillis();
      // compareAndSet lets exactly one caller win; losers either get an immediate answer or wait
      // in pendingCallbacks.
      if (!this.initializing.compareAndSet(false, true)) {
         if (callback != null) {
            // A null callback from a losing caller is simply ignored.
            if (!this.isSdkReady()) {
               synchronized(this.pendingCallbacks) {
                  this.pendingCallbacks.add(callback);
               }

               Logger.debug(null, ObfuscatedStrings.decrypt(""));
            } else {
               callback.onFinished(true, null);
               Logger.debug(null, ObfuscatedStrings.decrypt(""));
            }
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1743152473892L) {
            System.out.println(elapsed + "");
         }

      } else {
         final String placementKey = ObfuscatedStrings.decrypt("");
         // The splash text is tried first; if empty, the first entry listed under the placement
         // key is used. For example, empty splash text and a list ["a","b"] give the app id "a".
         this.appId = config.getSplashText();
         if (TextUtils.isEmpty(this.appId)) {
            List placements = config.getPlacementByKey(placementKey);
            if (placements != null && placements.size() > 0) {
               this.appId = (String)placements.get(0);
            }
         }

         // Without an app id the attempt fails through notifyFinished, which also resets the flag
         // and fails every queued callback.
         if (TextUtils.isEmpty(this.appId)) {
            ObfuscatedStrings.decrypt("");
            Logger.error(null, ObfuscatedStrings.decrypt(""));
            this.notifyFinished(false, ObfuscatedStrings.decrypt(""), callback);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152473892L) {
               System.out.println(elapsed + "");
            }
         } else {
            Map<String, Boolean> convOptimizeInfo = new HashMap<>();
            convOptimizeInfo.put(ObfuscatedStrings.decrypt(""), false);
            GlobalSetting.setConvOptimizeInfo(convOptimizeInfo);
            // Two entries are always set to false, and two more only when
            // SdkManager.isSplashShown() returns true.
            Map privacyInfo = new HashMap();
            privacyInfo.put(ObfuscatedStrings.decrypt(""), false);
            privacyInfo.put(ObfuscatedStrings.decrypt(""), false);
            if (SdkManager.isSplashShown()) {
               privacyInfo.put(ObfuscatedStrings.decrypt(""), false);
               privacyInfo.put(ObfuscatedStrings.decrypt(""), false);
            }

            if (SdkManager.isDebugMode()) {
               Logger.info(null, ObfuscatedStrings.decrypt("") + privacyInfo.toString());
            }

            GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo);
            GlobalSetting.setEnableCollectAppInstallStatus(false);
            MultiProcessFlag.setMultiProcess(true);
            // start reports its result later through the listener, so startSdkInit returns while
            // the flag is still set; it is cleared only once a listener method finishes
            // dispatching.
            GDTAdSdk.initWithoutStart(context, this.appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
               // Runs onInitSuccess before success is reported, so callbacks run after it.
               private void onInitDone(AdPlatform.InitCallback initCallback) {
                  long innerStart = System.currentTimeMillis();
                  GdtSdkInitializer.this.onInitSuccess();
                  GdtSdkInitializer.dispatchFinished(GdtSdkInitializer.this, true, null, initCallback);
                  long innerElapsed = System.currentTimeMillis() - innerStart;
                  if (innerElapsed > 1743152473891L) {
                     System.out.println(innerElapsed + "");
                  }

               }

               private void notifyFailure(String message, AdPlatform.InitCallback initCallback) {
                  long innerStart = System.currentTimeMillis();
                  GdtSdkInitializer.dispatchFinished(GdtSdkInitializer.this, false, message, initCallback);
                  long innerElapsed = System.currentTimeMillis() - innerStart;
                  if (innerElapsed > 1743152473891L) {
                     System.out.println(innerElapsed + "");
                  }

               }

               @Override
               public void onStartFailed(Exception exception) {
                  long innerStart = System.currentTimeMillis();
                  // Main-thread test: the current looper must equal the main looper, with a null
                  // check on the main looper first.
                  final boolean onMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                  final String failureMessage = GdtSdkInitializer.this.getSdkTag() + ObfuscatedStrings.decrypt("") + GdtSdkInitializer.getAppId(GdtSdkInitializer.this) + ObfuscatedStrings.decrypt("") + onMainThread;
                  Logger.error(null, failureMessage);
                  // The logged text is reused as the failure message handed to every waiting
                  // callback.
                  Runnable failureTask = () -> notifyFailure(failureMessage, callback);
                  if (onMainThread) {
                     failureTask.run();
                  } else {
                     TaskExecutor2.post(failureTask);
                  }

                  long innerElapsed = System.currentTimeMillis() - innerStart;
                  if (innerElapsed > 1743152473891L) {
                     System.out.println(innerElapsed + "");
                  }

               }

               @Override
               public void onStartSuccess() {
                  long innerStart = System.currentTimeMillis();
                  final boolean onMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                  Logger.info(null, GdtSdkInitializer.this.getSdkTag() + ObfuscatedStrings.decrypt("") + GdtSdkInitializer.getAppId(GdtSdkInitializer.this) + ObfuscatedStrings.decrypt("") + onMainThread);
                  // The captured callback is the one passed to this startSdkInit call; queued
                  // callbacks are reached through notifyFinished.
                  Runnable successTask = () -> onInitDone(callback);
                  if (onMainThread) {
                     successTask.run();
                  } else {
                     TaskExecutor2.post(successTask);
                  }

                  long innerElapsed = System.currentTimeMillis() - innerStart;
                  if (innerElapsed > 1743152473891L) {
                     System.out.println(innerElapsed + "");
                  }

               }
            });
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152473892L) {
               System.out.println(elapsed + "");
            }

         }
      }
   }

   @Override
   public void setPrivacyAgreed(boolean agreed) {
      long startTime = System.currentTimeMillis();
      GlobalSetting.setAgreePrivacyStrategy(agreed);
      Logger.warn(null, this.getSdkTag() + ObfuscatedStrings.decrypt("") + agreed);
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1743152473892L) {
         System.out.println(elapsed + "");
      }

   }
}
