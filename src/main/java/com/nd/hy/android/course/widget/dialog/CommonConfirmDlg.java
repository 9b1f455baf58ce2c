package com.nd.hy.android.course.widget.dialog;

/**
 * The e-course's confirm dialog: a title, a text and two buttons (or one), as the note module's
 * CommonConfirmDlg shows it.
 */
public class CommonConfirmDlg extends com.nd.ele.android.note.view.CommonConfirmDlg {
}
