/*
 * Value object for a level's shared-storage capacity privilege. It passes TYPE to PriviledgeData
 * and keeps limit as a double and bound as an int. GroupLevelInfo copies both unchanged from the
 * first parsed privilege whose type matches TYPE, ignoring case.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群组共享容量特权
 */
public class PriviledgeShareCapacity extends PriviledgeData {

    public static final String TYPE = "SHARE_CAPACITY";

    /**
     * A double, so fractional capacities from the JSON are not cut off.
     */
    private double limit = 0;
    private int bound = 0;

    public PriviledgeShareCapacity(double limit, int bound) {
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
