/*
 * Delays delivery of a value until no new value has been scheduled for the set delay, then hands
 * the latest value to the callback on the main thread. Each schedule call drops whatever is still
 * queued and posts a fresh delayed message, so only the last value of a rapid series arrives. The
 * callback is read when the message is handled, so a setCallback made after schedule still
 * receives it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class Debouncer {
   public static final long DEFAULT_DELAY = 300L;
   private DebounceCallback callback;
   private long delayMillis = 300L;
   private final Handler handler;

   public Debouncer() {
      this(300L, null);
   }

   public static DebounceCallback getCallback(Debouncer debouncer) {
      return debouncer.callback;
   }

   public void schedule(Object object) {
      // Clearing with a null token removes every pending message on this handler, which is how an
      // earlier value is superseded.
      this.handler.removeCallbacksAndMessages(null);
      Message message = this.handler.obtainMessage();
      message.obj = object;
      this.handler.sendMessageDelayed(message, this.delayMillis);
   }

   public Debouncer setCallback(DebounceCallback callback) {
      this.callback = callback;
      return this;
   }

   public Debouncer setDelayMillis(long delayMillis) {
      // Zero or negative delays fall back to 300 ms, so setDelayMillis(0) and setDelayMillis(-5)
      // both give a 300 ms wait.
      if (delayMillis <= 0L) {
         delayMillis = 300L;
      }

      this.delayMillis = delayMillis;
      return this;
   }

   public Debouncer(long delayMillis) {
      this(delayMillis, null);
   }

   public Debouncer(long delayMillis, DebounceCallback callback) {
      this.setDelayMillis(delayMillis);
      this.callback = callback;
      // The handler is bound to the main looper, so onDebounced runs on the main thread whichever
      // thread called schedule.
      this.handler = new Handler(Looper.getMainLooper()) {
         @Override
         public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Debouncer.getCallback(Debouncer.this) != null) {
               Debouncer.getCallback(Debouncer.this).onDebounced(msg.obj);
            }

         }
      };
   }

   public Debouncer(DebounceCallback callback) {
      this(300L, callback);
   }

   public void cancel() {
      this.handler.removeCallbacksAndMessages(null);
   }

   /**
    * Goes through the same delayed path with a null value, so the callback gets null after the
    * delay and any pending value is discarded.
    */
   public void triggerNow() {
      this.schedule(null);
   }

   public interface DebounceCallback {
      void onDebounced(Object value);
   }
}
