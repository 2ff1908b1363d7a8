/*
 * Builds file locations for captured images and videos, copies streams, deletes files or content
 * URIs, and recompresses images. createMediaFile goes through createFile to resolveFile, which
 * picks a directory (caller-given, public DCIM, or app-specific media folder), makes it exist and
 * names the file by media type. compressImage decodes, shrinks and rewrites an image, then removes
 * the source through deleteFile. Failures are printed and reported as a false result rather than
 * thrown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {
    /**
     * Default suffixes, decoded once at class load; resolveFile and createCacheFile append them to
     * generated names.
     */
    public static final String imageSuffix = StringDecoder.decrypt("");
    public static final String videoSuffix = StringDecoder.decrypt("");

    /**
     * Returns only a path: the parent directories are created, but the file itself is not.
     */
    public static File createMediaFile(Context context, int type, String name, String extension, String dir) {

        return createFile(context, type, name, extension, dir);
    }

    /**
     * Places the file in a decoded subfolder of the external cache directory, creating the folder
     * first; the file itself is not created.
     */
    public static File createCacheFile(Context context, boolean isVideo) {
        File d = context.getExternalCacheDir();
        File dir = new File(d.getAbsolutePath(), StringDecoder.decrypt(""));

        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names come from the current millisecond, so two calls within the same millisecond yield
        // the same path.
        String fileName = System.currentTimeMillis() + (isVideo ? videoSuffix : imageSuffix);
        File file = new File(dir.getAbsolutePath(), fileName);
        return file;
    }

    /**
     * Type 2 selects video handling; every other value is treated as an image.
     */
    private static File resolveFile(Context context, int type, String name, String extension, String dir) {
        context = context.getApplicationContext();
        File dirFile;
        // With no caller directory, public DCIM is used only when the storage state equals a
        // decoded value; otherwise it falls back to getMediaDirectory.
        if (TextUtils.isEmpty(dir)) {
            File d = null;
            if (TextUtils.equals(StringDecoder.decrypt(""), Environment.getExternalStorageState())) {
                d = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                dirFile = new File(d.getAbsolutePath() + File.separator + StringDecoder.decrypt("") + File.separator);
            } else {
                d = getMediaDirectory(context, type);
                dirFile = new File(d.getAbsolutePath() + File.separator);
            }
            // This creates the base directory; dirFile, which may be a subfolder of it, is created
            // further down.
            if (!d.exists()) {
                d.mkdirs();
            }
        } else {
            // A caller-supplied dir is used as the target folder itself; its parent is made first,
            // and the folder itself is created further down.
            dirFile = new File(dir);
            if (!dirFile.getParentFile().exists()) {
                dirFile.getParentFile().mkdirs();
            }
        }
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        boolean isEmptyName = TextUtils.isEmpty(name);
        // For videos the extension argument is ignored and a generated name always ends in
        // videoSuffix.
        if (type == 2) {
            if (isEmptyName) {
                name = StringUtils.getPrefix(StringDecoder.decrypt("")) + videoSuffix;
            }
            File file = new File(dirFile, name);
            return file;
        } else {
            // For images an empty extension falls back to imageSuffix; a caller-supplied name is
            // used unchanged and gets no extension added.
            extension = TextUtils.isEmpty(extension) ? imageSuffix : extension;
            if (isEmptyName) {
                name = StringUtils.getPrefix(StringDecoder.decrypt("")) + extension;
            }
            File file = new File(dirFile, name);
            return file;
        }
    }

    private static File createFile(Context context, int type, String name, String extension, String dir) {
        File file = resolveFile(context, type, name, extension, dir);
        return file;
    }

    private static File getMediaDirectory(Context context, int type) {
        if (type == 2) {
            return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, then flushes, and returns true only if no
     * exception occurred.
     */
    public static boolean copyStream(InputStream input, OutputStream output) {
        boolean success = false;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(input);
            out = new BufferedOutputStream(output);

            byte[] buffer = new byte[1024];
            int numRead = 0;
            while ((numRead = in.read(buffer)) != -1) {
                // Bytes are read through the buffered wrapper but written directly to the caller's
                // output stream.
                output.write(buffer, 0, numRead);
            }
            output.flush();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the wrappers also closes the caller's input and output streams, so neither
            // can be reused after this call.
            closeQuietly(in);
            closeQuietly(out);
        }
        return success;
    }

    /**
     * A null argument fails the instanceof test, so it is skipped without an exception; errors
     * from close are swallowed.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable instanceof Closeable) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Above API 23 the URI comes from FileProvider, whose authority is the package name plus a
     * decoded suffix and must match a provider declared in the manifest; older versions get a
     * plain file URI.
     */
    public static Uri getUriForFile(Context context, File file) {
        String authority = context.getPackageName() + StringDecoder.decrypt("");
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? FileProvider.getUriForFile(context, authority, file) : Uri.fromFile(file);
    }

    /**
     * Paths that start with the content-URI prefix go to the ContentResolver; anything else is
     * treated as a filesystem path. All errors are swallowed and no result is reported.
     */
    public static void deleteFile(Context context, String path) {
        try {
            if (isContentUri(path)) {
                context.getContentResolver().delete(Uri.parse(path), null, null);
            } else {
                File f = new File(path);
                if (f.exists()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isContentUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith(StringDecoder.decrypt(""));
    }

    /**
     * Returns true only when the image has been decoded, compressed, written to outFile and the
     * source deletion attempted; any exception leaves the source in place and returns false.
     */
    public static boolean compressImage(Context context, String inFile, String outFile) {
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        boolean success = false;
        try {
            // Decode image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so no pixel memory is allocated while
            // choosing the sample size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(inFile, options);
            // The sample size shrinks each dimension: for example, a value of 4 decodes a
            // 4000x3000 image as 1000x750.
            int sampleSize = ImageUtils.calculateInSampleSize(options.outWidth, options.outHeight);
            // Decode bitmap with inSampleSize set
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(inFile, options);
            bitmap = ImageUtils.processBitmap(bitmap);

            baos = new ByteArrayOutputStream();
            // Images with an alpha channel are stored as PNG so transparency survives, while
            // others become JPEG at quality 90; the whole encoding is held in memory before
            // writing.
            bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, baos);
            bitmap.recycle();

            fos = new FileOutputStream(outFile);
            fos.write(baos.toByteArray());
            fos.flush();

            // delete original file
            deleteFile(context, inFile);

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
            closeQuietly(baos);
        }
        return success;
    }


}
