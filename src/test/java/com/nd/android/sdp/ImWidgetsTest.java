/*
 * Inflates two IM widgets inside a Robolectric activity. The file explorer's storage row shows an
 * IFMMemory's label and opens it only while storage write permission is granted.
 * EmotionAppcompatEditText marks emojis with EmotionSpan: setText leaves them unmarked, while text
 * appended after the context menu is created gets spans.
 */
package com.nd.android.sdp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.module_file_explorer.memory.IFMMemory;
import com.nd.android.sdp.module_file_explorer.view.FMMemoryItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** The IM widgets as the app inflates them: the file explorer's storage row and the emotion edit text. */
@RunWith(RobolectricTestRunner.class)
public class ImWidgetsTest {

    @Test
    public void storageRowShowsItsPlaceAndOpensItOnlyWithTheStoragePermission() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger opened = new AtomicInteger();
        // The row is inflated without a parent; setData fills the label and routes clicks to
        // onClick, which only counts here.
        FMMemoryItemView row = (FMMemoryItemView) activity.getLayoutInflater()
                .inflate(com.nd.android.sdp.module_file_explorer.R.layout.file_explorer_memory_item, null);
        row.setData(new IFMMemory() {
            @Override public int getIcon() { return android.R.drawable.ic_menu_save; }
            @Override public String getLabel(Context context) { return "SD card"; }
            @Override public void onClick(Context context) { opened.incrementAndGet(); }
        });
        assertEquals("SD card", ((TextView) row.findViewById(com.nd.android.sdp.module_file_explorer.R.id.FMName)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage write permission denied, the click skips onClick and toasts the
        // no-permission string. Once the permission is granted, the click calls onClick exactly
        // once.
        row.performClick();
        assertEquals(0, opened.get());
        assertEquals(activity.getString(com.nd.android.sdp.module_file_explorer.R.string.file_explorer_no_permission), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row.performClick();
        assertEquals(1, opened.get());
    }

    @Test
    public void pasteAfterTheContextMenuMarksItsEmotions() {
        // Emotion data is loaded before the edit text exists, so the emoji can be matched.
        EmotionManager.getInstance().initData(RuntimeEnvironment.getApplication());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "hi \uD83D\uDE00"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmotionAppcompatEditText edit = new EmotionAppcompatEditText(activity, null);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(edit);

        // setText alone adds no EmotionSpan, so the first emoji starts unmarked.
        edit.setText("typed \uD83D\uDE00");
        Editable text = edit.getText();
        assertEquals(0, text.getSpans(0, text.length(), EmotionSpan.class).length);

        // Creating the context menu, even with a null menu and null info, is what turns marking
        // on. After the append, both the earlier emoji and the new one carry spans.
        edit.onCreateContextMenu(null, edit, null);
        edit.append(" hi \uD83D\uDE00");
        EmotionSpan[] spans = text.getSpans(0, text.length(), EmotionSpan.class);
        assertEquals(2, spans.length);
        // The earlier emoji is preceded by "typed " (6 chars), so it starts at 6. The appended one
        // starts at 6 + 2 + 4 = 12, because the emoji is a surrogate pair of 2 chars and " hi "
        // adds 4.
        assertEquals(6, text.getSpanStart(spans[0]) < text.getSpanStart(spans[1]) ? text.getSpanStart(spans[0]) : text.getSpanStart(spans[1]));

        edit.append("!");
        // Appending plain text neither drops nor adds spans, so the count stays at 2.
        assertEquals(2, text.getSpans(0, text.length(), EmotionSpan.class).length);
    }
}
