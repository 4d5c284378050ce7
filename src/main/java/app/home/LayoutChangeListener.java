package app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * One listener shared by four callers. The kind value picks the branch, and target must have the
 * type that branch casts to, or a ClassCastException is thrown.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0 -> {
                Runnable constrain = (Runnable) this.target;
                P4.h.e(constrain, "$constrain");
                constrain.run();
            }
            case 1 -> {
                i1.q_2 popupOwner = (i1.q_2) this.target;
                popupOwner.getClass();
                // Only a real change in width or height repositions the popup. A move that keeps
                // the same size is ignored.
                if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
                    PopupWindow popupWindow = popupOwner.p;
                    if (popupWindow.isShowing()) {
                        popupOwner.q();
                        int width = popupOwner.getWidth() - popupWindow.getWidth();
                        int margin = popupOwner.q;
                        // Places the popup at the right edge, inset by margin. For example, an
                        // owner width of 400, a popup of 150 and a margin of 8 give an x offset of
                        // 242. The y offset is minus the popup height minus 8. The -1 values keep
                        // the current width and height.
                        popupWindow.update(v, width - margin, (-popupWindow.getHeight()) - margin, -1, -1);
                    }
                }
            }
            case 2 -> {
                i1.v_2 layoutManager = (i1.v_2) this.target;
                View root = layoutManager.a;
                // This is the space left inside the root's padding.
                int availableWidth = root.getWidth() - root.getPaddingLeft() - root.getPaddingRight();
                int availableHeight = root.getHeight() - root.getPaddingBottom() - root.getPaddingTop();
                View centerView = layoutManager.c;
                int centerWidth = i1.v_2.c(centerView);
                int centerHorizontalPadding;
                if (centerView != null) {
                    int paddingLeft = centerView.getPaddingLeft();
                    centerHorizontalPadding = centerView.getPaddingRight() + paddingLeft;
                } else {
                    centerHorizontalPadding = 0;
                }
                int centerContentWidth = centerWidth - centerHorizontalPadding;
                int centerHeight;
                if (centerView == null) {
                    centerHeight = 0;
                } else {
                    centerHeight = centerView.getHeight();
                    ViewGroup.LayoutParams layoutParams = centerView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                        centerHeight += params.topMargin + params.bottomMargin;
                    }
                }
                int centerVerticalPadding;
                if (centerView != null) {
                    int paddingTop = centerView.getPaddingTop();
                    centerVerticalPadding = centerView.getPaddingBottom() + paddingTop;
                } else {
                    centerVerticalPadding = 0;
                }
                int centerContentHeight = centerHeight - centerVerticalPadding;
                int firstWidth = i1.v_2.c(layoutManager.i);
                // The width needed is the larger of two values: the center content width, or the
                // two side widths added together.
                int minWidth = Math.max(centerContentWidth, i1.v_2.c(layoutManager.k) + firstWidth);
                View bottomView = layoutManager.d;
                int bottomHeight;
                if (bottomView == null) {
                    bottomHeight = 0;
                } else {
                    bottomHeight = bottomView.getHeight();
                    ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                        bottomHeight += params.topMargin + params.bottomMargin;
                    }
                }
                // the minimal layout is used when the controls no longer fit the available space
                boolean minimal;
                // Both comparisons are strict, so an exact fit counts as minimal. For example, a
                // bottom height of 48 and a center of 200 need more than 296.
                if (availableWidth > minWidth && availableHeight > bottomHeight * 2 + centerContentHeight) {
                    minimal = false;
                } else {
                    minimal = true;
                }
                // Work is posted only when minimal flips, so repeated layouts with the same result
                // queue nothing. Posting moves the change out of the current layout pass.
                if (layoutManager.A != minimal) {
                    layoutManager.A = minimal;
                    v.post(new i1.r_2(layoutManager, 1));
                }
                boolean widthChanged = right - left != oldRight - oldLeft;
                // This reads A after the possible flip above, so it runs only in the full layout.
                if (!layoutManager.A && widthChanged) {
                    v.post(new i1.r_2(layoutManager, 2));
                }
            }
            default -> {
                if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
                    io.sentry.android.replay.G replayRecorder = (io.sentry.android.replay.G) this.target;
                    // A cleared weak reference compares as null, so the view is not re-recorded.
                    WeakReference weakReference = (WeakReference) B4.j_2.g0(replayRecorder.l);
                    if (P4.h.a(v, weakReference != null ? (View) weakReference.get() : null)) {
                        replayRecorder.i(v);
                    }
                }
            }
        }
    }
}
