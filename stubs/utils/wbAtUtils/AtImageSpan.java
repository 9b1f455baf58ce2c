/* Stand-in for the microblog @-mention helper of the social library (not served): an @ tag drawn as a picture, keeping the tag's text. */
package utils.wbAtUtils;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class AtImageSpan extends ImageSpan {
    public AtImageSpan(Drawable drawable, String source, int verticalAlignment) {
        super(drawable, source, verticalAlignment);
    }
}
