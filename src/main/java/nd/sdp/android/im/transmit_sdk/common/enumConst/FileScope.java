/*
 * Maps the integer scope codes stored with a task to a file's private or public scope.
 */
package nd.sdp.android.im.transmit_sdk.common.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件作用域
 * <p>分为私有和公共</p>
 */
public enum FileScope {
    PRIVATE(0),
    PUBLIC(1);

    FileScope(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private int mValue;
    public int getValue() {
        return mValue;
    }

    /**
     * Linear search over the constants; any code other than 0 or 1, for example 5, falls back to
     * PRIVATE instead of failing.
     */
    public static FileScope getScope(int value) {
        FileScope[] typeArray = FileScope.values();
        for(FileScope type:typeArray) {
            if(type.mValue == value) {
                return type;
            }
        }
        return PRIVATE;
    }
}
