/*
 * Keeps a static registry of tag converters and tag processors that the HTML conversion calls. The
 * static block registers five converters, and each registered converter also contributes its
 * processor. preProcess and sufProcess pass text through every processor in registration order,
 * and handleTag sends each opening or closing tag to the converter chosen for its name, sharing
 * holders through the caller's map by mark key.
 */
package com.velsavan.android.rt.convert;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spanned;

import com.velsavan.android.rt.convert.process.ITagProcessor;
import com.velsavan.android.rt.convert.tag.Center;
import com.velsavan.android.rt.convert.tag.ITagConverter;
import com.velsavan.android.rt.convert.tag.ITagHolder;
import com.velsavan.android.rt.convert.tag.Strike;
import com.velsavan.android.rt.convert.tag.TCode;
import com.velsavan.android.rt.convert.tag.TLatex;
import com.velsavan.android.rt.convert.tag.TList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConvertManager {
    private static List<ITagConverter> sConverts = new ArrayList<>();
    private static Map<String, ITagConverter<? extends ITagHolder>> sConvertMap = new HashMap<>();
    private static List<ITagProcessor> sTagProcessors = new ArrayList<>();

    static {
        addTagConverter(new Center(), new Strike(), new TList(),
                new TCode(), new TLatex());
    }

    /**
     * The converter list and the processor list grow together, but a null processor from a
     * converter is dropped by the List overload.
     */
    public static void addTagConverter(@NonNull ITagConverter converter, ITagConverter... converters) {
        List<ITagProcessor> ls = new ArrayList<>();
        sConverts.add(converter);
        ls.add(converter.getTagProcessor());

        if (converters != null) {
            Collections.addAll(sConverts, converters);
            for (ITagConverter temp : converters) {
                ls.add(temp.getTagProcessor());
            }
        }
        addTagProcessor(ls);
    }

    public static void addTagProcessor(@NonNull ITagProcessor processor, ITagProcessor... processors) {
        sTagProcessors.add(processor);
        if (processors != null) {
            addTagProcessor(Arrays.asList(processors));
        }
    }

    public static void addTagProcessor(@NonNull List<ITagProcessor> processors) {
        for (ITagProcessor temp : processors) {
            if (temp != null)
                sTagProcessors.add(temp);
        }
    }

    /**
     * 查找处理该标签的转换器(取最后一个拦截的), 结果按标签名缓存
     */
    @NonNull
    private static <T extends ITagHolder> ITagConverter<T> findConvert(String tagName) {
        ITagConverter temp = sConvertMap.get(tagName);
        if (temp == null) {
            for (ITagConverter t : sConverts) {
                // No break here: when several converters accept a tag, the last one registered
                // wins.
                if (t.interceptTag(tagName)) {
                    temp = t;
                }
            }

            if (temp == null) {
                temp = ITagConverter.DEFAULT;
            }
            sConvertMap.put(tagName, temp);
        }
        return temp;
    }

    /**
     * The holder stored under the converter's mark key is passed to both the open and the close
     * call, so a converter can carry state from opening to closing.
     */
    public static void handleTag(boolean opening, String tagName, Editable output, Map<String, ITagHolder> markHolders) {
        ITagConverter converter = findConvert(tagName);

        String markKey = converter.markKey();
        ITagHolder holder;
        if (opening) {
            holder = converter.onHandleTagOpen(tagName, output, markHolders.get(markKey));
        } else {
            holder = converter.onHandleTagClose(tagName, output, markHolders.get(markKey));
        }

        // Only the first non-null holder for a key is stored; later holders returned for the same
        // key are not saved.
        if (!markHolders.containsKey(markKey) && holder != null) {
            markHolders.put(markKey, holder);
        }
    }

    public static String preProcess(String source) {
        for (ITagProcessor tagProcessor : sTagProcessors) {
            source = tagProcessor.onPreProcess(source);
        }
        return source;
    }

    public static Spanned sufProcess(Spanned spanned) {
        for (ITagProcessor tagProcessor : sTagProcessors) {
            spanned = tagProcessor.onSufProcess(spanned);
        }
        return spanned;
    }
}
