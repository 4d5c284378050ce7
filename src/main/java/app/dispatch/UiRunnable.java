/*
 * Deferred view work, built with a kind, a target and an argument, and run later from a view's
 * message queue. Kind 4 resizes a cluster view from the screen width and the host's measured size;
 * kind 5 calls a stored callback only if the host is still attached; other kinds do nothing. Each
 * case casts target and argument to its own types, so a mismatched pair fails when run.
 */
package app.dispatch;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

/**
 * Deferred view actions (kinds 4 and 5), chosen by {@code kind}, on a target and an argument.
 */
public final class UiRunnable implements Runnable {

    public final Object target;
    public final int kind;
    public final Object argument;

    public UiRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                {
                    View cluster = (View) this.target;
                    Intrinsics.checkNotNullParameter(cluster, "$cluster");
                    View host = (View) this.argument;
                    Intrinsics.checkNotNullParameter(host, "$host");
                    final android.content.res.Configuration clusterCfg = cluster.getResources().getConfiguration();
                    final int clusterW = clusterCfg.screenWidthDp;
                    final android.view.ViewGroup.LayoutParams clp = cluster.getLayoutParams();
                    if (clp != null) {
                        // screenWidthDp is in dp: a width of 640 fills the parent, 960 takes the
                        // host-relative size.
                        if (clusterW < 700) {
                            // Narrow screen: fill the parent.
                            if (clp.width != -1 || clp.height != -1) {
                                // -1 is MATCH_PARENT; the params are set again only when something
                                // changed, which avoids a fresh layout request on every run.
                                clp.width = -1;
                                clp.height = -1;
                                cluster.setLayoutParams(clp);
                            }
                        } else {
                            // Wide screen: size relative to the host, centered.
                            int hostW = host.getWidth();
                            int hostH = host.getHeight();
                            // An unmeasured host reports 0, and then nothing changes on this run.
                            if (hostW > 0 && hostH > 0) {
                                // A 1920x1080 host gives 1228x669, as 1228.8 and 669.6 are
                                // truncated; the floor of 1 keeps a very small host from giving a
                                // zero size.
                                int w = (int) (hostW * 0.64f);
                                if (w < 1) w = 1;
                                int h = (int) (hostH * 0.62f);
                                if (h < 1) h = 1;
                                if (clp.width != w || clp.height != h) {
                                    clp.width = w;
                                    clp.height = h;
                                    // Only FrameLayout params carry a gravity; other params are
                                    // resized without centering.
                                    if (clp instanceof FrameLayout.LayoutParams) {
                                        ((FrameLayout.LayoutParams) clp).gravity = Gravity.CENTER;
                                    }
                                    cluster.setLayoutParams(clp);
                                }
                            }
                        }
                    }
                    return;
                }

            case 5:
                View view = (View) this.target;
                Intrinsics.checkNotNullParameter(view, "$host");
                Function0 clickCallback = (Function0) this.argument;
                Intrinsics.checkNotNullParameter(clickCallback, "$applyStyled");
                // A host detached before the post ran gets no call.
                if (view.isAttachedToWindow()) {
                    clickCallback.invoke();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
