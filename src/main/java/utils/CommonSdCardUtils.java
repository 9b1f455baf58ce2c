package utils;

import android.os.Environment;

/** Whether the shared storage can be written. */
public final class CommonSdCardUtils {
    private CommonSdCardUtils() {
    }

    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
