/* Stand-in for the app box SDK (com.nd.android.appbox, the maker's, not served): only the members the app calls. */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** How a package app starts on Android: its package (and activity) name and the parameter handed to it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformCfg {
    @JsonProperty("packet_name")
    public String packetName;
    @JsonProperty("packet_param")
    public String packetParam;
}
