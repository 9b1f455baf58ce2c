/*
 * Holds the two icon URLs of a level, read from the JSON keys "MOBILE" and "PC"; each defaults to
 * an empty string when its key is missing.
 */
package nd.sdp.android.im.sdk.group.level.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class LevelIcon {

	@JsonProperty("MOBILE")
	private String mobileUrl = "";
	@JsonProperty("PC")
	private String pcUrl = "";
	
	public LevelIcon() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	} 
	
	public String getMobileUrl() {
		return mobileUrl;
	}
	public String getPCUrl() {
		return pcUrl;
	}
	public void setMobileUrl(String moblieUrl) {
		this.mobileUrl = moblieUrl;
	}
	public void setPCUrl(String pcUrl) {
		this.pcUrl = pcUrl;
	}
}
