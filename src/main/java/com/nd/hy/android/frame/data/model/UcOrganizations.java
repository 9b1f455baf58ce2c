/*
 * Jackson fills the list from the response's "items" array and ignores unknown properties; the
 * list stays null when "items" is absent.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The projects of an organization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UcOrganizations implements Serializable {

    @JsonProperty("items")
    private List<UcOrganizationItem> items;

    public List<UcOrganizationItem> getItems() {
        return items;
    }
}
