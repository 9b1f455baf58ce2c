package com.nd.hy.android.elearning.mystudy.store.converter;

import com.nd.hy.android.search.tag.model.EleTagConvertUtil;

/**
 * Keeps a model's lists in one database column as JSON (the search tag library's converter).
 */
public class ConvertUtils extends EleTagConvertUtil {
}
