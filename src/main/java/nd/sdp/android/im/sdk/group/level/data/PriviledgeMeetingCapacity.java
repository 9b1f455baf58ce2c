/*
 * Value object for a level's meeting-member capacity privilege, with an int limit and an int
 * bound, and TYPE passed to PriviledgeData. GroupLevelInfo fills it from the first parsed
 * privilege of this type and casts the parsed double limit to int.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群组会议容量特权
 */
public class PriviledgeMeetingCapacity extends PriviledgeData {

    public static final String TYPE = "MEET_MEMBER_CAPACITY";

    /**
     * Holds the truncated limit: a parsed limit of 50.9 arrives here as 50.
     */
    private int limit = 0;
    private int bound = 0;

    public PriviledgeMeetingCapacity(int limit, int bound) {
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
