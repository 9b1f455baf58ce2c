/*
 * Shows a toast built from a custom layout, with the message set on its TextView. The toast is
 * placed at bottom center, raised by a dimension resource. The resource-id overload resolves the
 * string and delegates. A null context is ignored, and errors while building or showing the toast
 * are printed rather than thrown.
 */
package utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commonResource.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Toast显示需要使用此工具类
 */
public class SocialCommonToastUtil {
    public SocialCommonToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void display(@NonNull Context context, int resId) {
        if (context != null) {
            display(context, context.getString(resId));
        }
    }

    public static void display(@NonNull Context context, @NonNull String message) {
        if (context != null) {
            try {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View toastView = layoutInflater.inflate(R.layout.social_common_toast_view, null);
                TextView tv_toast_text = (TextView) toastView.findViewById(R.id.tv_toast_text);
                tv_toast_text.setText(message);
                Toast toast = new Toast(context);
                // The y offset lifts the toast above the bottom edge by the
                // social_common_toast_bottom_margin dimension.
                toast.setGravity(Gravity.CENTER | Gravity.BOTTOM, 0, context.getResources().getDimensionPixelOffset(R.dimen.social_common_toast_bottom_margin));
                toast.setView(toastView);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
