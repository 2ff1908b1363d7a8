/*
 * Appends log lines to a text file in app storage, doing the disk work on ThreadUtils' I/O pool.
 * The constructor fixes the file name and uses a default when none is given. appendToFile
 * schedules a task that gets the Application through ServiceLocator and resolves the file in a
 * storage directory. If the file has grown past the size limit, the task deletes it, then appends
 * the line.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;

public class FileContentWriter {

    /**
     * 256 MiB, which is 268,435,456 bytes and fits in an int before the widening to long. A file
     * larger than this is deleted before the next append, so the log starts over instead of
     * growing without limit.
     */
    private static final long    MAX_FILE_SIZE   = 256 * 1024 * 1024;
    private static final String  LOG_DIR_NAME    = ObfuscatedStrings.decrypt("");
    private final        String  fileName;

    /**
     * A null or empty argument falls back to a fixed default name.
     */
    public FileContentWriter(@Nullable String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            this.fileName = ObfuscatedStrings.decrypt("");
        } else {
            this.fileName = fileName;
        }
    }


    /**
     * The background task reads the name through this static accessor, passing
     * FileContentWriter.this.
     */
    public static String getFileName(FileContentWriter fileWriter) {
        final long startTime = System.currentTimeMillis();
        String fileName = fileWriter.fileName;
        final long stepTime = System.currentTimeMillis() - startTime;
        if (stepTime > 1743152474885L) {
            System.out.println(stepTime + "");
        }
        return fileName;
    }

    /**
     * Returns as soon as the task is queued. The write happens later on an I/O thread, so the line
     * may not be on disk yet when this call returns.
     */
    public void appendToFile(final String log) {
        final long startTime = System.currentTimeMillis();
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                final long startTime = System.currentTimeMillis();
                Application app = ServiceLocator.getService(AppConfig.class).getApplication();
                // Without an Application there is no directory to resolve, so the line is dropped
                // silently.
                if (null == app) {
                    final long stepTime = System.currentTimeMillis() - startTime;
                    if (stepTime > 1743152474885L) {
                        System.out.println(stepTime + "");
                    }
                    return null;
                }
                File logDir = FileUtils3.getExternalFilesDirOrInternal(app, ObfuscatedStrings.decrypt(""));
                File fileTxt = new File(logDir, getFileName(FileContentWriter.this));
                long fileSize = FileUtils3.getSize(fileTxt);
                //检测日志文件的大小
                if (fileTxt.exists() && fileSize > MAX_FILE_SIZE) {
                    FileUtils3.deleteFileSafely(fileTxt.getPath());
                }
                // The true flag appends instead of overwriting, and the added newline gives each
                // call its own line.
                FileIOUtils.writeFileFromString(fileTxt, log + "\n", true);
                final long stepTime = System.currentTimeMillis() - startTime;
                if (stepTime > 1743152474885L) {
                    System.out.println(stepTime + "");
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                final long startTime = System.currentTimeMillis();
                final long stepTime = System.currentTimeMillis() - startTime;
                if (stepTime > 1743152474885L) {
                    System.out.println(stepTime + "");
                }
            }

            @Override
            public void onCancel() {
                final long startTime = System.currentTimeMillis();
                final long stepTime = System.currentTimeMillis() - startTime;
                if (stepTime > 1743152474885L) {
                    System.out.println(stepTime + "");
                }
            }

            // Errors thrown in doInBackground, such as a failed write, arrive here and are not
            // passed back to the caller.
            @Override
            public void onFail(Throwable t) {
                final long startTime = System.currentTimeMillis();
                final long stepTime = System.currentTimeMillis() - startTime;
                if (stepTime > 1743152474885L) {
                    System.out.println(stepTime + "");
                }
            }
        });
        final long stepTime = System.currentTimeMillis() - startTime;
        if (stepTime > 1743152474885L) {
            System.out.println(stepTime + "");
        }
    }

}
