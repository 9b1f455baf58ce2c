/*
 * Upgrade condition of type ACTIVED holding one amount. GroupLevelInfo copies the parsed double
 * amount without rounding.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群组升级条件「ACTIVED」
 */
public class UpgradeConditionActived extends UpgradeConditionData {
    public static final String TYPE = "ACTIVED";

    private double amount = 0;

    public UpgradeConditionActived(double amount) {
        super(TYPE);
        setAmount(amount);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Private, so the amount cannot change after the constructor sets it; it is read only through
     * getAount.
     */
    private void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAount() {
        return amount;
    }
}
