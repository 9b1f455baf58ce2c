/*
 * Search text field that takes its text color, hint color and cursor from a SkinContext's theme.
 * Constructors chain like the other skin views, defaulting to a wrapped system skin context and
 * autoCompleteTextViewStyle. init then reads three converted attributes and applies each one it
 * finds. The cursor is swapped by reflection into the view's editor.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.PageContext;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

public class SkinSearchAutoComplete extends SearchView.SearchAutoComplete {

    public SkinSearchAutoComplete(Context context) {
        this(context, new PageContext(context, PageContext.getSystemSkinContext()));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinSearchAutoComplete(Context context, AttributeSet attrs) {
        this(context, new PageContext(context, PageContext.getSystemSkinContext()), attrs);
    }

    public SkinSearchAutoComplete(Context context, AttributeSet attrs, int defStyle) {
        this(context, new PageContext(context, PageContext.getSystemSkinContext()), attrs, defStyle);
    }

    public SkinSearchAutoComplete(Context context, SkinContext skinContext) {
        this(context, skinContext, null);
    }

    public SkinSearchAutoComplete(Context context, SkinContext skinContext, AttributeSet attrs) {
        this(context, skinContext, attrs, R.attr.autoCompleteTextViewStyle);
    }

    public SkinSearchAutoComplete(Context context, SkinContext skinContext, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(skinContext);
    }

    private void init(SkinContext skinContext) {
        // Array order fixes the TypedArray indices: 0 is the text color, 1 the hint color and 2
        // the cursor drawable.
        int[] ids = new int[]{
                skinContext.convertResourceId(R.attr.svTextColor),
                skinContext.convertResourceId(R.attr.svTextHintColor),
                skinContext.convertResourceId(R.attr.svTextCursorDrawable)
        };

        //begin to apply super attrs
        TypedArray typedArray = skinContext.getTheme().obtainStyledAttributes(null, ids, 0, 0);

        // Each attribute has its own try, so a missing resource for one still lets the others
        // apply. Here -1 means the attribute is unset, and the color is read as a single color,
        // not a state list.
        try {
            int id = typedArray.getResourceId(0, -1);
            if (id != -1) {
                setTextColor(skinContext.getResources().getColor(id));
            }
        } catch (Resources.NotFoundException rnfe) {
            rnfe.printStackTrace();
        }

        try {
            int id = typedArray.getResourceId(1, -1);
            if (id != -1) {
                setHintTextColor(skinContext.getResources().getColor(id));
            }
        } catch (Resources.NotFoundException rnfe) {
            rnfe.printStackTrace();
        }

        try {
            int id = typedArray.getResourceId(2, -1);
            if (id != -1) {
                refreshCursorDrawable(skinContext.getResources().getDrawable(id));
            }
        } catch (Resources.NotFoundException rnfe) {
            rnfe.printStackTrace();
        }
        // The array is recycled only after all three reads are done.
        typedArray.recycle();
    }

    private void refreshCursorDrawable(Drawable cursorDrawable) {
        if (cursorDrawable == null) {
            return;
        }

        try {
            // mEditor is looked up on this view through ReflectionUtils; if no field comes back,
            // the cursor is left as it is.
            Field cursorDrawableRes = ReflectionUtils.getDeclaredField(this, "mEditor");
            if (cursorDrawableRes != null) {
                cursorDrawableRes.setAccessible(true);
                Object editor = cursorDrawableRes.get(this);
                // The same drawable fills both entries of the two-element array. Any reflection
                // failure is caught below and only logged.
                ReflectionUtils.setFieldValue(editor, "mCursorDrawable", new Drawable[]{cursorDrawable, cursorDrawable});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
