/* Stand-in for the app box SDK (com.nd.android.appbox, the maker's, not served): only the members the app calls. */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The newest version of a package app: name, notes (or their address), flags and its full and patch packages. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppVerInfo {
    @JsonProperty("ver_name")
    public String verName;
    @JsonProperty("note")
    public String note;
    @JsonProperty("note_url")
    public String noteUrl;
    @JsonProperty("is_force")
    public int isForce;
    @JsonProperty("is_beta")
    public int isBeta;
    @JsonProperty("md5")
    public String md5;
    @JsonProperty("size")
    public long size;
    @JsonProperty("patch")
    public Patch patch;

    /** The incremental package from the installed version. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Patch {
        @JsonProperty("url")
        public String url;
        @JsonProperty("md5")
        public String md5;
        @JsonProperty("size")
        public long size;
    }
}
