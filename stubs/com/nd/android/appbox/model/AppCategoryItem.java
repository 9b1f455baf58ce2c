/* Stand-in for the app box SDK (com.nd.android.appbox, the maker's, not served): only the members the app calls. */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An app of the list. Its type says how it opens: 1 a web address, 2 an event or page address,
 * 3 not on this platform, 4 an installed package ({@link #getPlatformCfg()}, {@link #getAppVerInfo()}).
 */
public class AppCategoryItem extends AppBaseType {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("icon")
    private String icon;
    @JsonProperty("type")
    private int type;
    @JsonProperty("address")
    private String address;
    @JsonProperty("version")
    private int version;
    @JsonProperty("msg_url")
    private String msgUrl;
    @JsonProperty("ver_info")
    private AppVerInfo appVerInfo;
    @JsonProperty("platform_cfg")
    private PlatformCfg platformCfg;
    @JsonIgnore
    private AppMsg appMsg;

    @JsonProperty("id")
    public String getId() { return id; }

    @JsonProperty("name")
    public String getName() { return name; }

    @JsonProperty("icon")
    public String getIcon() { return icon; }

    @JsonProperty("type")
    public int getType() { return type; }

    @JsonProperty("address")
    public String getAddress() { return address; }

    @JsonProperty("version")
    public int getVersion() { return version; }

    @JsonProperty("msg_url")
    public String getMsgUrl() { return msgUrl; }

    @JsonProperty("ver_info")
    public AppVerInfo getAppVerInfo() { return appVerInfo; }

    @JsonProperty("platform_cfg")
    public PlatformCfg getPlatformCfg() { return platformCfg; }

    @JsonIgnore
    public AppMsg getAppMsg() { return appMsg; }

    public void setAppMsg(AppMsg appMsg) { this.appMsg = appMsg; }
}
