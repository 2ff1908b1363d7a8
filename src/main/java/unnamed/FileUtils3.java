/*
 * Static Android helpers for files and storage: splitting path strings, reading and writing text
 * and bytes, MediaStore entries, copying assets, sizing and deleting directories, gzip, and zip
 * extraction. Most public methods hand their work to a few shared workers: writeText backs the
 * append helpers, writeTextLogged forwards to writeExternalText, readStreamWithCharset drains
 * through copyChars, copyFileTo goes through writeStreamToFile and decodeMaybeGzip peeks with
 * readUnsignedShort. Most methods catch and print their exceptions, so callers see failure only as
 * false, null or an empty string. Nearly every method times its own body, and the only class state
 * is three strings computed once at class load.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils3 {
    /**
     * Placed between the external storage root, the directory name and the file name by both
     * writeExternalText and readExternalFileText, so a given file name resolves to the same path
     * for writing and reading.
     */
    public static final String FILE_SEPARATOR = StringDecoder.decode("");
    public static final String DEFAULT_TEXT = StringDecoder.decode("");
    /**
     * The value isNotReserved compares against with equals; it is computed once when the class
     * loads.
     */
    private static String reservedText = StringDecoder.decode("");

    /**
     * return the extension without dot, or the source string if no extension.
     * example:/sdcard/abc.txt => txt
     */
    public static String extensionOrSelf(String fullName) {
        // Unlike getFileExtension, this returns the input itself rather than an empty string when
        // there is no usable extension.
        long currentTimeMillis = System.currentTimeMillis();
        if ((fullName != null) && (fullName.length() > 0)) {
            final int i = fullName.lastIndexOf('.');
            // The upper bound rejects a trailing dot: for "abc." the dot is at index 3, which
            // equals length minus one, so the whole name comes back. A dot in a directory part
            // still counts: "/a.b/c" yields "b/c".
            if ((i > -1) && (i < (fullName.length() - 1))) {
                final String dst = fullName.substring(i + 1);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152474878L) {
                    System.out.println(elapsed + "");
                }
                return dst;
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        // Reached for null, empty, dot-less and dot-ended names; a null input is returned as null.
        return fullName;
    }

    /**
     * Pumps chars from reader to writer in 4096-char chunks (1024 << 2) until read returns -1, and
     * returns the total char count; it neither flushes nor closes either side, so the caller owns
     * both.
     */
    private static int copyChars(Reader in, Writer out) throws IOException {
        long currentTimeMillis = System.currentTimeMillis();
        int read, count = 0;
        char[] buffer = new char[1024 << 2];
        while (-1 != (read = in.read(buffer))) {
            out.write(buffer, 0, read);
            count += read;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

    /**
     * Overwrites the named file under the external storage directory by calling writeTextLogged
     * with append false; the empty log argument is only joined on when appending, so it has no
     * effect here.
     */
    public static boolean writeTextToStorage(Context context, String fileName,
                                             String content) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean ok = writeTextLogged(context, fileName, content, false,
                "");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return ok;
    }

    /**
     * Resolves the path as storage root, FILE_SEPARATOR, DIR_NAME, FILE_SEPARATOR, fileName,
     * creates missing parent directories, and writes with FileWriter in append or overwrite mode.
     * Returns true once write returns without an IOException.
     */
    private static boolean writeExternalText(final Context context, String fileName,
                                             String content, boolean isAppend, String log) {
        long currentTimeMillis = System.currentTimeMillis();
        File file = null;
        FileWriter fout = null;
        boolean written = false;
        String sdcardDir = Environment.getExternalStorageDirectory().getPath();
        String DIR_NAME = StringDecoder.decode("");
        String fullFileName = sdcardDir + FILE_SEPARATOR + DIR_NAME
                + FILE_SEPARATOR + fileName;
        try {
            file = new File(fullFileName);
            final File parentFile = file.getParentFile();
            // The mkdirs result is not checked; if the directories still do not exist, the
            // FileWriter constructor throws and the method returns false.
            if (null != parentFile && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            fout = new FileWriter(file, isAppend);
            // In append mode the log text is joined after the content before the single write, so
            // both reach the end of the file together, e.g. content "a" and log "b" append "ab".
            if (isAppend) {
                content += log;
            }
            fout.write(content);
            // The flag is set before the finally block closes the writer, so an exception raised
            // while closing is printed but the method still returns true.
            written = true;
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + fullFileName
                    + StringDecoder.decode("") + content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return written;
    }

    /**
     * Writes text into a MediaStore entry found or created by getOrCreateMediaUri, going through
     * the FileChannel behind the resolver's output stream. It returns false when no URI is
     * obtained, when the resolver gives no stream, or on IOException.
     */
    private static boolean writeMediaText(final Context context, String fileName,
                                          String content, boolean isAppend, String log) {
        long currentTimeMillis = System.currentTimeMillis();
        Uri uri = getOrCreateMediaUri(context, fileName);
        if (uri == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474879L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // The extra column query is made only when debug logging is on, so normal writes cost one
        // lookup less.
        if (Logger.isDebug()) {
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + queryColumnValue(context, uri)
                    + StringDecoder.decode("") + uri.toString());
        }

        OutputStream outputStream = null;
        FileChannel fileChannel = null;
        try {
            // The two branches open the stream with mode strings taken from StringDecoder; only
            // the append branch adds the log text to the content.
            if (isAppend) {
                outputStream = context.getContentResolver().openOutputStream(
                        uri, StringDecoder.decode(""));
                content += log;
            } else {
                outputStream = context.getContentResolver().openOutputStream(uri,
                        StringDecoder.decode(""));
            }

            if (outputStream != null) {
                // The cast requires the resolver to return a FileOutputStream; any other stream
                // type raises ClassCastException, which the IOException handler does not catch.
                fileChannel = ((FileOutputStream) outputStream).getChannel();
                if (!isAppend) {
                    // In overwrite mode the channel is truncated first so a shorter text leaves no
                    // tail of the old one: old 10 bytes and new 4 bytes leave a 4-byte file.
                    fileChannel.truncate(0);
                }
                // getBytes without an argument encodes with the platform default charset.
                ByteBuffer buffer = ByteBuffer.wrap(content.getBytes());
                fileChannel.write(buffer);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152474879L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream and the channel are closed in separate try blocks, so a failure closing
            // one does not skip the other.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fileChannel != null) {
                    fileChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474879L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Delegates to readExternalFileText, so it reads the same storage-root path that
     * writeExternalText writes, returning "" when nothing can be read.
     */
    public static String readExternalText(Context context, String fileName) {
        long currentTimeMillis = System.currentTimeMillis();
        String ret = readExternalFileText(context, fileName);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474879L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Reads a MediaStore entry line by line. Because getOrCreateMediaUri inserts an entry when
     * none matches, reading a missing name creates an empty entry for it.
     */
    private static String readMediaStoreText(final Context context, String fileName) {
        long currentTimeMillis = System.currentTimeMillis();
        Uri uri = getOrCreateMediaUri(context, fileName);
        if (uri == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474879L) {
                System.out.println(elapsed + "");
            }
            return "";
        }
        if (Logger.isDebug()) {
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + queryColumnValue(context, uri)
                    + StringDecoder.decode("") + uri.toString());
        }

        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);

            // With no charset given, InputStreamReader decodes using the platform default.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream));

            StringBuilder sb = new StringBuilder();
            String line;
            // Every line, including the last, gets "\n" appended, so "a\r\nb" comes back as
            // "a\nb\n" and any non-empty result ends with a newline.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            String ret = sb.toString();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474879L) {
                System.out.println(elapsed + "");
            }
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474879L) {
            System.out.println(elapsed + "");
        }
        // The same "" is returned for a missing URI, an IOException and an empty entry, so callers
        // cannot tell them apart.
        return "";
    }

    /**
     * Queries one projected column for the URI and returns its string from the first row, or null
     * when the cursor is null or has no rows. The finally block closes the cursor even when the
     * query throws; that exception still propagates to the caller.
     */
    private static String queryColumnValue(final Context context, Uri uri) {
        long currentTimeMillis = System.currentTimeMillis();
        Cursor cursor = null;
        String value = null;
        try {
            String[] projection = { StringDecoder.decode("") };
            cursor = context.getContentResolver().query(uri, projection, null,
                    null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor
                        .getColumnIndex(StringDecoder.decode(""));
                value = cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474879L) {
                System.out.println(elapsed + "");
            }
        }
        return value;
    }

    /**
     * Looks up a MediaStore Files row whose selection matches fileName. If one is found, it builds
     * a content URI from that row's id. Otherwise it inserts a new row holding the name, a second
     * value and a relative path under DIRECTORY_DOCUMENTS. Any exception yields null.
     */
    public static Uri getOrCreateMediaUri(Context context, final String fileName) {
        long currentTimeMillis = System.currentTimeMillis();
        final ContentResolver cr = context.getContentResolver();

        Uri uri = null;
        Cursor cursor = null;
        try {
            Uri vv = null;
            // The volume passed to getContentUri is chosen by SDK level, with the Q and later
            // branch separate from earlier releases; the same split repeats for the id URI and for
            // the relative path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vv = MediaStore.Files.getContentUri(StringDecoder.decode(""));
            } else {
                vv = MediaStore.Files.getContentUri(StringDecoder.decode(""));
            }

            cursor = cr.query(vv, new String[] { StringDecoder.decode(""),
                            StringDecoder.decode("") },
                    StringDecoder.decode(""),
                    new String[] { fileName }, null);

            // Only the first matching row is used; further rows with the same name are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor
                        .getColumnIndex(StringDecoder.decode("")));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uri = MediaStore.Files.getContentUri(
                            StringDecoder.decode(""), id);
                } else {
                    uri = MediaStore.Files.getContentUri(
                            StringDecoder.decode(""), id);
                }
            } else {
                // The insert path; cr.insert may itself return null, and that is passed on to
                // callers, who treat it as failure.
                final ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), fileName);
                values.put(StringDecoder.decode(""), StringDecoder.decode(""));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(StringDecoder.decode(""),
                            Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoder.decode(""));
                } else {
                    values.put(StringDecoder.decode(""),
                            Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoder.decode(""));
                }

                uri = cr.insert(vv, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            uri = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474879L) {
            System.out.println(elapsed + "");
        }
        return uri;
    }

    /**
     * Queues an append of content to filename on ThreadPoolManager's executor and returns at once.
     * Completion and errors are not reported back, and the order of several queued appends depends
     * on the executor.
     */
    public static void appendTextAsync(String filename, String content) {
        long currentTimeMillis = System.currentTimeMillis();
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // This timer measures the write on the worker thread; the outer one measures only
                // the submission.
                long runStart = System.currentTimeMillis();
                writeText(filename, content, true);
                long runElapsed = System.currentTimeMillis() - runStart;
                if (runElapsed > 1743152474878L) {
                    System.out.println(runElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Creates missing parent directories and the file, then writes content with FileWriter,
     * appending when append is true and overwriting otherwise. IOExceptions are printed only, so
     * the caller gets no status.
     */
    public static void writeText(String filename, String content,
                                 boolean append) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            File te = new File(filename);
            File parentFile = te.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            if (!te.exists()) {
                te.createNewFile();
            }
            FileWriter fw = new FileWriter(filename, append);
            fw.write(content);
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Copies bytes from an <code>InputStream</code> to an
     * <code>OutputStream</code>.
     *
     * @param input  the <code>InputStream</code> to read from
     * @param output the <code>OutputStream</code> to write to
     *
     * @return the number of bytes copied
     *
     * @throws java.io.IOException In case of an I/O problem
     */
    public static int copyStream(InputStream input, OutputStream output)
            throws IOException {
        long currentTimeMillis = System.currentTimeMillis();
        int count = 0;
        final int BUFFER_SIZE = 4096;
        byte[] buffer = new byte[BUFFER_SIZE];
        int n = 0;
        // Copies until read returns -1; neither stream is flushed or closed here. The int count
        // wraps for totals past Integer.MAX_VALUE bytes.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return count;
    }


    /**
     * <p>
     * Return the file extension of the given path.
     * </p>
     * <p>
     *
     * Example:
     *
     * <pre>
     * /sdcard/noed.txt =&gt; txt
     * noed.txt =&gt; txt
     *
     * </pre>
     * </p>
     *
     * @param filename
     *            path name
     * @return file extension. An empty string is returned when there is no
     *         file extension.
     */
    public static String getFileExtension(String filename) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null filename throws NullPointerException; nothing here guards against it.
        int idx = filename.lastIndexOf('.');
        // Unlike extensionOrSelf, a trailing dot gives "", and a dot in a directory counts:
        // "/a.b/c" gives "b/c".
        if (-1 != idx) {
            String extension = filename.substring(idx + 1, filename.length());
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return extension;
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return "";
    }

    public static String stripExtension(String path) {
        long currentTimeMillis = System.currentTimeMillis();
        int v;
        // Returns the input unchanged when it is null, empty or has no dot; "/sdcard/abc.txt"
        // becomes "/sdcard/abc", and ".hidden" becomes "" because its dot is at index 0.
        if (((null == path) || (0 >= path.length()))
                || ((-1 >= (v = path.lastIndexOf('.'))) || (v >= path.length()))) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return path;
        }

        String result = path.substring(0, v);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 获取上一级目录的路径
     */
    public static String getParentPath(String path) {
        // Splits on the last "/" only, not File.separator: "/sdcard/a/b.txt" gives "/sdcard/a",
        // "/x" gives "", "a/b/" gives "a/b", and a name with no slash gives "".
        long currentTimeMillis = System.currentTimeMillis();
        final String SEP_POINT = "/";
        int v;
        if ((v = path.lastIndexOf(SEP_POINT)) != -1) {
            final String dst = path.substring(0, v);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return dst;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return "";
    }

    /**
     * Returns everything before the last dot, directories included: "/sdcard/abc.txt" gives
     * "/sdcard/abc". With no dot it returns "", whereas stripExtension returns the input.
     */
    public static String getBaseName(String path) {
        long currentTimeMillis = System.currentTimeMillis();
        int v;
        if ((v = path.lastIndexOf('.')) != -1) {
            String dst = path.substring(0, v);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return dst;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return "";
    }

    /**
     * 获取文件名 包括扩展名
     * example:/sdcard/abc.txt => abc.txt
     */
    public static String getFileName(String path) {
        long currentTimeMillis = System.currentTimeMillis();
        final String SEP_POINT = "/";
        int v;
        // A path without "/" yields "" rather than itself, so "abc.txt" gives "", and a trailing
        // slash also gives "".
        if ((v = path.lastIndexOf(SEP_POINT)) != -1) {
            final String dst = path.substring(v + 1);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return dst;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return "";
    }

    /**
     * A synchronous form of appendTextAsync: it runs writeText in append mode on the calling
     * thread.
     */
    public static void writeStringToFileAppend(String filename, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        writeText(filename, str, true);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * createFile with force false first deletes an existing file, or its sibling, and recreates it
     * empty with its parents; the bytes are then written in full. Returns true only if write,
     * flush and close all succeed; a null array throws inside the try and yields false.
     */
    public static boolean writeBytes(byte data[], String filename) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean success = false;
        try {
            File file = createFile(filename, false);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            fos.close();
            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return success;
    }

    /**
     * 读取其他文本文件并存为String
     *
     * @param fullfilename
     *            文件名称
     * @return 该字符串，若异常返回null
     */
    public static String readFileToString(String fullfilename) {
        // Returns null for a null or empty name or a missing file; otherwise it decodes the whole
        // file through readStreamWithCharset, whose own failure also gives null.
        long currentTimeMillis = System.currentTimeMillis();
        if ((null == fullfilename) || "".equals(fullfilename)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        File file = new File(fullfilename);
        if (!file.exists()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        String content = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            content = readStreamWithCharset(inputStream, StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            content = null;
        } finally {
            try {
                if (inputStream != null) {
                    // readStreamWithCharset has already closed this stream by closing its reader;
                    // a second close on a FileInputStream has no effect.
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return content;
    }

    public static void writeStringToFile(String filename, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // Overwrites or creates the file without creating parent directories, so a missing
            // parent ends in a printed FileNotFoundException. The text is encoded with the
            // platform default charset.
            FileOutputStream fout = new FileOutputStream(filename);
            byte[] bytes = str.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Makes sure the directory exists, then creates an empty file with a fixed name from
     * StringDecoder inside it if absent. deleteMarkerFile removes that same name, so the pair
     * switches the marker on and off.
     */
    public static void createMarkerFile(String path) {
        long currentTimeMillis = System.currentTimeMillis();
        File storageDir = new File(path);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File markerFile = new File(path, StringDecoder.decode(""));
        if (!markerFile.exists()) {
            try {
                markerFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
    }

    public static void ensureDirectory(String path) {
        long currentTimeMillis = System.currentTimeMillis();
        File file = new File(path);
        if (!file.exists()) {

            try {
                // mkdirs reports failure by returning false rather than throwing; that result is
                // ignored, so only a SecurityException would be printed.
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delegates with no filter. Since getDirectorySize recurses back through getSize, a filter
     * given there applies only to the first level; deeper children are always counted unfiltered.
     */
    public static long getSize(File f) {
        long currentTimeMillis = System.currentTimeMillis();
        long size = getDirectorySize(f, null);

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return size;
    }

    /**
     * Holds the byte counts filled by getStorageStats; both fields stay 0 until set.
     */
    public static class StorageStats {
        public long totalBytes;
        public long availableBytes;
    }

    /**
     * When the external storage state equals a value from StringDecoder, it multiplies StatFs
     * block counts by the block size. For example, 1,000,000 blocks of 4096 bytes give
     * 4,096,000,000 total bytes. Both operands are long, so the product does not overflow int. Any
     * other state returns null.
     */
    public static StorageStats getStorageStats() {
        long currentTimeMillis = System.currentTimeMillis();
        String state = Environment.getExternalStorageState();

        if (state.equals(StringDecoder.decode(""))) {
            File path = Environment.getExternalStorageDirectory();
            StorageStats stats = null;
            try {
                StatFs stat = new StatFs(path.getPath());
                long totalBlocks = stat.getBlockCount();
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                stat.getFreeBlocks();
                stats = new StorageStats();
                stats.totalBytes = totalBlocks * blockSize;
                stats.availableBytes = availableBlocks * blockSize;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return stats;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * A null or missing file counts as 0, and a regular file counts as its length. A directory is
     * the sum of getSize over its filtered children; listFiles returns null on an I/O error, which
     * is treated as no children.
     */
    public static long getDirectorySize(File f, FilenameFilter filter) {
        long currentTimeMillis = System.currentTimeMillis();
        long size = 0;
        if ((null == f) || !f.exists()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return size;
        }
        if (!f.isDirectory()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return f.length();
        }

        File[] children = f.listFiles(filter);
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return size;
    }

    /**
     * Picks the unit by threshold: at least 1073741824 divides by 2^30, at least 1048576 by 2^20,
     * at least 1024 by 1024, and anything smaller, negatives included, is formatted as raw bytes.
     * For example, 1572864 lands in the 2^20 tier as 1.5. Each tier formats with a pattern from
     * StringDecoder, and kb holds the scaled value whatever the unit.
     */
    public static String formatFileSize(long size) {
        long currentTimeMillis = System.currentTimeMillis();
        if (size >= 1073741824) { // 1024 * 1024 * 1024
            final String formatFormat = StringDecoder.decode("");
            final float kb = size / (float) (1073741824);
            String str = String.format(formatFormat, kb);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return str;
        } else if (size >= 1048576) { // 1024 * 1024
            final float kb = size / (float) 1048576;
            // In this tier and the next, the pattern argument depends on whether the scaled value
            // is above 100, so 150 and 50 take different branches.
            final String formatFormat = StringDecoder.decode((kb > 100) ? ""
                    : "");
            String str = String.format(formatFormat, kb);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return str;

        } else if (size >= 1024) {
            final float kb = size / 1024.f;
            final String formatFormat = StringDecoder.decode((kb > 100) ? "" : "");
            String str = String.format(formatFormat, kb);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return str;
        } else {
            final String formatFormat = StringDecoder.decode("");
            final long kb = size;
            String str = String.format(formatFormat, kb);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return str;
        }
    }

    /**
     * Returns false for a null, blank-after-trim or missing path; otherwise it returns
     * File.delete's result, which is false for a non-empty directory.
     */
    public static boolean deleteFileSafely(String fullFileName) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean deleted;
        if ((null == fullFileName) || ("".equals(fullFileName.trim()))) {
            deleted = false;
        } else {
            File file = new File(fullFileName);
            if (!file.exists()) {
                deleted = false;
            } else {
                deleted = file.delete();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return deleted;
    }

    public static boolean isNotReserved(String text) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null text throws NullPointerException. The result is false only on an exact,
        // case-sensitive match with reservedText.
        boolean result = !(text.equals(reservedText));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable; the fallback is the
     * internal files directory, which ignores type.
     */
    public static File getExternalFilesDirOrInternal(Context context, String type) {
        long currentTimeMillis = System.currentTimeMillis();
        File file = context.getExternalFilesDir(type);
        if (file == null) {
            file = context.getFilesDir();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474879L) {
            System.out.println(elapsed + "");
        }
        return file;
    }

    /**
     * 将assets中的文件复制到应用的文件目录
     */
    public static String copyAssetToInternal(Context context, String assetPath) {
        // Copies an asset into the app's private files directory under the same name.
        // openFileOutput throws IllegalArgumentException for names containing a path separator,
        // and this method does not catch it. The returned path is computed after the copy, so it
        // is returned even when the copy failed.
        long currentTimeMillis = System.currentTimeMillis();
        FileOutputStream out = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            out = context.openFileOutput(assetPath, Context.MODE_PRIVATE);

            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                // Flushing after every 1 KiB chunk makes each chunk reach the file before the next
                // read.
                out.flush();
            }
            // Closing here and again in finally is harmless because a second close has no effect.
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String path = new File(context.getFilesDir(), assetPath).getPath();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return path;
    }

    /**
     * Same copy as copyAssetToInternal but into a directory obtained from getDir. Because the
     * asset is opened before the target path is prepared, a missing asset returns null rather than
     * a path.
     */
    public static String copyAssetToPrivateDir(Context context, String assetPath) {
        long currentTimeMillis = System.currentTimeMillis();
        FileOutputStream out = null;
        InputStream in = null;
        String pathToResData = null;
        try {
            in = context.getAssets().open(assetPath);
            pathToResData = preparePrivateDirFile(context, assetPath);
            out = new FileOutputStream(new File(pathToResData));

            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                out.flush();
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return pathToResData;
    }

    /**
     * Gets (creating it if needed) an app directory through getDir and builds the target path
     * inside it. An existing file there is deleted and recreated empty; a missing one is left for
     * the caller's FileOutputStream to create. Parent folders inside fileName are not created.
     */
    private static String preparePrivateDirFile(Context ctx, final String fileName) {
        long currentTimeMillis = System.currentTimeMillis();
        StringDecoder.decode("");
        String privateDir = ctx.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .getAbsolutePath();
        File targetFile = new File(privateDir);
        try {
            if (!targetFile.exists()) {
                targetFile.mkdirs();
            }
            targetFile = new File(privateDir + File.separator + fileName);

            if (targetFile.exists()) {
                targetFile.delete();
                targetFile.createNewFile();
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        String path = targetFile.getAbsolutePath();
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + path);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return path;
    }

    /**
     * 将源文件复制到目标文件，源文件不存在时不做任何事
     */
    public static void copyFile(String src, String dest) {
        // Creates the destination and its parents when needed, then copies in 4 KiB chunks.
        long currentTimeMillis = System.currentTimeMillis();
        File f = new File(src);
        if (!f.exists()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        File df = new File(dest);
        if (!df.exists()) {
            df.getParentFile().mkdirs();
            try {
                // If the empty destination cannot be created, the method returns before any copy
                // is attempted.
                df.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152474878L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(f);

            os = new FileOutputStream(df);

            byte[] buffer = new byte[4096];
            int cc = -1;
            // Stopping on a read of 0 matches stopping on -1 here, because a read into a non-empty
            // buffer returns 0 only at end of stream.
            while ((cc = is.read(buffer)) > 0) {
                os.write(buffer, 0, cc);
            }
        } catch (Exception e) {
            // copy errors are ignored
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    // ignored
                }
            }
            if (os != null) {
                try {
                    // The destination is flushed before closing; an exception during the copy can
                    // leave a partly written destination behind.
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 将文件读取为文本
     */
    public static String readFileAsText(String path) {
        // Returns "" when the file cannot be opened; otherwise readTextWithBom decodes it, ends
        // every line with "\n", and closes fis through its reader.
        long currentTimeMillis = System.currentTimeMillis();
        String content = "";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            content = readTextWithBom(fis);
        } catch (FileNotFoundException fne) {
            fne.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return content;
    }

    /**
     * Returns null when the file cannot be opened; otherwise it returns an array sized from
     * file.length() and filled by one read through the buffered wrappers. Only fis is closed,
     * which releases the descriptor the wrappers share.
     */
    public static byte[] readFileBytes(String filename){
        long currentTimeMillis = System.currentTimeMillis();
        byte [] buffer=null;

        try {
            File file = new File(filename);
            FileInputStream fis = new FileInputStream(file);
            DataInputStream dis = new DataInputStream(fis);
            BufferedInputStream bis = new BufferedInputStream(dis);

            buffer= new byte[(int) file.length()];
            bis.read(buffer);
            fis.close();
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (SecurityException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return buffer;
    }

    /**
     * Rejects a null or recycled bitmap. createFile(path, false) replaces any existing file with
     * an empty one and makes its parents, then the bitmap is compressed at quality 100, which PNG
     * ignores because it is lossless. The result is compress's own return value.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path,
                                     Bitmap.CompressFormat format) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean success = false;
        if ((null == bitmap) || (bitmap.isRecycled())) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        try {
            createFile(path, false);
            OutputStream out = new FileOutputStream(path);
            success = bitmap.compress(format, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return success;
    }

    /**
     * @param fileName
     * @param force when false, an existing file is deleted and created again.
     * @return
     */
    public static File createFile(String fileName, boolean force){
        // force false: an existing file is deleted, but when it is absent a sibling named fileName
        // plus a suffix from StringDecoder is deleted instead. force true keeps an existing file.
        // The File is returned whether or not creation succeeded.
        long currentTimeMillis = System.currentTimeMillis();
        File file = new File(fileName);
        if (!force) {
            if (file.exists()) {
                // The delete result is unchecked; if deletion fails, for example on a non-empty
                // directory, the file still exists and nothing is created below.
                file.delete();
            } else {
                File siblingFile = new File(fileName + StringDecoder.decode(""));
                if (siblingFile.exists()) {
                    siblingFile.delete();
                }
            }
        }
        if (!file.exists()) {
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return file;
    }

    /**
     * 如果文件不对，先删除
     *
     * @param filePath
     * @param remove   文件存在的情况下是否删除
     * @return
     */
    public static boolean createNewFileSafely(String filePath, boolean remove) {
        long currentTimeMillis = System.currentTimeMillis();
        File f = new File(filePath);
        // An existing file with remove false gives false untouched; with remove true it is deleted
        // before any further checks.
        if (f.exists()) {
            if (!remove) {
                System.out.println(StringDecoder.decode("") + filePath + StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152474878L) {
                    System.out.println(elapsed + "");
                }
                return false;
            } else {
                f.delete();
            }
        }
        // A path ending in the separator is treated as a directory and rejected. That check comes
        // after the deletion, so with remove true an existing entry is removed even though false
        // is then returned.
        if (filePath.endsWith(File.separator)) {
            System.out.println(StringDecoder.decode("") + filePath + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // Missing parents are created; if mkdirs fails, false is returned before any attempt to
        // create the file.
        if (!f.getParentFile().exists()) {
            System.out.println(StringDecoder.decode(""));
            if (!f.getParentFile().mkdirs()) {
                System.out.println(StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152474878L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
        }

        try {
            // createNewFile returns false when the file already exists, for instance if another
            // writer created it after the deletion above, so true means this call created it.
            if (f.createNewFile()) {
                System.out.println(StringDecoder.decode("") + filePath + StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152474878L) {
                    System.out.println(elapsed + "");
                }
                return true;
            } else {
                System.out.println(StringDecoder.decode("") + filePath + StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152474878L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(StringDecoder.decode("") + filePath + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
    }

    /**
     * 将指定文件夹下的所有文件路径存入list.
     */
    public static ArrayList<String> listFilePaths(String path) {
        // Returns null when path is missing or not a directory; otherwise it lists the absolute
        // paths of regular files directly inside it, skips subdirectories and does not recurse. If
        // listFiles returns null, the exception is caught and an empty list comes back.
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<String> lists = new ArrayList<String>();
        try {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        lists.add(files[i].getAbsolutePath());
                    }
                }
            } else {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152474878L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return lists;
    }

    /**
     * 将输入流写入到指定的文件中.
     *
     * @param is   输入流.
     * @param file 目标文件.
     * @return 成功则返回True.
     */
    public static boolean writeStreamToFile(InputStream is, File file) {
        // Deletes an existing target, copies the stream in 4 KiB chunks, then flushes, syncs and
        // closes. The input stream is not closed here. Any IOException, including one from opening
        // the target, gives false.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                final byte[] buffer = new byte[4096];
                int n;
                // Reads of 0 keep the loop going; only a negative return ends it. If a read
                // throws, the finally block still flushes, syncs and closes before the outer catch
                // returns false.
                while ((n = is.read(buffer)) >= 0) {
                    fos.write(buffer, 0, n);
                }
            } finally {
                fos.flush();
                try {
                    // sync forces the bytes to the storage device before returning, so a later
                    // reader or a crash does not see a half-written file; its failure is ignored
                    // and close still runs.
                    fos.getFD().sync();
                } catch (IOException e) {
                    // sync failures are ignored
                }
                fos.close();
            }
        } catch (IOException e) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Opens the source and lets writeStreamToFile replace the target, closing the source in
     * finally. A missing source throws FileNotFoundException and yields false, and so does a close
     * failure after a successful copy.
     */
    public static boolean copyFileTo(File one, File two) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean ok = false;
        try {
            InputStream retoucedFileInputStream = new FileInputStream(one);
            try {
                ok = writeStreamToFile(retoucedFileInputStream, two);
            } finally {
                retoucedFileInputStream.close();
            }
        } catch (IOException ioe) {
            ok = false;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return ok;
    }

    /**
     * Decodes the whole stream with the named charset into a StringWriter through copyChars. An
     * unknown charset name throws UnsupportedEncodingException, which is caught, so null is
     * returned. Closing the reader also closes the caller's stream.
     */
    public static String readStreamWithCharset(final InputStream is,
                                               final String charset) {
        long currentTimeMillis = System.currentTimeMillis();
        InputStreamReader reader = null;
        try {
            StringWriter sw = new StringWriter();
            reader = new InputStreamReader(is, charset);
            FileUtils3.copyChars(reader, sw);
            String content = sw.toString();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * 读取字符串，根据文件头标记选择字符集
     */
    public static String readTextWithBom(InputStream is) {
        long currentTimeMillis = System.currentTimeMillis();
        BufferedReader reader = null;
        String content = "";

        try {
            // 判断文件头标记位字符
            BufferedInputStream bin = new BufferedInputStream(is);
            // mark then reset put the three peeked bytes back, so the chosen reader still sees
            // them at the start of the stream.
            bin.mark(4);
            byte[] first3bytes = new byte[3];
            // A stream shorter than three bytes leaves the unread slots at 0, which match none of
            // the byte patterns, so such input takes the last branch.
            bin.read(first3bytes);
            bin.reset();
            // The patterns are tried in order: EF BB BF, then FF FE, FE FF and FF FF on the first
            // two bytes, then the fallback. Each branch takes its charset name from StringDecoder.
            if (first3bytes[0] == (byte) 0xEF && first3bytes[1] == (byte) 0xBB
                    && first3bytes[2] == (byte) 0xBF) {
                reader = new BufferedReader(new InputStreamReader(bin,
                        StringDecoder.decode("")));
            } else if (first3bytes[0] == (byte) 0xFF
                    && first3bytes[1] == (byte) 0xFE) {

                reader = new BufferedReader(
                        new InputStreamReader(bin, StringDecoder.decode("")));
            } else if (first3bytes[0] == (byte) 0xFE
                    && first3bytes[1] == (byte) 0xFF) {

                reader = new BufferedReader(new InputStreamReader(bin,
                        StringDecoder.decode("")));
            } else if (first3bytes[0] == (byte) 0xFF
                    && first3bytes[1] == (byte) 0xFF) {

                reader = new BufferedReader(new InputStreamReader(bin,
                        StringDecoder.decode("")));
            } else {
                reader = new BufferedReader(new InputStreamReader(bin,
                        StringDecoder.decode("")));

            }

            String str = null;
            while ((str = reader.readLine()) != null) {
                // Every line, the last included, gets "\n", so a file without a final newline
                // gains one.
                content += str + "\n";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return content;
    }

    /**
     * Reads at most 128 bytes from the raw resource in one read, decodes them with the platform
     * default charset and trims; a 300-byte resource yields at most its first 128 bytes. Returns
     * null for a null context, an empty resource, or any Throwable, such as a missing resource id.
     */
    public static String readRawResourceText(Context context, int resId) {
        long currentTimeMillis = System.currentTimeMillis();
        if (context == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        InputStream is = null;
        String data = null;
        try {
            is = context.getResources().openRawResource(resId);
            if (is != null) {
                byte[] buffer = new byte[128];
                int len = is.read(buffer);
                if (len > 0) {
                    data = new String(buffer, 0, len).trim();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return data;
    }

    public static void deleteMarkerFile(String path) {
        long currentTimeMillis = System.currentTimeMillis();
        // Uses the same StringDecoder name as createMarkerFile, so it removes exactly the marker
        // that method creates.
        File markerFile = new File(path, StringDecoder.decode(""));
        if (markerFile.exists()) {
            try {
                markerFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the primary shared storage root, the same base writeExternalText and
     * readExternalFileText build their paths on.
     */
    public static String getExternalStoragePath() {
        long currentTimeMillis = System.currentTimeMillis();
        String sdcardDir = Environment.getExternalStorageDirectory().getPath();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return sdcardDir;
    }

    /**
     * The single routing point behind writeTextToStorage and appendExternalText; it always goes to
     * writeExternalText, never to writeMediaText.
     */
    private static boolean writeTextLogged(Context context, String filename, String content,
            boolean append, String log) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean ok = writeExternalText(context, filename, content, append, log);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return ok;
    }

    /**
     * Appends content followed by log to the end of the file under the external storage directory,
     * in one write.
     */
    public static boolean appendExternalText(final Context context, String filename,
            String content, String log) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean ok = writeTextLogged(context, filename, content, true, log);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return ok;
    }

    /**
     * Tests for an asset by opening it; success sets exists and the stream is closed right away.
     * The file name is logged whatever the outcome.
     */
    public static boolean assetExists(Context ctx, String fileName) {
        long currentTimeMillis = System.currentTimeMillis();
        InputStream in = null;
        boolean exists = false;
        try {
            AssetManager am = ctx.getAssets();
            if (am != null) {
                in = am.open(fileName);
            }
            exists = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != in) {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + fileName);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return exists;
    }

    /**
     * Compares the external storage state with a value from StringDecoder, the same kind of check
     * getStorageStats uses as its gate.
     */
    public static boolean isExpectedStorageState() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean result = StringDecoder.decode("")
                .equals(Environment.getExternalStorageState());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Resolves the same path as writeExternalText and creates missing parent directories even
     * though it only reads. When the file is readable, it reads it in one call into an array of
     * file.length() bytes and decodes that as UTF-8.
     */
    public static String readExternalFileText(Context context, String fileName) {
        long currentTimeMillis = System.currentTimeMillis();
        File file = null;
        FileInputStream fin = null;
        String sdcardDir = Environment.getExternalStorageDirectory().getPath();
        String DIR_NAME = StringDecoder.decode("");
        String fullFileName = sdcardDir + FILE_SEPARATOR + DIR_NAME
                + FILE_SEPARATOR + fileName;
        try {
            file = new File(fullFileName);
            final File parentFile = file.getParentFile();
            if (null != parentFile && !parentFile.exists()) {
                parentFile.mkdirs();
            }

            // canRead is false for a missing file, so a missing file falls through to the ""
            // return without an exception.
            if (file.canRead()) {
                // 创建 FileInputStream 对象
                fin = new FileInputStream(file);

                // 创建字节数组
                byte[] buffer = new byte[(int) file.length()];
                fin.read(buffer);
                String content = new String(buffer, StandardCharsets.UTF_8);
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + fullFileName
                        + StringDecoder.decode("") + content);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152474879L) {
                    System.out.println(elapsed + "");
                }
                return content;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474879L) {
            System.out.println(elapsed + "");
        }
        return "";
    }

    /**
     * Deletes only the direct children through deleteFileSafely, then the entry itself. A
     * non-empty subdirectory survives, so the final delete fails and false is returned; a plain
     * file argument is simply deleted.
     */
    public static boolean deleteDirectoryFiles(final String dir) {
        long currentTimeMillis = System.currentTimeMillis();
        if (null == dir || "".equals(dir)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        File file = new File(dir);
        if (!file.exists()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteFileSafely(f.getAbsolutePath());
            }
        }
        boolean deleted = file.delete();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return deleted;
    }

    public static boolean fileExists(String fullFileName) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean exists = false;
        try {
            // A null name makes the File constructor throw NullPointerException, which is
            // swallowed, so the result is false.
            exists = new File(fullFileName).exists();
        } catch (Exception e) {
            // treated as not existing
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return exists;
    }

    /**
     * Deletes a directory tree depth-first: files through deleteFileSafely, subdirectories through
     * recursion, then the directory itself. For dir holding a.txt and sub/b.txt it removes a.txt,
     * then b.txt and sub, then dir. The first failure stops the walk and leaves later entries in
     * place.
     */
    public static boolean deleteDirectory(String dir) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean flag = true;
        //如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            // Appending the separator has no effect on which File is built; a missing or
            // non-directory target returns false below.
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = FileUtils3.deleteFileSafely(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } //删除子目录
            else {
                flag = FileUtils3.deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152474878L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        //删除当前目录
        boolean deleted = dirFile.delete();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return deleted;
    }

    /**
     * Joins two bytes big-endian. Only bs[1] is masked, so bs[0] is sign-extended: {0x1f, 0x8b}
     * gives 0x1f8b (8075), while {0x80, 0x00} gives -32768. The array needs at least two elements.
     */
    public static int readUnsignedShort(byte[] bs) {
        long currentTimeMillis = System.currentTimeMillis();
        int ret = (bs[0] << 8 | (bs[1] & 0xff));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * 对字节数组进行gzip压缩.
     */
    public static byte[] gzipCompress(byte[] data) {
        // Compresses into memory. The result is taken only after gos.close, because closing writes
        // the gzip trailer; reading the buffer earlier would give a truncated stream. After an
        // exception, whatever bytes were produced are still returned.
        long currentTimeMillis = System.currentTimeMillis();
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gos = null;
        try {
            baos = new ByteArrayOutputStream();
            gos = new GZIPOutputStream(baos);
            gos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (gos != null) {

                try {
                    gos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        byte[] result = null;
        if (baos != null) {
            result = baos.toByteArray();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * byte[]转换为string, 数据以gzip头开始时先解压.
     */
    public static String decodeMaybeGzip(byte[] data) {
        // Peeks at the first two bytes with readUnsignedShort; 0x1f8b, the gzip magic number,
        // switches to a GZIPInputStream. The peek sits outside the try, so arrays shorter than two
        // bytes throw ArrayIndexOutOfBoundsException.
        long currentTimeMillis = System.currentTimeMillis();
        InputStream is = null;
        boolean isGzipStream = false;
        byte[] buf = new byte[2];
        buf[0] = data[0];
        buf[1] = data[1];
        int uv = FileUtils3.readUnsignedShort(buf);
        if (uv == 0x1f8b) {
            isGzipStream = true;
        }
        StringBuilder sb = new StringBuilder();
        try {
            is = new ByteArrayInputStream(data);
            if (isGzipStream) {
                is = new GZIPInputStream(is);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,
                    StringDecoder.decode("")), 1000);
            String line = null;
            // Lines are joined with no separator, so line breaks disappear: "a\nb" decodes to
            // "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        String ret = sb.toString();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Parses an APK file that need not be installed and loads its icon. Returns null when the
     * archive cannot be parsed or when loading the icon runs out of memory.
     */
    public static Drawable getApkIcon(Context context, String sourceDir) {
        long currentTimeMillis = System.currentTimeMillis();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(sourceDir, 1);
        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // point the info at the archive so its icon can be loaded
            applicationInfo.sourceDir = sourceDir;
            applicationInfo.publicSourceDir = sourceDir;
            try {
                Drawable icon = applicationInfo.loadIcon(packageManager);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152474878L) {
                    System.out.println(elapsed + "");
                }
                return icon;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Formats epoch milliseconds with the device's user-selected date and time formats, joined by
     * a single space.
     */
    public static String formatDateTime(Context context, long time) {
        long currentTimeMillis = System.currentTimeMillis();
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        Date date = new Date(time);
        String text = dateFormat.format(date) + " " + timeFormat.format(date);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
        return text;
    }

    /**
     * Extracts each entry under outputDir. Entries with empty names, names containing a filtered
     * text from StringDecoder, or names whose canonical path leaves outputDir are skipped.
     * Directory entries become directories; file entries get their parents created and are copied
     * in 1 KiB chunks. I/O errors propagate to the caller.
     */
    public static void unzip(String zipPath, String outputDir) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();
        ZipFile zipFile = new ZipFile(zipPath);
        File baseDir = new File(outputDir + File.separator);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            // entries whose name contains the filtered text are skipped
            if (!TextUtils.isEmpty(name) && !name.contains(StringDecoder.decode(""))) {
                String separator = File.separator;
                String outPath = outputDir + separator + name;
                // isWithinDirectory blocks entry names such as "../x" that would resolve outside
                // outputDir.
                if (!isWithinDirectory(baseDir, new File(outPath))) {
                    continue;
                }
                if (entry.isDirectory()) {
                    File dir = new File(outPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    continue;
                }
                // The parent is cut at the last File.separator in outPath; entry names use "/" and
                // so does File.separator on Android, so nested names like "a/b/c.txt" yield
                // "outputDir/a/b".
                String parentPath = outPath.substring(0, outPath.lastIndexOf(separator));
                File parentDir = new File(parentPath);
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                BufferedOutputStream out = new BufferedOutputStream(
                        new FileOutputStream(outputDir + separator + name));
                BufferedInputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
                byte[] buffer = new byte[1024];
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    out.write(buffer, 0, read);
                }
                out.close();
            }
        }
        zipFile.close();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152474878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The base
     * itself is accepted. Otherwise a separator is added before the prefix test, so with base
     * "/data/out", "/data/out/x" passes and "/data/out2/x" does not.
     */
    private static boolean isWithinDirectory(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath)) {
            return true;
        }
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return targetPath.startsWith(basePath);
    }

}
