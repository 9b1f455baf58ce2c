/*
 * Declares what a tag converter provides: whether it claims a tag name, the key it is known by, an
 * optional text processor, and open and close handlers that take a holder and return the one to
 * use next.
 */
package com.velsavan.android.rt.convert.tag;

import android.support.annotation.NonNull;
import android.text.Editable;

import com.velsavan.android.rt.convert.process.ITagProcessor;

public interface ITagConverter<Holder extends ITagHolder> {

    /**
     * Fallback converter that claims every tag, has an empty key and no processor, and does
     * nothing on open or close, returning a null holder.
     */
    ITagConverter DEFAULT = new ITagConverter<DefaultTagHolder>() {
        @Override
        public ITagProcessor getTagProcessor() {
            return null;
        }

        @Override
        public boolean interceptTag(String tag) {
            return true;
        }

        @NonNull
        @Override
        public String markKey() {
            return "";
        }

        @Override
        public DefaultTagHolder onHandleTagClose(String tag, Editable output, DefaultTagHolder holder) {
            return null;
        }

        @Override
        public DefaultTagHolder onHandleTagOpen(String tag, Editable output, DefaultTagHolder holder) {
            return null;
        }
    };

    boolean begin$ = begin$();

    static boolean begin$() {
        return true;
    }

    ITagProcessor getTagProcessor();

    boolean interceptTag(String tag);

    @NonNull
    String markKey();

    Holder onHandleTagClose(String tag, Editable output, Holder holder);

    Holder onHandleTagOpen(String tag, Editable output, Holder holder);

    class DefaultTagHolder implements ITagHolder {
    }
}
