/*
 * Value object for a level's avatar-effect privilege. It passes TYPE to the PriviledgeData
 * constructor and holds two flags, enable and nop. GroupLevelInfo copies both flags unchanged from
 * the first parsed privilege whose type matches TYPE, ignoring case.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群组头像特权
 */
public class PriviledgeAvatarEffect extends PriviledgeData {
    public static final String TYPE = "AVATAR_EFFECT";

    private boolean enable = false;

    private boolean nop = false;

    public PriviledgeAvatarEffect(boolean enable, boolean nop) {
        super(TYPE);
        setEnable(enable);
        setNop(nop);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isNop() {
        return nop;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setNop(boolean nop) {
        this.nop = nop;
    }

}
