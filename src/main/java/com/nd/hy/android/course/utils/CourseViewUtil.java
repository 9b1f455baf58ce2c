package com.nd.hy.android.course.utils;

import com.nd.hy.android.search.tag.utils.EleTagDialogUtil;

/**
 * Shows a dialog fragment once (safeShowDialogFragment and IDialogBuilder as in EleTagDialogUtil).
 */
public class CourseViewUtil extends EleTagDialogUtil {
}
