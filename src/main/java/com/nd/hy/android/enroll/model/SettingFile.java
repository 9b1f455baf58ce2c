package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A file that the unit's enrolment settings attach to the form (the form keeps them; no row shows them).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingFile implements Serializable {
}
