package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The body of a progress upload for a document, video or VR resource of a course. No caller fills it yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProgressData implements Serializable {
}
