/*
 * Converts, measures, scales, decodes and rotates bitmaps for upload, display and sharing. The
 * size-driven helpers measure a bitmap by encoding it to JPEG at quality 100 in memory. They
 * compare that length with a byte or kilobyte limit and use the square root of the ratio either to
 * lower the JPEG quality or to shrink each side. The file decoders read only the image bounds
 * first, then decode again with a sample size taken from the screen size or the file length. The
 * constants and the log tag are the only state the methods share.
 */
package com.quararex.dungeonstriker.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 
 * 文件和base64转换的工具类
 */
public class BitmapUtils {

    /**
     * The limits are floats so that ratios computed against them are floating point; this one is
     * 409600 bytes and MAX_FILE_SIZE is 1048576 bytes.
     */
    public static final float MAX_SIZE_BYTES = 400f * 1024;
    public static final float MAX_FILE_SIZE = 1 * 1024 * 1024f;
    /**
     * Compared with the whole-kilobyte JPEG size in scaleToSizeLimit.
     */
    private static final float MAX_SIZE_KB = 400f;
    static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * 压缩，使得最后的bitmap的size小于指定的size
     * 
     * @param bmp
     * @param sizeBytes
     * @return
     */
    @SuppressLint("InlinedApi")
    public static String compressToBase64(Bitmap bmp, float sizeBytes) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // 如果图片的大小大于sizeBytes
        int quality = 100;

        // Measuring runs a full quality-100 JPEG encode, so the bitmap is encoded twice in this
        // method.
        long bmpSize = getBitmapFileSize(bmp);

        if (bmpSize > sizeBytes) {

            // 计算出比率
            float result = bmpSize / sizeBytes;

            ToastUtils.log(TAG, "bitmap2Base64 result=" + result);

            if (result > 1) {
                // Quality falls with the square root of the overshoot: an 800 KB measured size
                // against a 200 KB limit gives result 4 and quality 100/2 = 50. A bitmap already
                // within the limit keeps quality 100. The encoded length is logged but not checked
                // against sizeBytes again.
                quality = (int) (100 / (Math.sqrt(result)));
            }
        }

        ToastUtils.log(TAG, "bitmap2Base64 quality=" + quality
                + ", bmpSize=" + bmpSize);

        bmp.compress(Bitmap.CompressFormat.JPEG, quality,
                byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        ToastUtils.log(TAG, "bytes.length=" + byteArray.length);

        // Base64.DEFAULT pads with '=' and breaks the output into lines, so a caller that needs a
        // single-line string has to strip the newlines.
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * bitmap转换成base64 string 直接压缩
     * 
     * @param bmp
     * @return
     */
    public static String bitmapToBase64(Bitmap bmp) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Always encodes at quality 100 with no limit, so the output length depends only on the
        // bitmap's content and dimensions.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100,
                byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        ToastUtils.log(TAG, "bytes.length=" + byteArray.length);

        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * bitmap压缩后的大小
     * 
     * @param bmp
     * @return
     */
    public static long getBitmapFileSize(Bitmap bmp) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The result is the length of a quality-100 JPEG encode. It is not the size of any file on
        // disk, and not the pixel buffer size that getBitmapMemorySize estimates.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100,
                byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        try {
            // Closing a ByteArrayOutputStream has no effect; the catch exists only because close()
            // declares IOException.
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ToastUtils.log(TAG, "getBitmapSize bytes.length=" + byteArray.length
                + ", bmpWidth=" + bmp.getWidth() + " , bmpHeight:="
                + bmp.getHeight());

        return byteArray.length;
    }

    /*
     * 获取并返回bitmap在内存中的大小
     */
    public static long getBitmapMemorySize(Bitmap bmp) {

        // mult is the number of bytes per pixel for the config, and any config not listed keeps 1;
        // a 100x50 ARGB_8888 bitmap gives 4 * 5000 = 20000.
        int mult = 1;
        Bitmap.Config config = bmp.getConfig();

        if (config.equals(Bitmap.Config.ALPHA_8)) {
            mult = 1;
        } else if (config.equals(Bitmap.Config.ARGB_4444)) {
            mult = 2;
        } else if (config.equals(Bitmap.Config.ARGB_8888)) {
            mult = 4;
        } else if (config.equals(Bitmap.Config.RGB_565)) {
            mult = 2;
        }

        ToastUtils.log(TAG, "getBitmapSize_2 mult=" + mult
                + ", bmpWidth=" + bmp.getWidth() + " , bmpHeight:="
                + bmp.getHeight());

        return mult
                * (bmp.getWidth() * bmp.getHeight());
    }

    /**
     * 先缩放图片，后获取bitmap的大小，然后在缩放，注意这里已经不是完全使用bitmap压缩了
     * 
     * @param bmp
     * @return
     */
    @SuppressLint("InlinedApi")
    public static String bitmapToBase64Zoomed(Bitmap bmp) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // Only the scaled copy is encoded; the original bmp is read just for its byte count in the
        // log.
        Bitmap zoomedBmp = scaleToSizeLimit(bmp);
        zoomedBmp.compress(Bitmap.CompressFormat.JPEG, 100,
                byteArrayOutputStream);

        byte[] byteArray = byteArrayOutputStream.toByteArray();

        ToastUtils.log(TAG, "bitmap2Base64 bmp.getByteCount:"
                + bmp.getByteCount()
                + ", zoomedBmp.getByteCount:" + zoomedBmp.getByteCount());

        ToastUtils.log(TAG, "bytes.length=" + byteArray.length);

        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Shrinks the dimensions of a Bitmap to meet a size limit.
     * 
     * 先获取JPEG压缩后的大小（KB），超过限制时等比缩放
     * 
     * 
     * @param originalBmp
     *            The image to shrink.
     * 
     * @return The shrunken Bitmap.
     */
    private static Bitmap scaleToSizeLimit(Bitmap originalBmp) {
        // Starts as the original, so when no scaling is needed the same instance is returned
        // rather than a copy.
        Bitmap scaledBmp = originalBmp;

        // Get the size of the Bitmap in KB
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        originalBmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // The integer division truncates to whole kilobytes before widening to double, so 410000
        // bytes gives 400 and is not scaled.
        double size = out.toByteArray().length / 1024;

        // Determine how much we need to scale the image
        if (size > MAX_SIZE_KB) {
            double factor = size / MAX_SIZE_KB;

            // Calculate the target bitmap width, height
            double targetWidth = originalBmp.getWidth() / Math.sqrt(factor);
            // Dividing each side by the square root of factor divides the pixel area by factor:
            // 1600 KB against 400 gives factor 4, so a 2000x1000 bitmap is resized to about
            // 1000x500.
            double targetHeight = originalBmp.getHeight() / Math.sqrt(factor);

            scaledBmp = scaleBitmapExact(scaledBmp, targetWidth, targetHeight);
        }

        return scaledBmp;
    }

    /**
     * createBitmap(Bitmap source, int x, int y, int width, int height, Matrix
     * m, boolean filter) 创建替换的bitmap
     * 
     * @param bmp
     * @param targetWidth
     * @param targetHeight
     * @return
     */
    public static Bitmap scaleBitmapExact(Bitmap bmp, double targetWidth,
            double targetHeight) {

        float bitmapWidth = bmp.getWidth();
        float bitmapHeight = bmp.getHeight();

        Matrix matrix = new Matrix();
        // Each axis gets its own target-over-source factor, so the aspect ratio is kept only when
        // the targets keep it; filter=true smooths the resampled pixels.
        float scaleWidth = ((float) targetWidth) / bitmapWidth;
        float scaleHeight = ((float) targetHeight) / bitmapHeight;
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBmp = Bitmap.createBitmap(bmp, 0, 0, (int) bitmapWidth,
                (int) bitmapHeight, matrix, true);

        return resizedBmp;
    }

    /**
     * 倍数取样的option实现，低于原始图片尺寸，不进行取样操作
     * 
     * @param path
     *            the path of the file.
     * @return the bitmap object.
     */
    public static Bitmap decodeSampledFile(Context context, String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels; the same
        // options are reused for the real decode once inJustDecodeBounds is cleared.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int bmpWidth = options.outWidth;
        int bmpHeight = options.outHeight;

        // System displayer size
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        @SuppressWarnings("deprecation")
        int sysWidth = display.getWidth();
        @SuppressWarnings("deprecation")
        int sysHeight = display.getHeight();

        options.inSampleSize = 1;

        // Only the longer side is compared, against the screen size on the same axis, and the
        // integer division truncates. A 3000-wide image on a 1080-wide screen gets sample size 2
        // and decodes about 1500 wide. The decoder rounds a sample size that is not a power of two
        // down, so 3 acts as 2.
        if (bmpWidth > bmpHeight) {
            if (bmpWidth > sysWidth) {
                options.inSampleSize = bmpWidth / sysWidth;
            }
        } else {
            if (bmpHeight > sysHeight) {
                options.inSampleSize = bmpHeight / sysHeight;
            }
        }

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * @param bmp
     * @param targetHeight
     * @param targetWidth
     * @return
     */
    public static Bitmap scaleBitmapTo(Bitmap bmp, int targetHeight,
            int targetWidth) {

        // Parameters come height first, then width; filter=false scales without smoothing, unlike
        // scaleBitmapExact.
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) targetWidth) / bmpWidth;
        float scaleHeight = ((float) targetHeight) / bmpHeight;
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBmp = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight,
                matrix, false);

        return resizedBmp;
    }

    /**
     * 插入到系统的MediaStore中，并返回插入的uri方便后续的使用
     * (null when the insert fails)
     * 
     * @param context
     * @param bmp
     */
    public static Uri insertIntoMediaStore(Context context, Bitmap bmp) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // insertImage stores the bitmap itself with the fixed title and no description, and its
        // string result is turned into a Uri.
        String path = MediaStore.Images.Media.insertImage(
                context.getContentResolver(), bmp, "Title", null);

        return path == null ? null : Uri.parse(path);
    }

    /**
     * 按照屏幕大小和截断来缩放bitmap
     * 
     * @param bmp
     * @param context
     * @param rate
     * @return
     */
    public static Bitmap scaleToScreen(Bitmap bmp, Context context,
            int rate) {

        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        @SuppressWarnings("deprecation")
        int sysWidth = display.getWidth();
        @SuppressWarnings("deprecation")
        int sysHeight = display.getHeight();

        int bitmapWidth = bmp.getWidth();
        int bitmapHeight = bmp.getHeight();

        ToastUtils.log(TAG, "bitmap width:" + bitmapWidth + "\tsysWidth:"
                + sysWidth);

        Matrix matrix = new Matrix();

        Bitmap resizedBmp = null;

        // Portrait or square bitmaps map width to screen width and height to screen height;
        // landscape bitmaps take the screen axes swapped. The two factors generally differ, so the
        // aspect ratio is not kept. rate divides both factors: on a 1080x1920 screen with rate 2,
        // a 540x960 bitmap gets factors 1 and 1 and keeps its size.
        if (bitmapWidth <= bitmapHeight) {
            float scaleWidth = ((float) sysWidth / bitmapWidth) / rate;
            float scaleHeight = ((float) sysHeight / bitmapHeight) / rate;
            matrix.postScale(scaleWidth, scaleHeight);

            resizedBmp = Bitmap.createBitmap(bmp, 0, 0, bitmapWidth,
                    bitmapHeight, matrix, true);
        } else {
            float scaleWidth = ((float) sysHeight / bitmapWidth) / rate;
            float scaleHeight = ((float) sysWidth / bitmapHeight) / rate;
            matrix.postScale(scaleWidth, scaleHeight);

            resizedBmp = Bitmap.createBitmap(bmp, 0, 0, bitmapWidth,
                    bitmapHeight, matrix, true);
        }

        return resizedBmp;
    }

    /**
     * 
     * 可以用来返回正向旋转的角度
     * 
     * @param filePath
     * @return
     */
    public static int readExifRotation(String filePath) {
        try {

            ExifInterface exif = new ExifInterface(filePath);
            int exifRotation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Only the four plain rotation values map to angles; flipped or transposed
            // orientations, a missing tag and a read failure all give 0.
            switch (exifRotation) {
            case ExifInterface.ORIENTATION_NORMAL:
                return 0;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Rotation is about the origin, but createBitmap returns the bounding box of the rotated
     * image, so 90 or 270 degrees swaps width and height.
     */
    public static Bitmap rotateBitmap(int currDegree, Bitmap original) {
        Matrix matrix = new Matrix();
        matrix.postRotate(currDegree);

        return Bitmap.createBitmap(original, 0, 0, original.getWidth(),
                original.getHeight(), matrix, true);
    }

    /**
     * 获取到文件的地址
     * 
     * @return
     */
    public static String getFilePathFromUri(Context context, Uri fileUri) {
        String filePath = null;

        // Reads the DATA column of the first row; a null cursor or an empty result returns null,
        // and the cursor is closed in finally either way.
        final Cursor c = context.getContentResolver().query(fileUri,
                new String[] { MediaStore.Images.Media.DATA }, null, null,
                null);

        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    filePath = c.getString(0);
                }
            } finally {
                c.close();
            }
        }

        return filePath;
    }

    /**
     * 将指定路径的图片解码为Bitmap对象，按文件大小限制取样，内存不足时按屏幕尺寸取样
     * 
     * @param context
     * @param photoPath
     * @param limitLength
     * @return
     */
    public static Bitmap decodeFileWithLimit(Context context, String photoPath,
            float limitLength) {
        Bitmap zoomedBmp = null;

        // 原始图片路径
        File file = new File(photoPath);

        // A missing file skips every step and returns null.
        if (file.exists()) {

            // 首先获取文件的尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            // With inJustDecodeBounds set this call returns null and only fills the out sizes, so
            // zoomedBmp is still null here.
            zoomedBmp = BitmapFactory.decodeFile(photoPath, options);

            float photoSourceWidth = options.outWidth;
            float photoSourceHeight = options.outHeight;

            // 压缩图片
            options.inJustDecodeBounds = false;// 不只解析图片bound
            options.inSampleSize = 1;
            // 图片文件大小的最大值限制

            float desiredMaxLength = limitLength;

            RandomAccessFile raf;

            // Stays 0 when the file cannot be opened or is empty, and in that case no file-size
            // sampling is applied.
            float sourceFileLength = 0;
            try {
                raf = new RandomAccessFile(file, "r");
                sourceFileLength = raf.length();

                ToastUtils.log("MyTest", "origin file length:"
                        + sourceFileLength);
                raf.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 首先保证文件不超出限制
            if (sourceFileLength != 0 && sourceFileLength > desiredMaxLength) {

                // The sample size is the length ratio rounded up and applied to each side. A 3 MB
                // file against a 1 MB limit gives 3, which the decoder treats as 2, cutting the
                // pixel count to about a quarter.
                options.inSampleSize = (int) Math.ceil(sourceFileLength
                        / desiredMaxLength);
            }
            try {
                // Any other exception leaves zoomedBmp null.
                zoomedBmp = BitmapFactory.decodeFile(photoPath, options);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                // 内存不足时，保证图片不超过屏幕大小
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                // On OutOfMemoryError the longer side is compared with the real screen size; a
                // 4000x3000 photo on a 1080-wide screen gets ceil(4000/1080) = 4. When that side
                // fits the screen, the file-size sample size is retried unchanged.
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                int w = metrics.widthPixels;
                int h = metrics.heightPixels;

                final float desiredWidth = w;
                final float desiredHeight = h;

                if (photoSourceWidth > photoSourceHeight) {
                    // 横着显示图片

                    if (photoSourceWidth > desiredWidth) {
                        // 如果宽度大于限制的宽度，就要进行缩放了
                        options.inSampleSize = (int) Math.ceil(photoSourceWidth
                                / desiredWidth);
                    }
                } else {
                    // 竖着显示
                    if (photoSourceHeight > desiredHeight) {
                        // 如果高度大于限制的高度，就要进行缩放了
                        options.inSampleSize = (int) Math
                                .ceil(photoSourceHeight / desiredHeight);
                    }
                }

                try {
                    // A second failure of either kind returns null, because no decode has yet
                    // succeeded.
                    zoomedBmp = BitmapFactory.decodeFile(photoPath, options);
                } catch (Exception e1) {
                    e1.printStackTrace();
                } catch (OutOfMemoryError e1) {
                }
            }

            return zoomedBmp;
        }

        return zoomedBmp;
    }
}
