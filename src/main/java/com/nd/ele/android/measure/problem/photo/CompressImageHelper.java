/*
 * Turns an image file into a new JPEG whose pixels are down-sampled by a power-of-two factor. The
 * factor is chosen from how far the file's byte length exceeds a target size, and the method
 * returns the new file's path. CompressImage drives the whole flow: it derives the factor, decodes
 * the bitmap at that factor, reads the EXIF orientation and rotates the pixels upright. It then
 * creates a uniquely named file in the app's external pictures directory and writes the bitmap
 * there at JPEG quality 100. A decode, file creation or write failure makes it return null instead
 * of a path.
 */
package com.nd.ele.android.measure.problem.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CompressImageHelper {

    public CompressImageHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 压缩图片
     *
     * @param context
     * @param path        图片路径
     * @param maxFileSize 目标文件大小
     * @return 压缩后的图片路径
     */
    public static String CompressImage(Context context, String path, int maxFileSize) {
        // Even when no down-sampling is needed (factor 0), the image is still decoded, rotated and
        // re-encoded, so a successful call returns a new file's path, not the input path.
        File file = new File(path);
        int size = computeInSampleSize(file, maxFileSize);

        Bitmap bitmap = decodeSampledBitmapFromResource(path, size);
        // Null when the file is missing or isn't a decodable image; nothing is written in that
        // case.
        if (bitmap == null) {
            return null;
        }
        int degree = readPictureDegree(path);
        // The pixels are rotated before saving so that the new file shows upright without relying
        // on the source's EXIF orientation tag.
        bitmap = turnPicture(bitmap, degree);
        String newfilepath = null;
        try {
            File imgFile = createImageFile(context);
            newfilepath = imgFile.getPath();
            boolean succ = saveBitmapToFile(bitmap, newfilepath, 100);
            if (!succ) {
                newfilepath = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            newfilepath = null;
        }
        return newfilepath;
    }

    // 计算压缩比例大小
    private static int computeInSampleSize(File file, long targetFileSize) {

        // Returns 0 for a missing file or one smaller than the target, and BitmapFactory treats 0
        // like 1 (full size). Otherwise it takes the smallest power of two at least the size ratio
        // and divides it by 4. For a 5,000,000-byte file and a 500,000-byte target, the ratio is
        // 10, doubling reaches 16, and 16 >> 2 gives 4. The target must be positive because it is
        // used as a divisor.
        int inSampleSize = 0;// 文件不存在
        if (file.exists()) {
            long fileSize = file.length();

            if (fileSize < targetFileSize) {// 图片小于要求大小，不需要压缩
                inSampleSize = 0;
            } else {
                inSampleSize = 1;
                int maxSize = (int) (fileSize / targetFileSize);
                while (inSampleSize < maxSize) {
                    inSampleSize = inSampleSize << 1;
                }
                inSampleSize = inSampleSize >> 2;
                // Ratios of 1 or 2 shift down to 0 (for example 2 >> 2), so this floor restores a
                // factor of 1 for files at or just over the target.
                if (inSampleSize <= 0) {
                    inSampleSize = 1;
                }

            }
        }
        return inSampleSize;
    }


    /**
     * Creates an empty file named like JPEG_<timestamp>_<random>.jpg; File.createTempFile adds the
     * random part, so calls within the same millisecond still get distinct files.
     */
    private static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File[] files = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_PICTURES);

        File storageDir = null;
        // getExternalFilesDirs may return null entries when external storage isn't available; with
        // a null directory, createTempFile falls back to the system temp directory.
        if (files.length > 0) {
            storageDir = files[0];
        }

        if (storageDir != null) {
            storageDir.mkdirs();
        }
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }


    private static Bitmap decodeSampledBitmapFromResource(String fileName, int param) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = param;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(fileName, options);
    }

    /**
     * Maps the EXIF orientation tag to degrees. Flipped or transposed orientations, a missing tag
     * and an unreadable file all give 0, so no rotation is applied.
     */
    private static int readPictureDegree(String path) {
        int degree = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转角度，有些系统把拍照的图片旋转了，有的没有旋转
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 保存图片到指定路径
     *
     * @param bitmap
     * @param filePath
     * @param quality  图像压缩比的值，0-100.0 意味着小尺寸压缩,100意味着高质量压缩
     */
    private static boolean saveBitmapToFile(Bitmap bitmap, String filePath, int quality)
            throws IOException {
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        FileOutputStream fos = null;
        try {
            if (!file.exists() && !file.createNewFile()) {
                Log.e("TakePhoto", "can not create file:" + file.getAbsolutePath());
                return false;
            }
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }



    /**
     * Returns the input unchanged for 0 degrees; otherwise it builds a new filtered bitmap whose
     * width and height swap for 90 and 270.
     */
    private static Bitmap turnPicture(Bitmap bmp, int degree) {
        if (degree != 0) {
            Matrix m = new Matrix();
            m.postRotate(degree); // 旋转angle度
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);// 从新生成图片
        }
        return bmp;
    }

}
