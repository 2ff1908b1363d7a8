/*
 * Callback with start, error and success hooks; success delivers a File.
 */
package unnamed;

import java.io.File;

public interface DownloadListener {
    void onStart();

    void onError(final Throwable e);

    void onSuccess(File file);
}
