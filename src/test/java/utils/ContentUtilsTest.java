/*
 * Builds a CreateGroupPopupWindow in a Robolectric activity and types names into its name box. A
 * Latin letter counts as half a word and a CJK character as a whole one. Past 8 words the exceed
 * hint shows and confirm stops being clickable.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.weiboplugin.star.R;
import com.nd.android.weiboplugin.star.widget.CreateGroupPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentUtilsTest {

    @Test
    public void groupNameLimitCountsLatinLettersAsHalfAWord() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The test needs only the window's content view, from which it takes the name box, the
        // exceed hint and the confirm button.
        CreateGroupPopupWindow window = new CreateGroupPopupWindow(activity, null, false);
        View content = window.getContentView();
        EditText name = content.findViewById(R.id.edit_name);
        TextView hint = content.findViewById(R.id.tv_word_exceed_hint);
        TextView confirm = content.findViewById(R.id.tv_confirm);

        name.setText("abcdefghijklmnop");      // 16 letters: 8 words, at the limit
        // These checks come right after setText, so they rely on the window reacting to the text
        // change before setText returns.
        assertEquals(View.INVISIBLE, hint.getVisibility());
        assertTrue(confirm.isClickable());

        name.setText("abcdefghijklmnopq");     // 8.5 words
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertFalse(confirm.isClickable());

        name.setText("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b"); // 8 CJK characters: 8 words
        // Only the hint is checked here; the confirm button's state after dropping back to the
        // limit is not asserted.
        assertEquals(View.INVISIBLE, hint.getVisibility());
    }
}
