/*
 * Reports whether Build.BRAND contains one fixed, case-sensitive brand substring; any other brand
 * returns false.
 */
package permissioncheck;

import android.os.Build;

/**
 * 一些其它的公共工具类
 */
public class CommonUtils {
    /**
     * 是否是有异常的手机（小米等预测）
     */
    public static boolean isContainExceptionBrand() {
        String model = Build.BRAND;
        if (model.contains("Xiaomi")) {
            return true;
        }
        return false;
    }
}
