package com.nd.hy.android.elearning.mystudy.util;

import com.nd.hy.android.search.tag.utils.EleTagDialogUtil;

/**
 * Shows a dialog fragment once (safeShowDialogFragment and IDialogBuilder as in EleTagDialogUtil).
 */
public class ViewUtil extends EleTagDialogUtil {
}
