package com.velsavan.android.rt.convert.process;

import android.text.Spanned;

/**
 * Changes the html before it is parsed and the spans after.
 */
public interface ITagProcessor {

    String onPreProcess(String raw);

    Spanned onSufProcess(Spanned spanned);
}
