/*
 * Upgrade condition of type TALKER holding one int amount. GroupLevelInfo fills it from the parsed
 * condition's amount cast to int.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群组升级条件「TALKER」
 */
public class UpgradeConditionTalker extends UpgradeConditionData {
    public static final String TYPE = "TALKER";

    private int amount = 0;

    public UpgradeConditionTalker(int amount) {
        super(TYPE);
        setAmount(amount);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Private, so the amount set in the constructor cannot change afterwards.
     */
    private void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAount() {
        return amount;
    }
}
