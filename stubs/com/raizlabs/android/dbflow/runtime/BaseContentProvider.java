/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): only its PropertyConverter type, which a
 * generated table class implements to find a column by name.
 */
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public abstract class BaseContentProvider extends ContentProvider {

    public interface PropertyConverter {
        IProperty fromName(String name);
    }
}
