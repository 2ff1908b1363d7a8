/* Stand-in for the image compressor the app reaches under a renamed type: hands the work to Luban (io.github.lucksiege:compress). */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public final class ImageCompressor {
    private final Luban.Builder builder;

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
    public ImageCompressor filter(StringPredicate predicate) {
        builder.filter(predicate::apply);
        return this;
    }

    public ImageCompressor setRenameListener(RenameListener listener) {
        builder.setRenameListener(listener::rename);
        return this;
    }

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

    public void launch() {
        builder.launch();
    }
}
