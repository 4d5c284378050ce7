/*
 * Sets focus once a dialog is shown: the given view takes focus first, and only then is the scroll
 * view made focusable, so it can be reached by moving focus without taking it at the start.
 */
package app.notice;

import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;

public final class FocusOnShowListener implements DialogInterface.OnShowListener {
    public final ScrollView scrollView;
    public final TextView textView;

    public FocusOnShowListener(TextView textView, ScrollView scrollView) {
        this.textView = textView;
        this.scrollView = scrollView;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        this.textView.requestFocus();
        this.scrollView.setFocusable(true);
        this.scrollView.setFocusableInTouchMode(true);
    }
}
