/*
 * Holds a Jackson-bound response with two lists of GroupLevelSetting, read from the JSON keys
 * "items" and "expires". The contentAs setting makes Jackson build each element as a
 * GroupLevelSetting. Both lists start empty, so the getters return non-null lists unless JSON or a
 * setter supplies null.
 */
package nd.sdp.android.im.sdk.group.level.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GroupLevelInfoList {

	@JsonProperty("items")
	@JsonDeserialize(contentAs = GroupLevelSetting.class)
	private List<GroupLevelSetting> items = new ArrayList<GroupLevelSetting>(); 
	
	@JsonProperty("expires")
	@JsonDeserialize(contentAs = GroupLevelSetting.class)
	private List<GroupLevelSetting> expires = new ArrayList<GroupLevelSetting>(); 
	
	public GroupLevelInfoList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public List<GroupLevelSetting> getExpires() {
		return expires;
	}
	public List<GroupLevelSetting> getItems() {
		return items;
	}
	public void setExpires(List<GroupLevelSetting> expires) {
		this.expires = expires;
	}
	public void setItems(List<GroupLevelSetting> items) {
		this.items = items;
	}
}
