/*
 * SearchView that restyles its query plate, search and close icons, and edit-frame height from a
 * SkinContext. Constructors chain to the last one, which builds the superclass first so its child
 * views exist, then runs init. init reads four converted attributes from the layout attributes and
 * the skin theme, and hands each value it finds to a private setter. Those setters reach
 * SearchView internals either by view id or by reflection on private fields, and each one catches
 * and logs its own failures.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.PageContext;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SkinSearchView extends SearchView {

    public SkinSearchView(Context context) {
        // Null attributes are passed here, so the three-argument chain supplies
        // R.attr.searchViewStyle as the default style.
        this(context, new PageContext(context, PageContext.getSystemSkinContext()), null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinSearchView(Context context, AttributeSet attrs) {
        this(context, new PageContext(context, PageContext.getSystemSkinContext()), attrs, R.attr.searchViewStyle);
    }

    public SkinSearchView(Context context, AttributeSet attrs, int defStyle) {
        this(context, new PageContext(context, PageContext.getSystemSkinContext()), attrs, defStyle);
    }

    public SkinSearchView(Context context, SkinContext skinContext) {
        this(context, skinContext, null);
    }

    public SkinSearchView(Context context, SkinContext skinContext, AttributeSet attrs) {
        this(context, skinContext, attrs, R.attr.searchViewStyle);
    }

    public SkinSearchView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(skinContext, attrs);
    }

    private void init(SkinContext skinContext, AttributeSet attrs) {
        // Array order fixes the TypedArray indices: 0 is the query background, 1 the search icon,
        // 2 the close icon and 3 the edit-frame height.
        int[] ids = new int[]{
                skinContext.convertResourceId(R.attr.svQueryBackground),
                skinContext.convertResourceId(R.attr.svSearchIcon),
                skinContext.convertResourceId(R.attr.svCloseIcon),
                skinContext.convertResourceId(R.attr.svLayout_Height)
        };

        //begin to apply super attrs
        TypedArray typedArray = skinContext.getTheme().obtainStyledAttributes(attrs, ids, 0, 0);
        try {
            // A value of -10 marks an unset height; any other size, 0 included, is applied.
            int layoutHeight = typedArray.getDimensionPixelSize(3, -10);
            if (layoutHeight != -10) {
                setEditFrameHeight(layoutHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int id = typedArray.getResourceId(0, -1);
            if (id != -1) {
                // The resource type picks the path: a color tints the existing plate background, a
                // drawable replaces it, and other types are ignored.
                String resourceType = skinContext.getResources().getResourceTypeName(id);
                if ("color".equals(resourceType)) {
                    // A color of 0 is not applied.
                    int color = skinContext.getResources().getColor(id);
                    if (color != 0) {
                        setQueryBackground(color);
                    }
                } else if ("drawable".equals(resourceType)) {
                    Drawable drawable = skinContext.getResources().getDrawable(id);
                    if (drawable != null) {
                        setQueryBackground(drawable);
                    }
                }
            }
        } catch (Resources.NotFoundException rnfe) {
            rnfe.printStackTrace();
        }

        try {
            int id = typedArray.getResourceId(1, -1);
            if (id != -1) {
                // A value of -1 means unset. A lookup failure here only skips this icon, and the
                // close icon is still tried.
                setSearchIcon(skinContext.getResources().getDrawable(id));
            }
        } catch (Resources.NotFoundException rnfe) {
            rnfe.printStackTrace();
        }

        try {
            int id = typedArray.getResourceId(2, -1);
            if (id != -1) {
                setCloseIcon(skinContext.getResources().getDrawable(id));
            }
        } catch (Resources.NotFoundException rnfe) {
            rnfe.printStackTrace();
        }

        typedArray.recycle();
    }

    /**
     * Sets the image of SearchView's private mCloseButton; a missing field or blocked access is
     * logged and nothing changes.
     */
    private void setCloseIcon(Drawable d) {
        try {
            Field field = SearchView.class.getDeclaredField("mCloseButton");
            field.setAccessible(true);
            Object closeButton = field.get(this);
            if (closeButton != null) {
                ((ImageView) closeButton).setImageDrawable(d);
            }
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Looks up the edit frame by id and makes it horizontal. On API 17 and up it also follows the
     * locale's layout direction, then the height is adjusted.
     */
    private void setEditFrameHeight(int height) {
        try {
            LinearLayout editFrame = (LinearLayout) findViewById(R.id.search_edit_frame);
            if (editFrame != null) {
                editFrame.setOrientation(LinearLayout.HORIZONTAL);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    editFrame.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editFrame.getLayoutParams();
                // When the frame already has params, only their height is changed in place;
                // otherwise new params are built with wrap-content width, the given height and
                // weight 1.
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
                    layoutParams.weight = 1.f;
                } else {
                    layoutParams.height = height;
                }

                // Vertical centering is set on whichever params object was chosen above.
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The plate background is tinted rather than replaced; with no background there is nothing to
     * tint, so the method returns.
     */
    private void setQueryBackground(int bgColor) {
        try {
            View searchPlate = findViewById(R.id.search_plate);

            if (searchPlate != null) {
                Drawable drawable = searchPlate.getBackground();
                if (drawable == null)
                    return;

                // mutate keeps the tint from spreading to other views that share this drawable's
                // state. SRC_ATOP recolors only the drawable's painted pixels.
                drawable.mutate().setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);

                searchPlate.setBackgroundDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the background of SearchView's private mSearchPlate, found by reflection.
     */
    private void setQueryBackground(Drawable d) {
        try {
            Field searchPlate = SearchView.class.getDeclaredField("mSearchPlate");
            searchPlate.setAccessible(true);
            Object searchPlateObject = searchPlate.get(this);

            if (searchPlateObject != null) {
                ((View) searchPlateObject).setBackgroundDrawable(d);
            }

        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Applies one icon to the collapsed icon, the search button and the hint icon, then refreshes
     * the hint. A null mCollapsedIcon or mSearchButton returns from the whole method, so the later
     * steps are skipped.
     */
    private void setSearchIcon(Drawable d) {
        try {
            Field collapsedIcon = SearchView.class.getDeclaredField("mCollapsedIcon");
            collapsedIcon.setAccessible(true);
            Object collapsedIconObject = collapsedIcon.get(this);
            if (collapsedIconObject == null)
                return;

            ((ImageView) collapsedIconObject).setImageDrawable(d);

        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }

        try {
            Field searchButton = SearchView.class.getDeclaredField("mSearchButton");
            searchButton.setAccessible(true);
            Object searchButtonObject = searchButton.get(this);
            if (searchButtonObject == null)
                return;

            ((ImageView) searchButtonObject).setImageDrawable(d);


        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }

        try {
            Field searchHintIcon = SearchView.class.getDeclaredField("mSearchHintIcon");
            searchHintIcon.setAccessible(true);
            // The hint icon is a drawable field, so it is assigned directly rather than through a
            // view.
            searchHintIcon.set(this, d);
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }

        try {
            // The private updateQueryHint runs last, so the hint is rebuilt after mSearchHintIcon
            // has changed.
            Method method = SearchView.class.getDeclaredMethod("updateQueryHint");
            method.setAccessible(true);
            method.invoke(this);
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
    }
}
