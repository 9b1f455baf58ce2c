/*
 * Reads a menu resource once, remembering for each item id the entry name of its icon drawable. On
 * apply it looks each name up through the page context and sets the found drawable as the item's
 * icon. parse must come before apply, since apply does nothing while no menu is held. destroy
 * drops the menu and the names.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The icons of a menu, set from the skin.
 */
public class SkinMenu {

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private final PageContext mPageContext;
    /**
     * Maps item id to icon entry name. A repeated item id keeps its last icon name.
     */
    private final Map<Integer, String> mIcons = new LinkedHashMap<>();
    private Menu mMenu;

    public SkinMenu(PageContext pageContext) {
        mPageContext = pageContext;
    }

    /**
     * Reads which item of the menu resource shows which drawable.
     */
    public void parse(Context context, Menu menu, int menuId) {
        // The menu is stored before parsing, so apply still targets this menu even if parsing
        // fails and the map is emptied.
        mMenu = menu;
        XmlResourceParser parser = context.getResources().getLayout(menuId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    int itemId = parser.getAttributeResourceValue(ANDROID_NAMESPACE, "id", 0);
                    int iconId = parser.getAttributeResourceValue(ANDROID_NAMESPACE, "icon", 0);
                    // An item without an id or icon attribute reads as 0 and is skipped.
                    if (itemId != 0 && iconId != 0) {
                        // The entry name, not the id, is kept so that the skin's resources can be
                        // searched by that name.
                        mIcons.put(itemId, context.getResources().getResourceEntryName(iconId));
                    }
                }
            }
        } catch (Exception e) {
            // Any parse error drops every icon name held, including those from earlier parse
            // calls, so apply then sets nothing.
            mIcons.clear();
        } finally {
            parser.close();
        }
    }

    public void apply() {
        if (mMenu == null) {
            return;
        }
        for (Map.Entry<Integer, String> icon : mIcons.entrySet()) {
            MenuItem item = mMenu.findItem(icon.getKey());
            // An item missing from the menu, or a name the skin cannot resolve, leaves that item's
            // icon as it is.
            Drawable drawable = mPageContext.getDrawable(icon.getValue());
            if (item != null && drawable != null) {
                item.setIcon(drawable);
            }
        }
    }

    public void destroy() {
        mMenu = null;
        mIcons.clear();
    }
}
