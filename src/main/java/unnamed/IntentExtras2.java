/*
 * Static helpers that read progress, count, index, position, message, error, retry count and URI
 * extras from an Intent under fixed keys. Each returns a default when its extra is absent. The
 * class also defines three int result codes for the code that sends or receives these intents.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IntentExtras2 {

    private final static String KEY_TAG = StringDecoder.decrypt("");
    public final static String KEY_PROGRESS = StringDecoder.decrypt("");
    public final static String KEY_POSITION = StringDecoder.decrypt("");
    public final static String KEY_INDEX = StringDecoder.decrypt("");
    public final static String KEY_COUNT = StringDecoder.decrypt("");
    public final static String KEY_RETRY_COUNT = StringDecoder.decrypt("");
    public final static String KEY_ERROR = StringDecoder.decrypt("");

    /**
     * The three codes are distinct, so a receiver can tell success, cancellation and error apart.
     */
    public static final int RESULT_SUCCESS = 96;
    public static final int RESULT_CANCELLED = 69;
    public static final int RESULT_ERROR = 696;

    public static float readProgress(@NonNull Intent data) {
        return data.getFloatExtra(KEY_PROGRESS, 0f);
    }

    public static int readCount(@NonNull Intent data) {
        return data.getIntExtra(KEY_COUNT, 0);
    }

    /**
     * Index and position default to -1 when the extra is absent, so 0 stays a real value; counts
     * and progress default to 0.
     */
    public static int readIndex(@NonNull Intent data) {
        return data.getIntExtra(KEY_INDEX, -1);
    }

    public static String readMessage(@NonNull Intent data) {
        return data.getStringExtra(StringDecoder.decrypt(""));
    }

    public static int readPosition(@NonNull Intent data) {
        return data.getIntExtra(KEY_POSITION, -1);
    }

    @Nullable
    public static Throwable readError(@NonNull Intent data) {
        // Returns null when the extra is missing. A stored Serializable that is not a Throwable
        // makes this cast throw ClassCastException.
        return (Throwable) data.getSerializableExtra(KEY_ERROR);
    }

    public static int readRetryCount(@NonNull Intent data) {
        return data.getIntExtra(KEY_RETRY_COUNT, 0);
    }

    @Nullable
    public static Uri readUri(@NonNull Intent data) {
        // The second key is read only when the first yields null, so the first key wins if both
        // are set.
        Uri output = data.getParcelableExtra(StringDecoder.decrypt(""));
        if (output == null) {
            output = data.getParcelableExtra(StringDecoder.decrypt(""));
        }
        return output;
    }
}
