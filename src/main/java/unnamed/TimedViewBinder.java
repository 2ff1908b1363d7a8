/*
 * Abstract NativeAd subclass whose onViewBound only times itself and binds nothing, so subclasses
 * needing real binding must override it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TimedViewBinder<T> extends NativeAd<T> {

    public TimedViewBinder(T nativeAd, @Nullable AdEventListener listener) {
        super(nativeAd, listener);
    }

    @Override
    public void onViewBound(@NonNull ViewGroup viewGroup, @NonNull View view) {
        // The two clock reads run back to back, so the print runs only if the gap between them
        // exceeds the threshold.
        long __funcStartTime = System.currentTimeMillis();
        long __funcEndTime = System.currentTimeMillis();
        if (__funcEndTime - __funcStartTime > 1743152468362L) {
            System.out.println((__funcEndTime - __funcStartTime) + "ms)");
        }
    }
}
