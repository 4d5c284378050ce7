/*
 * Builds the accessibility description of a TextInputLayout's field from the layout's current
 * state. It fills in the node's text, hint, showing-hint flag, maximum length and error, and links
 * labels to the end icon and helper views. It then hands the node, and each event, to a delegate
 * taken from the layout's h_2 field. On API 26 and above the hint is reported on its own; below
 * that it is folded into the node's text.
 */
package app.ui.input;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import app.parental.c0_2;

public final class InputLayoutAccessibility extends L.c_2 {
    public final TextInputLayout layout;

    public InputLayoutAccessibility(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void d(View host, M.p_2 info) {
        AccessibilityNodeInfo nodeInfo = info.a;
        this.a.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        TextInputLayout textInputLayout = this.layout;
        EditText editText = textInputLayout.getEditText();
        CharSequence text = editText != null ? editText.getText() : null;
        CharSequence hint = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean isEmpty = TextUtils.isEmpty(text);
        boolean hasText = !isEmpty;
        boolean hintEmpty = TextUtils.isEmpty(hint);
        boolean hasHint = !hintEmpty;
        boolean placeholderAllowed = !textInputLayout.y0;
        boolean errorEmpty = TextUtils.isEmpty(error);
        boolean hasError = !errorEmpty;
        // The error slot is used when either the error text or the counter overflow description is
        // non-empty; the error text takes precedence at the setError call below.
        boolean showError = hasError || !TextUtils.isEmpty(counterOverflowDescription);
        String hintText = hasHint ? hint.toString() : "";
        EndIconHolder endIconHolder = textInputLayout.g;
        View iconView = endIconHolder.iconView;
        // 0 is View.VISIBLE: a visible end icon gets this node as its label, while a hidden one
        // falls back to the holder's label view.
        if (iconView.getVisibility() == 0) {
            nodeInfo.setLabelFor(iconView);
            if (Build.VERSION.SDK_INT >= 22) {
                B.f_2.b(iconView, nodeInfo);
            }
        } else if (Build.VERSION.SDK_INT >= 22) {
            B.f_2.b(endIconHolder.labelView, nodeInfo);
        }
        // Text wins over hint, and hint over placeholder. With a hint of "Name" and a placeholder
        // of "Jane", the second j call replaces the first, so the node reads "Name, Jane".
        if (hasText) {
            info.j(text);
        } else if (!TextUtils.isEmpty(hintText)) {
            info.j(hintText);
            if (placeholderAllowed && placeholderText != null) {
                info.j(hintText + ", " + ((Object) placeholderText));
            }
        } else if (placeholderText != null) {
            info.j(placeholderText);
        }
        // Below API 26 there is no separate hint field, so the hint is appended to any typed text:
        // "abc" with the hint "Name" becomes "abc, Name".
        if (!TextUtils.isEmpty(hintText)) {
            if (Build.VERSION.SDK_INT >= 26) {
                info.i(hintText);
            } else {
                if (hasText) {
                    hintText = ((Object) text) + ", " + hintText;
                }
                info.j(hintText);
            }
            if (Build.VERSION.SDK_INT >= 26) {
                nodeInfo.setShowingHintText(isEmpty);
            } else {
                info.h(4, isEmpty);
            }
        }
        nodeInfo.setMaxTextLength((text == null || text.length() != counterMaxLength) ? -1 : counterMaxLength);
        if (showError) {
            nodeInfo.setError(hasError ? error : counterOverflowDescription);
        }
        // The helper view is only linked when the layout's o holder has one.
        c0_2 helperView = textInputLayout.o.y;
        if (helperView != null) {
            nodeInfo.setLabelFor(helperView);
        }
        // The delegate is called last, so anything it sets overrides the values filled in above.
        textInputLayout.h_2.b().n(info);
    }

    @Override
    public final void e(View host, AccessibilityEvent event) {
        // The base class handles the event first, then the layout's delegate sees it.
        super.e(host, event);
        this.layout.h_2.b().o(event);
    }
}
