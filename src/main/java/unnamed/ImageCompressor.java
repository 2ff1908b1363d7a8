/* Stand-in for the image compressor the app reaches under a renamed type: hands the work to Luban (io.github.lucksiege:compress). */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Wraps one Luban.Builder: each setter forwards to it and returns this for chaining, and launch
 * starts compression with whatever was set.
 */
public final class ImageCompressor {
    private final Luban.Builder builder;

    /**
     * Each with() call makes a new builder, so settings from one compression job do not carry over
     * to the next.
     */
    private ImageCompressor(Context context) {
        builder = Luban.with(context);
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(List<String> paths) {
        builder.load(paths);
        return this;
    }

    /** Files up to this many KB are kept as they are. */
    public ImageCompressor ignoreBy(int kb) {
        builder.ignoreBy(kb);
        return this;
    }

    public ImageCompressor setTargetDir(String dir) {
        builder.setTargetDir(dir);
        return this;
    }

    /** Only the paths it accepts are compressed. */
    public ImageCompressor filter(CompressionPredicate predicate) {
        builder.filter(predicate);
        return this;
    }

    public ImageCompressor setRenameListener(OnRenameListener listener) {
        builder.setRenameListener(listener);
        return this;
    }

    /**
     * Adapts Luban's listener to DownloadListener. The index Luban passes with each success or
     * error is dropped, so with several paths the listener cannot tell which input a result
     * belongs to.
     */
    public ImageCompressor setCompressListener(DownloadListener listener) {
        builder.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(int index, File file) {
                listener.onSuccess(file);
            }

            @Override
            public void onError(int index, Throwable e) {
                listener.onError(e);
            }
        });
        return this;
    }

    /**
     * Nothing is compressed before this call; the setters only configure the builder.
     */
    public void launch() {
        builder.launch();
    }
}
