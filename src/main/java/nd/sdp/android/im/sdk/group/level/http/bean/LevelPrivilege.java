/*
 * Maps one privilege entry of a group level from JSON. The privilege kind comes from "priv_type",
 * and the numeric and flag settings come from "bound", "limit", "enable" and "nop". Missing keys
 * leave zero, false or an empty string.
 */
package nd.sdp.android.im.sdk.group.level.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class LevelPrivilege {

	@JsonProperty("bound")
	private int bound = 0;
	@JsonProperty("enable")
	private boolean enable = false;
	@JsonProperty("limit")
	private double limit = 0;
	@JsonProperty("nop")
	private boolean nop = false;
	/**
	 * The JSON key is "priv_type", not "type"; the getter and setter still use the plain name.
	 */
	@JsonProperty("priv_type")
	private String type = "";
	
	public LevelPrivilege() {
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
	public String getType() {
		return type;
	}
	public boolean isEnable() {
		return enable;
	}
	public boolean isNop() {
		return nop;
	}
	public void setBound(int bound) {
		this.bound = bound;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	public void setLimit(double limit) {
		this.limit = limit;
	}
	public void setNop(boolean nop) {
		this.nop = nop;
	}
	public void setType(String type) {
		this.type = type;
	}
}
