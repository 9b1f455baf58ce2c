/*
 * Maps one level upgrade condition from JSON: its kind from "cond_type", a numeric "amount" and an
 * integer "expires" value. These default to an empty string and zeros when the keys are missing.
 */
package nd.sdp.android.im.sdk.group.level.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class LevelUpgradeCondition {

	@JsonProperty("amount")
	private double amount = 0;
	@JsonProperty("expires")
	private int expires = 0;
	@JsonProperty("cond_type")
	private String type = "";
	
	public LevelUpgradeCondition() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	} 
	
	public double getAmount() {
		return amount;
	}
	public int getExpires() {
		return expires;
	}
	
	public String getType() {
		return type;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setExpires(int expires) {
		this.expires = expires;
	}
	public void setType(String type) {
		this.type = type;
	}
}
