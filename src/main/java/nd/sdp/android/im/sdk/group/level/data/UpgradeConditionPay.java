/*
 * Upgrade condition for paying to reach a level. It holds an amount and an expires value, both
 * doubles copied unchanged by GroupLevelInfo from the first parsed PAY condition, ignoring case.
 * Unlike the other conditions shown, its setters are public, so both values can change after
 * construction.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群组付费升级条件
 */
public class UpgradeConditionPay extends UpgradeConditionData {

    public static final String TYPE = "PAY";

    private double amount = 0;
    private double expires = 0;

    public UpgradeConditionPay(double amount, double expires) {
        super(TYPE);
        setAmount(amount);
        setExpires(expires);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public double getAmount() {
        return amount;
    }

    public double getExpires() {
        return expires;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setExpires(double expires) {
        this.expires = expires;
    }

}
