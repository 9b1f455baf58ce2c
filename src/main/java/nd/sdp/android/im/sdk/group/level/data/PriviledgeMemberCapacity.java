/*
 * Value object for a level's member-capacity privilege, with TYPE passed to PriviledgeData and an
 * int limit and bound. GroupLevelInfo builds it from the first matching parsed privilege and
 * truncates the parsed double limit to int.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群组成员容量特权
 */
public class PriviledgeMemberCapacity extends PriviledgeData {

    public static final String TYPE = "MEMBER_CAPACITY";

    /**
     * Truncated on the way in, so a parsed 500.5 is stored as 500.
     */
    private int limit = 0;
    private int bound = 0;

    public PriviledgeMemberCapacity(int limit, int bound) {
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

    public int getLimit() {
        return limit;
    }

    public void setBound(int bound) {
        this.bound = bound;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
