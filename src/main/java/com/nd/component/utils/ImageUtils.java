/*
 * Turns a readable .jpg, .jpeg or .png file into a PNG sized to the requested width and height,
 * saved under a new random name in "appfactoryTemp" below the app's SD-card root. It returns that
 * file's path, or null if the input is invalid or any step fails, and the reason is logged.
 */
package com.nd.component.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.ImageHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageUtils {
    private static final String TAG = "ImageUtils";

    /**
     * 压缩图片
     *
     * @param context
     * @param soucePicPath     源文件路径
     * @param compressPicSize  压缩后图片宽度
     * @param compressPicSize2 压缩后图片高度
     * @return 压缩后文件存放路径
     */
    public static String compressPicture(Context context, String soucePicPath, int compressPicSize, int compressPicSize2) {
        // Stays null on every failure path and is set only after the file has been written and
        // flushed.
        String compressedPicPath = null;

        //检测参数
        if (soucePicPath == null || soucePicPath.trim().length() == 0) {
            Logger.i(TAG, "compressPicture：source file path is null ");
        } else if (compressPicSize <= 0 || compressPicSize2 <= 0) {
            Logger.i(TAG, "compressPicture：compress size is invalid 必须大于0 compressSizeX " + compressPicSize + " compressSizeY " + compressPicSize2);
        } else {
            File sourceFile = new File(soucePicPath);
            if (!sourceFile.exists() || !sourceFile.isFile() || !sourceFile.canRead()) {
                Logger.i(TAG, "compressPicture：source file is not exists or is not a file");
            } else {
                //检测是否是支持的图片压缩类型
                String sourceFileName = sourceFile.getName();
                int dotIndex = sourceFileName.lastIndexOf(".");
                // The extension keeps its dot and the match is case-sensitive, so "a.JPG" gives
                // ".JPG" and is rejected, and a name with no dot gives "".
                String fix = dotIndex >= 0 ? sourceFileName.substring(dotIndex) : "";

                if (fix.equals(".jpg") || fix.equals(".jpeg") || fix.equals(".png")) {
                    //创建临时文件夹
                    String compressedPicTempDir = AppFactory.instance().getAppRootSdCardDir(context) + File.separator + "appfactoryTemp";
                    File file = new File(compressedPicTempDir);
                    if (!file.exists()) {
                        // mkdir creates only the last folder, so the app root directory must
                        // already exist.
                        file.mkdir();
                    }
                    // The random UUID gives each call its own file, so results from earlier calls
                    // are not overwritten.
                    String tempFilePath = compressedPicTempDir + File.separator + "compresstemp" + UUID.randomUUID() + ".png";
                    //根据源文件获取压缩后的bitmap
                    Bitmap compressedBm = null;

                    try {
                        compressedBm = ImageHelper.getInstance().getBitmapFromFile(sourceFile, compressPicSize, compressPicSize2, 101);
                    } catch (FileNotFoundException e) {
                        Logger.e(TAG, "compressPicture：File:"
                                + sourceFile.getAbsolutePath()
                                + " not found!" + e.getMessage());
                        return compressedPicPath;
                    }
                    File tempFile = new File(tempFilePath);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(tempFile);
                        //将压缩图片的bitmap存到临时文件夹中
                        if (!compressedBm.compress(Bitmap.CompressFormat.PNG, 100,
                                out)) {
                            // A false result from compress becomes an IOException, so it takes the
                            // same logging path and the returned path stays null.
                            throw new IOException("bitmap compress returned false");
                        }
                        out.flush();
                        compressedPicPath = tempFilePath;
                    } catch (FileNotFoundException e) {
                        Logger.e(TAG, "compressPicture：File:"
                                + sourceFile.getAbsolutePath()
                                + " not found!" + e.getMessage());

                    } catch (IOException e) {
                        Logger.e(TAG, "compressPicture：Compressed sourceFile save exception" + e.getMessage());
                    } finally {
                        // The stream is closed whether or not the write succeeded, and a failure
                        // on close is only logged.
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e1) {
                                Logger.e(TAG, "compressPicture：FileOutputStream close exception " + e1.getMessage());
                            }
                        }
                    }
                } else {
                    Logger.i(TAG, "compressPicture：不支持的压缩类型：" + fix + "(当前支持的压缩类型：.jpg .png .jpeg)");
                }
            }

        }
        return compressedPicPath;
    }
}
