/*
 * Stand-in for the data binding library's adapters (not served): what a binding sets on a check
 * box.
 */
package android.databinding.adapters;

import android.widget.CompoundButton;

public final class CompoundButtonBindingAdapter {

    private CompoundButtonBindingAdapter() {
    }

    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
