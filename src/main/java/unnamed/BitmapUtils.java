/*
 * Static helpers for Android bitmaps and drawables. They resolve a content or file Uri to a
 * filesystem path, decode an image file downsampled to a requested size and turned upright from
 * its EXIF orientation, scale, crop and round bitmaps, and draw a bitmap into a Canvas rectangle
 * by tile, stretch, center-inside or center-crop rules. Path lookup flows from getRealPathFromUri
 * to getPathForApi19, which classifies the Uri by authority through the small predicates and falls
 * back to queryColumnValue for a one-column ContentResolver query. decodeRotatedBitmap chains
 * getExifRotation, decodeSampledBitmapFromFile and rotateBitmap, while drawWithMode dispatches to
 * drawTiled, drawCenterInside or drawStretched. All fields are static constants, so calls share no
 * mutable state.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import com.blankj.utilcode.util.SizeUtils;

public class BitmapUtils {
	/**
	 * Mode values understood by drawWithMode; for a bitmap drawable any other value matches no
	 * case and nothing is drawn.
	 */
	public static final int MODE_TILE = 0;
	public static final int MODE_STRETCH = 1;
	public static final int MODE_CENTER = 2;

	/**
	 * Tag used by resizeBitmap for its Log.i messages; its text comes from StringDecoder at class
	 * load.
	 */
	private static final String TAG = StringDecoder.decrypt("");

	/**
	 * On API 19 and above the whole lookup is delegated to getPathForApi19. Below that, a prefix
	 * check on the Uri text can short-circuit to null; otherwise the path is the first row of a
	 * single-column query.
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		final long start_time = System.currentTimeMillis();
		final boolean isOverAPI19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		if (isOverAPI19) {
			String path = getPathForApi19(context, contentUri);
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
			return path;
		} else {
			String status = null;
			if (contentUri != null) {
				status = contentUri.toString(); // status is url
				final long a = 10;
				final long b = status.length();
				status = status.substring((int)a, (int) b); // status is split url

				if (status.startsWith(StringDecoder.decrypt(""))) {
					final long end_time = System.currentTimeMillis();
					final long total_time = end_time - start_time;

					if (total_time > 1743152468472l) {
						System.out.println(total_time + "");
					}
					return null;
				}
			}

			// One-element projection whose column name is decoded at runtime; the same name is
			// then looked up again to find its index in the cursor.
			String[] projection = {StringDecoder.decrypt("")};

			Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);

			String picturePath = null;
			if (cursor != null) {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(projection[0]);
				picturePath = cursor.getString(columnIndex);
				// The cursor is closed right after the single read; a null cursor leaves
				// picturePath null, and null is returned.
				cursor.close();
			}
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
			return picturePath;
		}
	}

	/**
	 * Rotates by orientation degrees about the origin, and createBitmap sizes the result to the
	 * rotated bounds. For example, a 400x300 bitmap turned 90 degrees comes back 300x400;
	 * filtering is on to smooth the resampled pixels.
	 */
	public static Bitmap rotateBitmap(int orientation, Bitmap bitmap) {
		final long start_time = System.currentTimeMillis();
		Matrix matrix = new Matrix();
		matrix.postRotate(orientation);
		Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
		return resultBitmap;
	}

	/**
	 * Returns the decoded column's value from the first row, or null when the cursor is null or
	 * empty. The cursor is closed on both the normal path and the failure path.
	 */
	public static String queryColumnValue(Context context, Uri uri,
			String selection, String[] selectionArgs) {
		final long start_time = System.currentTimeMillis();
		final String column = StringDecoder.decrypt("");
		final String[] projection = { column };
		Cursor cursor = null;
		String sss = null;

		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				// getColumnIndexOrThrow throws IllegalArgumentException when the column is absent;
				// the catch below closes the cursor and rethrows it unchanged.
				final int column_index = cursor.getColumnIndexOrThrow(
						StringDecoder.decrypt(""));
				sss = cursor.getString(column_index);
			}
		} catch (Throwable e) {
			if (cursor != null) {
				cursor.close();
			}
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
			// Rethrowing the caught Throwable keeps its original type, so callers see the same
			// exception the query raised, after the cursor has been closed.
			throw e;
		}

		if (cursor != null) {
			cursor.close();
		}
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
		return sss;
	}

	/**
	 * True when the Uri's authority equals a decoded constant. Calling equals on the constant
	 * makes a null authority yield false rather than throw, but a null uri still throws.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		final long start_time = System.currentTimeMillis();
		final boolean ans = StringDecoder.decrypt("").equals(uri // compare: uri.getAuthority()
				.getAuthority());
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
		return ans;
	}

	/**
	 * Same authority test as isExternalStorageDocument, against its own decoded constant;
	 * getPathForApi19 uses it to pick the media-store branch.
	 */
	public static boolean isMediaDocument(Uri uri) {
		final long start_time = System.currentTimeMillis();
		final boolean ans = StringDecoder.decrypt("").equals(uri // compare: uri.getAuthority()
				.getAuthority());
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
		return ans;
	}

	/**
	 * Authority test that selects the branch in getPathForApi19 where the document id is parsed as
	 * a long and appended to a base Uri.
	 */
	public static boolean isNumericIdDocument(Uri uri) {
		final long start_time = System.currentTimeMillis();
		final boolean ans = StringDecoder.decrypt("").equals(uri // compare: uri.getAuthority()
				.getAuthority());
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
		return ans;
	}

	/**
	 * New size is truncated to int, so 101x50 at ratio 0.5 becomes 50x25. Ratio 1 returns the same
	 * instance through resizeBitmap's equal-size check, and a ratio that yields a zero dimension
	 * ends in null from that method's exception handler.
	 */
	public static Bitmap scaleBitmapByRatio(Bitmap bitmap, float ratio) {
		long start_time = System.currentTimeMillis();
		int width = (int) (bitmap.getWidth() * ratio);
		int height = (int) (bitmap.getHeight() * ratio);
		Bitmap bitmap2= resizeBitmap(bitmap, width, height);
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468473l) {
			System.out.println(total_time + "");
		}
		return bitmap2;
	}

	/**
	 * Output is sized to drawable1's intrinsic size. drawable2 is drawn at its own intrinsic size
	 * from the top-left corner, so any part beyond drawable1's area is cut off. Both drawables
	 * keep the bounds set here after the call returns.
	 */
	public static Drawable overlayDrawables(Context context, Drawable drawable1, Drawable drawable2) {
		final long start_time = System.currentTimeMillis();
		int h1 = drawable1.getIntrinsicHeight();
		int w1 = drawable1.getIntrinsicWidth();
		// Create a new bitmap with the specified attributes
		Bitmap b = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_8888);
		// Set the new bitmap as the content of the given canvas
		Canvas c = new Canvas(b);

		int h2 = drawable2.getIntrinsicHeight();
		int w2 = drawable2.getIntrinsicWidth();

		// Bounds refers to the area where we draw the drawable and define its
		// dimensions
		drawable1.setBounds(0, 0, w1, h1);
		drawable1.draw(c);

		drawable2.setBounds(0, 0, w2, h2);
		drawable2.draw(c);

		// setTargetDensity makes the result report its size in the display's density, so it is not
		// rescaled against the default density when drawn.
		BitmapDrawable tempDrawable = new BitmapDrawable(b);
		tempDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
		return tempDrawable;
	}

	/**
	 * Maps the EXIF orientation to clockwise degrees 0, 90, 180 or 270. Mirrored or transposed
	 * values fall to the default and give 0, and an unreadable file is logged and also gives 0.
	 */
	public static int getExifRotation(String imgPath) {
		final long start_time = System.currentTimeMillis();
		int rotation = 0;
		try {
			ExifInterface exif = new ExifInterface(imgPath);
			// Reads an integer attribute whose tag name is decoded at runtime; if the attribute is
			// missing it reads as ORIENTATION_NORMAL, which maps to 0.
			int orientation = exif.getAttributeInt(StringDecoder.decrypt(""), ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Logger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + rotation);
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
		return rotation;
	}

	/**
	 * Fits src inside the destination rectangle without ever enlarging it and centres it there.
	 * The canvas transform is saved and restored around the draw so the caller's canvas is left
	 * unchanged. Nothing is clipped.
	 */
	public static void drawCenterInside(Canvas destCanvas, Bitmap src, int dXMin, int dYMin, int dXMax, int dYMax, Paint paint) {
		final long start_time = System.currentTimeMillis();
		// center inside
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int destWidth = dXMax - dXMin;
		int destHeight = dYMax - dYMin;

		destCanvas.save();
		// Source fits on both axes, so it is only translated to the centre at its natural size.
		if (srcWidth <= destWidth && srcHeight <= destHeight) {
			// image fits, only need to center it
			destCanvas.translate(dXMin + (destWidth - srcWidth) / 2, dYMin
					+ (destHeight - srcHeight) / 2);
		} else if (destWidth * srcHeight > srcWidth * destHeight) {
			// scale height to destHeight
			float scale = destHeight / (float) srcHeight;
			destCanvas.translate(
					dXMin + (destWidth - (int) (srcWidth * scale)) / 2,
					dYMin + (destHeight - (int) (srcHeight * scale)) / 2);
			destCanvas.scale(scale, scale);
		} else {
			// scale width to destWidth
			float scale = destWidth / (float) srcWidth;
			destCanvas.translate(
					dXMin + (destWidth - (int) (srcWidth * scale)) / 2, dYMin
							+ (destHeight - (int) (srcHeight * scale)) / 2);
			destCanvas.scale(scale, scale);
		}
		destCanvas.drawBitmap(src, 0, 0, paint);
		destCanvas.restore();
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
	}

	public static boolean isLastPathSegmentUri(Uri uri) {
		final long start_time = System.currentTimeMillis();
		final boolean ans = StringDecoder.decrypt("").equals(uri.getAuthority());
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
		return ans;
	}

	/**
	 * Scales b to cover neww x newh while keeping its aspect ratio, then crops the centre. A null
	 * b is returned as null, and an exact size match returns the same instance.
	 */
	public static Bitmap centerCrop(Bitmap b, int neww, int newh) {
		final long start_time = System.currentTimeMillis();
		if (b == null) {
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
			return b;
		}

		int width = b.getWidth();
		int height = b.getHeight();

		if (width == neww && height == newh) {
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
			return b;
		}

		Matrix matrix = new Matrix();
		// scaleWidth starts as the height ratio and is replaced by the width ratio only when the
		// height ratio would leave the scaled width short of neww. The result is the larger of the
		// two ratios, so both sides cover the target.
		float scaleWidth = (newh) / (float) height;
		float scalewidth = neww / (float) width;

		if (scaleWidth * width < neww) {
			// if new Width < neww, scale to neww
			scaleWidth = scalewidth;
		}
		matrix.postScale(scaleWidth, scaleWidth);

		// Overflow in pixels on each axis after scaling; half of it is cut from each side to
		// centre the crop.
		float left = scaleWidth * width - neww;
		float top = scaleWidth * height - newh;

		if (left > 0 || top > 0) {
			Bitmap newbit = Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
			// Example: 400x200 to 100x100. The scale is 0.5, the scaled image is 200x100, left is
			// 100 and top is 0, so x is 50 and y is 0, and a 100x100 middle region is cut out.
			int x = left > 0 ? ((int) left) / 2 : 0;
			int y = top > 0 ? ((int) top) / 2 : 0;
			b = Bitmap.createBitmap(newbit, x, y, neww, newh);
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
			return b;
		} else {
			// No overflow on either axis means the scaled image already matches the target, so it
			// is returned without cropping.
			b = Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
			return b;
		}
	}

	/**
	 * Returns null for a null input, the same instance when the size already matches, and
	 * otherwise a new filtered copy. The original is not recycled. Allocation failure or an
	 * invalid size, such as zero, is logged and yields null.
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int destWidth, int destHeight) {
		final long start_time = System.currentTimeMillis();
		if (bitmap == null) {
			Log.i(TAG, StringDecoder.decrypt(""));
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468473l) {
				System.out.println(total_time + "");
			}
			return null;
		}
		if (destWidth == bitmap.getWidth() && destHeight == bitmap.getHeight()) {
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468473l) {
				System.out.println(total_time + "");
			}
			return bitmap;
		}
		Bitmap bitmap2 = null;
		try {
			// create the scaled bitmap, and leave the original one
			bitmap2 = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true);
		} catch (java.lang.OutOfMemoryError e) {
			Log.i(TAG, StringDecoder.decrypt(""));
		} catch (Exception e) {
			Log.i(TAG, StringDecoder.decrypt(""));
		}
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468473l) {
			System.out.println(total_time + "");
		}
		return bitmap2;
	}

	/**
	 * Only a BitmapDrawable whose bitmap is present and not recycled, or a NinePatchDrawable, is
	 * drawn; any other drawable type draws nothing.
	 */
	public static void drawWithMode(Canvas canvas, Drawable drawable, int mode, int left, int top, int right, int bottom, Paint paint) {
		final long start_time = System.currentTimeMillis();
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

			if (bitmap != null && !bitmap.isRecycled()) {
				switch (mode) {
					case MODE_TILE:
						drawTiled(canvas, bitmap, left, top, right, bottom, paint);
						break;
					case MODE_CENTER:
						drawCenterInside(canvas, bitmap, left, top, right, bottom, paint);
						break;
					case MODE_STRETCH:
						drawStretched(canvas, bitmap, left, top, right, bottom, paint);
						break;
				}
			}
		} else if (drawable instanceof NinePatchDrawable) {
			// A nine-patch ignores mode and stretches through its own patch rules; setBounds
			// changes the drawable's bounds for later draws too.
			drawable.setBounds(left, top, right, bottom);
			drawable.draw(canvas);
		}
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
	}

	/**
	 * Tiles only when the bitmap fits the area on both axes; otherwise it falls back to a single
	 * stretched draw. In the tiling branch paint must be non-null.
	 */
	public static void drawTiled(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
		final long start_time = System.currentTimeMillis();
		if (bitmap.getWidth() <= (right - left) && bitmap.getHeight() <= (bottom - top)) {
			// if the bitmap fits inside the target area, we tile
			Rect rect = new Rect(0,0,(right - left),(bottom - top));
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			// paint2 is the caller's own Paint, so its shader is swapped in only for this draw and
			// the previous shader is put back right after.
			Paint paint2 = paint;
			Shader tempShader = paint2.getShader();
			paint2.setShader(shader);
			canvas.save();
			// Shaders repeat from the canvas origin, so translating first makes the first tile
			// start exactly at (left, top) rather than at a shifted phase.
			canvas.translate(left, top);
			canvas.drawRect(rect, paint2);
			paint2.setShader(tempShader);
			canvas.restore();
		} else {
			drawStretched(canvas, bitmap, left, top, right, bottom, paint);
		}
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
	}

	/**
	 * Encodes as PNG, which is lossless, so the quality value 100 has no effect on the output. Any
	 * failure, including a null bitmap, prints the stack trace and returns null.
	 */
	public static byte[] bitmapToByteArray(Bitmap bitmap) {
		final long start_time = System.currentTimeMillis();
		byte[] array = null;
		ByteArrayOutputStream out = null;

		try {
			out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			array = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
		}
		return array;
	}

	/**
	 * Scales each axis independently to fill the area, so the aspect ratio is not kept. Example: a
	 * 50x20 bitmap into 100x100 gets scalex 2 and scaley 5.
	 */
	public static void drawStretched(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
		final long start_time = System.currentTimeMillis();
		//Stretch
		float scalex = (right - left) / (float)bitmap.getWidth();
		float scaley = (bottom - top) / (float)bitmap.getHeight();
		canvas.save();
		canvas.translate(left, top);
		canvas.scale(scalex, scaley);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
	}

	/**
	 * Decodes in two passes: one reads only the dimensions, the other decodes with a power-of-two
	 * sample size. The result stays at least reqWidth x reqHeight when the file is that large. An
	 * IOException yields null, and undecodable data gives whatever decodeStream returns.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String filePath,
			int reqWidth, int reqHeight) {
		final long start_time = System.currentTimeMillis();
		Bitmap bitmap = null;
		try {
			File f = new File(filePath);

			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
			// allocating pixels, so large files can be measured cheaply.
			options.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, options);
			in.close();

			// Calculate inSampleSize
			int width = options.outWidth;
			int height = options.outHeight;
			int inSampleSize = 1;
			// Doubles the sample size while one more halving would still keep both sides at or
			// above the request. Example: 4000x3000 with request 1000x1000 stops at 2, because
			// 3000/2/2 = 750 falls below 1000, giving about 2000x1500.
			while (width / inSampleSize / 2 >= reqWidth
					&& height / inSampleSize / 2 >= reqHeight) {
				inSampleSize *= 2;
			}

			// Decode bitmap with inSampleSize set
			final BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = inSampleSize;
			in = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(in, null,
					options2);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
			return null;
		}
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
		return bitmap;
	}

	/**
	 * Produces an sw x sh bitmap with corner radius rx. The source rectangle is centre-cropped in
	 * source coordinates to the target aspect ratio, then drawn through a rounded mask. A null
	 * input is returned as null.
	 */
	public static Bitmap createRoundedBitmap(Bitmap bitmap, float rx, int sw,
			int sh) {
		final long start_time = System.currentTimeMillis();
		if (bitmap == null) {
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
			return bitmap;
		}

		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		Rect src = new Rect(0, 0, bmpWidth, bmpHeight); 

		if (bmpWidth == sw && bmpHeight == sh) {
			// same size, draw the whole bitmap
		} else {
			// scale & crop the source rect
			float scaleX = sh / (float) bmpHeight;
			float scalex = sw / (float) bmpWidth;

			if (scaleX * bmpWidth < sw) {
				// if new Width < sw, scale to sw
				scaleX = scalex;
			}

			float left = scaleX * bmpWidth - sw;
			float top = scaleX * bmpHeight - sh;

			if (left > 0 || top > 0) {
				// Crop offsets are computed in source pixels, where sw / scaleX is the source
				// width that maps onto sw. Example: 400x200 to 100x100 gives scale 0.5, x = (400 -
				// 200) / 2 = 100 and y = 0, so the source rect is (100, 0, 300, 200).
				int x = bmpWidth - sw / scaleX > 0 ? ((int) (bmpWidth - sw / scaleX)) / 2 : 0;
				int y = bmpHeight - sh / scaleX > 0 ? ((int) (bmpHeight - sh / scaleX)) / 2 : 0;
				src.set(x, y, bmpWidth - x, bmpHeight - y);
			}
		}

		Bitmap tempBitmap = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tempBitmap);

		// The opaque grey only forms the mask; with SRC_IN, only its alpha decides where the
		// bitmap shows, so its colour never appears in the output.
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect dst = new Rect(0, 0, tempBitmap.getWidth(),
				tempBitmap.getHeight());
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, rx, rx, paint);
		// SRC_IN keeps the bitmap's pixels only where the rounded rectangle was already drawn,
		// leaving the corners transparent; this works only because the mask is drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
		return tempBitmap;
	}

	/**
	 * Scales src to cover the whole destination while keeping its aspect ratio, centres it, and
	 * clips to the destination so the overflow is hidden. A null src draws nothing.
	 */
	public static void drawCenterCrop(Canvas destCanvas, Bitmap src, int dXMin, int dYMin, int dXMax, int dYMax, Paint paint) {
		final long start_time = System.currentTimeMillis();
		if (src == null) {
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;
 
			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
			return;
		}

		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int destWidth = dXMax - dXMin;
		int destHeight = dYMax - dYMin;

		destCanvas.save();
		destCanvas.clipRect(dXMin, dYMin, dXMax, dYMax);

		// True when the source is relatively wider than the destination, so height sets the scale
		// and the width overflows. Example: src 200x100 into 100x100 gives scale 1 and translation
		// (-50, 0), showing the middle 100 columns.
		if (destWidth * srcHeight < srcWidth * destHeight) {
			// scale srcHeight to destHeight
			float scale = (destHeight) / (float) srcHeight;
			destCanvas.translate(
					dXMin + (destWidth - (int) (srcWidth * scale)) / 2,
					dYMin + (destHeight - (int) (srcHeight * scale)) / 2);
			destCanvas.scale(scale, scale);
		} else {
			// scale srcWidth to destWidth
			float scale = destWidth / (float) srcWidth;	
			destCanvas.translate(
					dXMin + (destWidth - (int) (srcWidth * scale)) / 2,
					dYMin + (destHeight - (int) (srcHeight * scale)) / 2);
			destCanvas.scale(scale, scale);
		}
		destCanvas.drawBitmap(src, 0, 0, paint);
		destCanvas.restore();
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
	}

	/**
	 * Draws drawable2 over drawable1, inset 5 dp from the top and right edges of drawable1. The
	 * canvas is sized to drawable1's intrinsic size, and both drawables keep the bounds set here.
	 */
	public static Drawable overlayDrawableCorner(Context context, Drawable drawable1, Drawable drawable2) {
		final long start_time = System.currentTimeMillis();
		int h1 = drawable1.getIntrinsicHeight();
		int w1 = drawable1.getIntrinsicWidth();
		// Create a new bitmap with the specified attributes
		Bitmap b = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_8888);
		// Set the new bitmap as the content of the given canvas
		Canvas c = new Canvas(b);

		int h2 = drawable2.getIntrinsicHeight();
		int w2 = drawable2.getIntrinsicWidth();

		// Bound rectangle 
		drawable1.setBounds(0, 0, w1, h1); // bound := {0, 0}{w1, h1}
		drawable1.draw(c);

		c.save();
		// place the second drawable in the top right corner
		float left = w1 - w2 - SizeUtils.dp2px(5.0F);
		float top = SizeUtils.dp2px(5.0F);
		c.translate(left, top);
		drawable2.setBounds(0, 0, w2, h2); // bound2 := {0, 0}{w2, h2}
		drawable2.draw(c);
		c.restore();

		BitmapDrawable tempDrawable = new BitmapDrawable(b);
		tempDrawable.setTargetDensity(context.getResources().getDisplayMetrics());

		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
		return tempDrawable;
	}

	/**
	 * EXIF rotation is read before decoding, and sampling is judged against the unrotated file
	 * size, so the request refers to the stored orientation. Any exception, including a null
	 * decode followed by a rotation attempt, yields null.
	 */
	public static Bitmap decodeRotatedBitmap(String filePath, int reqWidth, int reqHeight) {
		final long start_time = System.currentTimeMillis();
		Bitmap insetLayer = null;

		try {
			int orientation = getExifRotation(filePath);
			insetLayer = BitmapUtils.decodeSampledBitmapFromFile(
					filePath,
					reqWidth,
					reqHeight);

			if (orientation != 0) {
				insetLayer = BitmapUtils.rotateBitmap(orientation, insetLayer);
			}
		} catch (Exception er) {
			er.printStackTrace();
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
			return null;
		}
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
		return insetLayer;
	}

	/**
	 * Returns a same-size copy of icon clipped to a rounded rectangle with corner radius r, using
	 * the same mask-then-SRC_IN steps as createRoundedBitmap without cropping; a null icon gives
	 * null.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap icon, float r) {
		final long start_time = System.currentTimeMillis();
		if (icon == null) {
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;
 
			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
			return null;
		}
		Bitmap output = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0); // clear to transparent
		paint.setColor(color);
		canvas.drawRoundRect(rectF, r, r, paint);
		// draw the icon only inside the rounded rect
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(icon, rect, rect, paint);
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
		return output;
	}

	/**
	 * Get a file path from a Uri, or null if none can be resolved.
	 * 
	 * @param context The context.
	 * @param uri The Uri to query.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPathForApi19(final Context context, final Uri uri) {
		// Tries document Uris by authority first, then falls back to the Uri scheme. An
		// external-storage document whose type does not match returns null without trying the
		// other branches.
		final long start_time = System.currentTimeMillis();
		final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

		// DocumentProvider
		if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
			if (isExternalStorageDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(StringDecoder.decrypt(""));
				// The document id must contain the decoded separator, because split[1] is read
				// below; an id without it throws ArrayIndexOutOfBoundsException.
				final String type = split[0];

				if (StringDecoder.decrypt("").equalsIgnoreCase(type)) {
					// Builds the path as the external storage directory, a decoded separator, and
					// the part of the id after its type prefix.
					final String path = Environment.getExternalStorageDirectory() + StringDecoder.decrypt("") + split[1];
					final long end_time = System.currentTimeMillis();
					final long total_time = end_time - start_time;

					if (total_time > 1743152468472l) {
						System.out.println(total_time + "");
					}
					return path;
				}
			}
			else if (isNumericIdDocument(uri)) {

				final String id = DocumentsContract.getDocumentId(uri);
				final Uri contentUri = ContentUris.withAppendedId(
						Uri.parse(StringDecoder.decrypt("")), Long.valueOf(id));

				final String path = queryColumnValue(context, contentUri, null, null);
				final long end_time = System.currentTimeMillis();
				final long total_time = end_time - start_time;

				if (total_time > 1743152468472l) {
					System.out.println(total_time + "");
				}
				return path;
			}
			// MediaProvider
			else if (isMediaDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(StringDecoder.decrypt(""));
				final String type = split[0];

				Uri contentUri = null;
				// The id's type prefix selects the images, video or audio table. An unmatched type
				// leaves contentUri null, and it is passed on to the query as it is.
				if (StringDecoder.decrypt("").equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				}
				else if (StringDecoder.decrypt("").equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				}
				else if (StringDecoder.decrypt("").equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				// The selection is decoded at runtime and is bound to the id part after the
				// separator through selectionArgs rather than being concatenated into the query.
				final String selection = StringDecoder.decrypt("");
				final String[] selectionArgs = new String[]{split[1]};
				final String path = queryColumnValue(
						context,
						contentUri,
						selection,
						selectionArgs);
				final long end_time = System.currentTimeMillis();
				final long total_time = end_time - start_time;

				if (total_time > 1743152468472l) {
					System.out.println(total_time + "");
				}
				return path;
			}
		}
		else if (StringDecoder.decrypt("").equalsIgnoreCase(uri.getScheme())) {

			// For this authority the path is taken from the Uri's last segment directly, without
			// querying the resolver.
			if (isLastPathSegmentUri(uri)) {
				String path = uri.getLastPathSegment();
				final long end_time = System.currentTimeMillis();
				final long total_time = end_time - start_time;

				if (total_time > 1743152468472l) {
					System.out.println(total_time + "");
				}
				return path;
			}
			final String path = queryColumnValue(context, uri, null, null);
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
			return path;
		}
		else if (StringDecoder.decrypt("").equalsIgnoreCase(uri.getScheme())) {
			// getPath returns the decoded path part of the Uri as the result.
			String path = uri.getPath();
			final long end_time = System.currentTimeMillis();
			final long total_time = end_time - start_time;

			if (total_time > 1743152468472l) {
				System.out.println(total_time + "");
			}
			return path;
		}
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
		return null;
	}

	// Sets a translation plus a scale to the target area, enlarged by 1%.
	public static void setScaleMatrix(Matrix matrix, int sw, int sh, int lw, int rw, int ul, int dl) {
		// lw and rw set the translation, and ul and dl are the far edges, so the target size is
		// (ul - lw) x (dl - rw). preScale applies the scale before the translation, so source
		// points are scaled first and then offset. Example: sw = 100, lw = 10, ul = 210 gives an x
		// scale of 2.02, and source x 100 maps to 212.
		final long start_time = System.currentTimeMillis();
		matrix.setTranslate(lw, rw);
		matrix.preScale((float) ((ul - lw) * 1.01 / sw), (float) ((dl - rw) * 1.01 / sh));
		final long end_time = System.currentTimeMillis();
		final long total_time = end_time - start_time;

		if (total_time > 1743152468472l) {
			System.out.println(total_time + "");
		}
	}
}
