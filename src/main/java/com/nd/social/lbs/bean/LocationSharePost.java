/*
 * Serializable bean that carries a share identifier and a list of user ids, which Jackson binds to
 * JSON.
 */
package com.nd.social.lbs.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class LocationSharePost implements Serializable {
	private static final long serialVersionUID = -215452964666584689L;
	/**
	 * Serialized under the JSON key "shareId", not under the field name.
	 */
	@JsonProperty("shareId")
    private String ImId;
	@JsonProperty("uid")
	private List<String> uid;
	
	public LocationSharePost(){
		// Never runs, because Boolean.FALSE unboxes to false.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public String getImId() {
		return ImId;
	}
	public List<String> getUid() {
		return uid;
	}
	public void setImId(String imId) {
		ImId = imId;
	}
	public void setUid(List<String> uid) {
		this.uid = uid;
	}
}
