package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A project's floating icon on the study page, as the older e-learning service gives it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleFloatIconInfo {
}
