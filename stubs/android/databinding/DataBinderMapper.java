/*
 * Stand-in for what the data binding compiler generates for the app (not served): the bindings
 * of the app's data-bound layouts.
 */
package android.databinding;

import android.view.View;

import com.nd.ele.android.note.databinding.EleNoteFragmentNoteDetailBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListHeaderBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteListItemNoteBinding;

final class DataBinderMapper {

    private DataBinderMapper() {
    }

    /**
     * Here layoutId is ignored and the root's tag alone picks the binding, with null for an
     * unknown tag. The generated mapper switches on the layout id and throws on a bad tag.
     */
    static ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        Object tag = root.getTag();
        if ("layout/ele_note_fragment_note_detail_0".equals(tag)) {
            return EleNoteFragmentNoteDetailBinding.bind(root, component);
        }
        if ("layout/include_ele_note_course_tab_list_header_0".equals(tag)) {
            return IncludeEleNoteCourseTabListHeaderBinding.bind(root, component);
        }
        if ("layout/include_ele_note_list_item_note_0".equals(tag)) {
            return IncludeEleNoteListItemNoteBinding.bind(root, component);
        }
        return null;
    }
}
