/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): SELECT of some columns (all when none).
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    private final IProperty[] mProperties;

    public Select(IProperty... properties) {
        mProperties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        StringBuilder sb = new StringBuilder("SELECT ");
        if (mProperties == null || mProperties.length == 0) {
            sb.append('*');
        } else {
            for (int i = 0; i < mProperties.length; i++) {
                sb.append(i == 0 ? "" : ",").append(mProperties[i].getNameAlias().getQuery());
            }
        }
        return new From<>(sb.toString(), table);
    }
}
