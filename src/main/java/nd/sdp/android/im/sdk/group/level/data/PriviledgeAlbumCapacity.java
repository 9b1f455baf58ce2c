/*
 * Value object for a level's album-capacity privilege. It passes TYPE to the PriviledgeData
 * constructor and keeps limit as a double and bound as an int. GroupLevelInfo builds one from the
 * first parsed privilege whose type matches TYPE, ignoring case, and copies both values unchanged.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群组相册特权
 */
public class PriviledgeAlbumCapacity extends PriviledgeData {
    public static final String TYPE = "ALBUM_CAPACITY";

    /**
     * Kept as a double, so a fractional limit from the level JSON, such as 1.5, survives.
     */
    private double limit = 0;
    private int bound = 0;

    public PriviledgeAlbumCapacity(double limit, int bound) {
        super(TYPE);
        setLimit(limit);
        setBound(bound);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getBound() {
        return bound;
    }

    public double getLimit() {
        return limit;
    }

    public void setBound(int bound) {
        this.bound = bound;
    }

    public void setLimit(double limit) {
        this.limit = limit;
    }
}
