/*
 * Saves images and videos into a DCIM/<package name> album. Below Android Q it writes the file
 * directly and asks MediaScannerConnection to index it; on Q and later it inserts a MediaStore row
 * and writes through the returned content URI. The callback variants run on the IO pool, download
 * http or https sources into the cache directory, then call the synchronous saveImage or
 * saveVideo, which pick the path by SDK level, and post the outcome to the UI thread. The
 * synchronous entry points catch their exceptions and return false.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import com.blankj.utilcode.util.ThreadUtils;
import com.brimelor.wallpaper.utils.MediaSaveError;

import okhttp3.Request;
import okhttp3.Response;

public class MediaSaver {

    /**
     * Used as the log tag by every Log.d call in this class.
     */
    private static final String TAG = StringDecoder.decrypt("");




    /**
     * Copies the file at path byte for byte into DCIM/<package>/<same file name> and leaves the
     * source in place. Returns true only if the copy finishes and the scan request is issued
     * without an exception.
     */
    private static boolean saveVideoLegacy(Context context, String path) {
        BufferedOutputStream bos = null;

        FileInputStream inputStream = null;
        boolean isSuccess = false;
        // The destination root is DCIM, not the Movies directory.
        File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        //输入文件
        File vedioFile = new File(path);
        //创建保存地址
        File filePath = new File(moviesDir, context.getPackageName() + File.separator + vedioFile.getName());

        try {
            //获取输入流
            inputStream = new FileInputStream(vedioFile);
            //将目录封装到文件对象中，创建一个输出流
            filePath.getParentFile().mkdirs();
            bos = new BufferedOutputStream(new FileOutputStream(filePath));
            //将输入流中的数据不断地读取到输出流中
            byte[] arr = new byte[1024];
            int count;
            // read returns -1 at end of stream. A 2,500-byte file is written as 1024, 1024 and 452
            // bytes, then the loop stops.
            while ((count = inputStream.read(arr)) > 0) {
                bos.write(arr, 0, count);
            }
            // Notify album update
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{filePath.getAbsolutePath()},
                    new String[]{ StringDecoder.decrypt("") },
                    (path1, uri) -> Log.d(TAG, StringDecoder.decrypt("") + path1 + " " + uri)
            );
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Streams are closed even after a failed copy, and close errors are printed without
            // changing the result.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return isSuccess;
    }

    /**
     * Puts the Q-only relative path DCIM/<package> first, then the file name under two keys, a
     * fixed value, the one passed-in time under three keys, and the file length. File.length()
     * gives 0 for a missing file, so a bad path still yields a row.
     */
    public static ContentValues createVideoValues(Context context, File videoFile, long time) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringDecoder.decrypt(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        values.put(StringDecoder.decrypt(""), videoFile.getName());
        values.put(StringDecoder.decrypt(""), videoFile.getName());
        values.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        values.put(StringDecoder.decrypt(""), time);
        values.put(StringDecoder.decrypt(""), time);
        values.put(StringDecoder.decrypt(""), time);
        values.put(StringDecoder.decrypt(""), videoFile.length());
        return values;
    }
    /**
     * A null bitmap returns false before any storage work. Otherwise the choice is split at Q (API
     * 29).
     */
    public static boolean saveBitmap(Context context, Bitmap mBitmap) {
        if (mBitmap == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapLegacy(context, mBitmap);
        } else {
            return saveBitmapQ(context, mBitmap);
        }
    }


    //保存图片到系统相册
    private static boolean saveBitmapLegacy(Context context, Bitmap bitmap) {
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The name comes from the current millisecond, so two saves in the same millisecond target
        // the same file, and the exists check lets the second overwrite it.
        String fileName = System.currentTimeMillis() + StringDecoder.decrypt("");
        File file = new File(appDir, context.getPackageName() + File.separator + fileName);
        boolean isSuccess = false;
        OutputStream fos = null;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new BufferedOutputStream(new FileOutputStream(file));
            // The result is whatever compress reports, at JPEG quality 100.
            isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if (false) {
                throw new IOException();
            }
            // The caller's bitmap is recycled here, so it cannot be drawn or reused after a pre-Q
            // save.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //通知相册更新
        MediaScannerConnection.scanFile(
                context,
                new String[]{file.getAbsolutePath()},
                new String[]{ StringDecoder.decrypt("")},
                (path, uri) -> Log.d(TAG, StringDecoder.decrypt("") + path + " " + uri)
        );

        return isSuccess;
    }

    //保存视频到系统相册
    private static boolean saveVideoQ(Context context, String videoPath) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            File videoFile = new File(videoPath);
            Uri contentUri;

            // The storage state decides between the external and internal video collections.
            if (Environment.getExternalStorageState().equals(StringDecoder.decrypt("")))
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            else
                contentUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;

            ContentValues values = createVideoValues(context, videoFile, System.currentTimeMillis());
            Uri uri = contentResolver.insert(contentUri, values);
            // On a Q-targeting app this deletes the source file after copying, so a downloaded
            // cache file is removed too.
            copyFileToUri(context, contentResolver, videoFile, uri);
            // Clearing first makes the update touch only the one column put next instead of
            // resending every field.
            values.clear();
            values.put(StringDecoder.decrypt(""), 0);
            context.getContentResolver().update(uri, values, null, null);

            Intent mediaScanIntent = new Intent(StringDecoder.decrypt(""));
            mediaScanIntent.setData(uri);
            context.sendBroadcast(mediaScanIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @RequiresApi(api = 29)
    private static boolean saveBitmapQ(Context context, Bitmap bitmap) {
        Uri contentUri;
        if (Environment.getExternalStorageState().equals(StringDecoder.decrypt("")))
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        else
            contentUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        ContentValues values = createImageValues(context);
        //执行insert操作，向系统文件夹中添加文件
        Uri uri = context.getContentResolver().insert(contentUri, values);
        if (uri == null) {
            return false;
        }
        OutputStream outputStream = null;
        boolean isSuccess = false;
        try {
            //获得文件输出流
            outputStream = context.getContentResolver().openOutputStream(uri);
            //将bitmap保存为文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            values.clear();
            // Sets back to 0 the column that createImageValues set to 1, once the JPEG bytes are
            // written.
            values.put(StringDecoder.decrypt(""), 0);
            //执行update操作
            context.getContentResolver().update(uri, values, null, null);
            isSuccess = true;
        } catch (Exception e) {
            // On any failure the inserted row is deleted so no empty entry stays in the gallery.
            context.getContentResolver().delete(uri, null, null);
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return isSuccess;
    }


    /**
     * Copies only when the device runs Q or later and the app targets Q or later; otherwise
     * nothing is written and the source stays. The delete result is ignored.
     */
    private static void copyFileToUri(Context context, ContentResolver resolver, java.io.File srcFile, android.net.Uri destUri) throws java.io.IOException {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            OutputStream output = resolver.openOutputStream(destUri);
            Files.copy(srcFile.toPath(), output);
            output.close();
            srcFile.delete();
        }
    }



    /**
     * Each System.currentTimeMillis call is separate, so the name and the three time fields can
     * differ by a millisecond.
     */
    @RequiresApi(api = 29)
    public static ContentValues createImageValues(Context context) {
        ContentValues values = new ContentValues();
        //设置文件名
        values.put(StringDecoder.decrypt(""), System.currentTimeMillis() + StringDecoder.decrypt(""));
        values.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        values.put(StringDecoder.decrypt(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());

        values.put(StringDecoder.decrypt(""), 1);
        values.put(StringDecoder.decrypt(""), System.currentTimeMillis());
        values.put(StringDecoder.decrypt(""), System.currentTimeMillis());
        values.put(StringDecoder.decrypt(""), System.currentTimeMillis());
        return values;
    }

    public static boolean saveVideo(Context context, String path) {
        Log.d(TAG, StringDecoder.decrypt("") +  path + StringDecoder.decrypt(""));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveVideoLegacy(context, path);
        } else {
            return saveVideoQ(context, path);
        }
    }

    /** 异步保存视频到相册，path 为本地路径或网络地址，结果在主线程回调 */
    public static void saveVideo(Context context, String path, MediaSaveCallback callback) {
        saveAsync(context, path, true, callback);
    }

    /** 异步保存图片到相册，path 为本地路径或网络地址，结果在主线程回调 */
    public static void saveImage(Context context, String path, MediaSaveCallback callback) {
        saveAsync(context, path, false, callback);
    }

    /**
     * saveLocalOrRemote runs on the IO pool, and any exception it throws is captured rather than
     * lost. A MediaSaveError is built every time, holding a null error on a plain false result.
     * callback must be non-null, since it is dereferenced on the UI thread.
     */
    private static void saveAsync(Context context, String path, boolean isVideo, MediaSaveCallback callback) {
        ThreadUtils.getIoPool().execute(() -> {
            Exception error = null;
            boolean success = false;
            try {
                success = saveLocalOrRemote(context, path, isVideo);
            } catch (Exception e) {
                error = e;
            }
            // The copy is needed because the lambda can only capture an effectively final value,
            // and success is reassigned.
            boolean result = success;
            MediaSaveError saveError = new MediaSaveError(path, error);
            ThreadUtils.runOnUiThread(() -> {
                if (result) callback.onSuccess();
                else callback.onError(saveError);
            });
        });
    }

    /** 网络地址先下载到缓存目录再保存 */
    private static boolean saveLocalOrRemote(Context context, String path, boolean isVideo) throws IOException {
        String localPath = path;
        // The prefix check is case-sensitive; anything else is treated as a local file path.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            String name = Uri.parse(path).getLastPathSegment();
            // The cache name is the URL's last path segment, so a path ending in /clips/b.mp4 is
            // saved as b.mp4 and overwrites an earlier download with that name. The current millis
            // are used when there is no segment.
            File file = new File(context.getCacheDir(), name != null ? name : String.valueOf(System.currentTimeMillis()));
            try (Response response = HttpUtils.getClient().newCall(new Request.Builder().url(path).build()).execute();
                 OutputStream out = new FileOutputStream(file)) {
                // A non-2xx status or a missing body returns false; try-with-resources still
                // closes the response and the file stream. bytes() reads the whole body into
                // memory.
                if (!response.isSuccessful() || response.body() == null) return false;
                out.write(response.body().bytes());
            }
            localPath = file.getAbsolutePath();
        }
        return isVideo ? saveVideo(context, localPath) : saveImage(context, localPath);
    }

    /**
     * decodeFile gives null for a missing or undecodable file, which saveBitmap turns into false.
     */
    public static boolean saveImage(Context context, String path) {
        Log.d(TAG, StringDecoder.decrypt("") + path + StringDecoder.decrypt(""));
        try {
            return saveBitmap(context, BitmapFactory.decodeFile(path));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
