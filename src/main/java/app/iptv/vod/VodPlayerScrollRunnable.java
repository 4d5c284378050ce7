package app.iptv.vod;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.app.iptv.ui.vod.VodPlayerActivity;

/**
 * Posted scroll step: action selects which list gets j0(position).
 */
public final class VodPlayerScrollRunnable implements Runnable {
    public final int action;
    public final VodPlayerActivity activity;
    public final int position;

    /**
     * Argument order is activity, position, action; swapping the two ints scrolls to the action
     * number instead.
     */
    public VodPlayerScrollRunnable(VodPlayerActivity vodPlayerActivity, int i, int i2) {
        this.action = i2;
        this.activity = vodPlayerActivity;
        this.position = i;
    }

    @Override
    public final void run() {
        // position is passed on as it is; no range check is made here.
        int i = this.position;
        com.pelmedor.app.iptv.ui.vod.VodPlayerActivity vodPlayerActivity = this.activity;
        switch (this.action) {
            case 0:
                int i2 = com.pelmedor.app.iptv.ui.vod.VodPlayerActivity.NO_VALUE;
                P4.h.e(vodPlayerActivity, "this$0");
                RecyclerView recyclerView = vodPlayerActivity.rvContent;
                if (recyclerView != null) {
                    // Actions 0, 2, 3, 4, 6 and any value outside 0 to 7 all call j0 on rvContent.
                    recyclerView.j0(i);
                    break;
                } else {
                    P4.h.h("rvContent");
                    throw null;
                }
            case 1:
                int i3 = com.pelmedor.app.iptv.ui.vod.VodPlayerActivity.NO_VALUE;
                P4.h.e(vodPlayerActivity, "this$0");
                RecyclerView recyclerView2 = vodPlayerActivity.rvSeasons;
                if (recyclerView2 != null) {
                    // Actions 1 and 7 call j0 on rvSeasons instead.
                    recyclerView2.j0(i);
                    break;
                } else {
                    P4.h.h("rvSeasons");
                    throw null;
                }
            case 2:
                int i4 = com.pelmedor.app.iptv.ui.vod.VodPlayerActivity.NO_VALUE;
                P4.h.e(vodPlayerActivity, "this$0");
                RecyclerView recyclerView3 = vodPlayerActivity.rvContent;
                if (recyclerView3 != null) {
                    recyclerView3.j0(i);
                    break;
                } else {
                    P4.h.h("rvContent");
                    throw null;
                }
            case 3:
                int i5 = com.pelmedor.app.iptv.ui.vod.VodPlayerActivity.NO_VALUE;
                P4.h.e(vodPlayerActivity, "this$0");
                RecyclerView recyclerView4 = vodPlayerActivity.rvContent;
                if (recyclerView4 != null) {
                    recyclerView4.j0(i);
                    break;
                } else {
                    P4.h.h("rvContent");
                    throw null;
                }
            case 4:
                int i6 = com.pelmedor.app.iptv.ui.vod.VodPlayerActivity.NO_VALUE;
                P4.h.e(vodPlayerActivity, "this$0");
                RecyclerView recyclerView5 = vodPlayerActivity.rvContent;
                if (recyclerView5 != null) {
                    recyclerView5.j0(i);
                    break;
                } else {
                    P4.h.h("rvContent");
                    throw null;
                }
            case 5:
                int i7 = com.pelmedor.app.iptv.ui.vod.VodPlayerActivity.NO_VALUE;
                P4.h.e(vodPlayerActivity, "this$0");
                RecyclerView recyclerView6 = vodPlayerActivity.rvMenuTabs;
                if (recyclerView6 == null) {
                    P4.h.h("rvMenuTabs");
                    throw null;
                }
                // Action 5 scrolls the menu tabs and then tries to focus the tab at position.
                recyclerView6.j0(i);
                RecyclerView recyclerView7 = vodPlayerActivity.rvMenuTabs;
                if (recyclerView7 == null) {
                    P4.h.h("rvMenuTabs");
                    throw null;
                }
                // When no holder or view exists for position, the whole rvMenuTabs gets focus
                // instead, so focus still lands in the tab list.
                recyclerview.Z_2 holder = recyclerView7.I(i);
                if (holder != null) {
                    android.view.View view = holder.a;
                    if (view != null) {
                        view.requestFocus();
                        break;
                    }
                }
                RecyclerView recyclerView8 = vodPlayerActivity.rvMenuTabs;
                if (recyclerView8 != null) {
                    recyclerView8.requestFocus();
                    break;
                } else {
                    P4.h.h("rvMenuTabs");
                    throw null;
                }
            case 6:
                int i8 = com.pelmedor.app.iptv.ui.vod.VodPlayerActivity.NO_VALUE;
                P4.h.e(vodPlayerActivity, "this$0");
                RecyclerView recyclerView9 = vodPlayerActivity.rvContent;
                if (recyclerView9 != null) {
                    recyclerView9.j0(i);
                    break;
                } else {
                    P4.h.h("rvContent");
                    throw null;
                }
            case 7:
                int i9 = com.pelmedor.app.iptv.ui.vod.VodPlayerActivity.NO_VALUE;
                P4.h.e(vodPlayerActivity, "this$0");
                RecyclerView recyclerView10 = vodPlayerActivity.rvSeasons;
                if (recyclerView10 != null) {
                    recyclerView10.j0(i);
                    break;
                } else {
                    P4.h.h("rvSeasons");
                    throw null;
                }
            default:
                int i10 = com.pelmedor.app.iptv.ui.vod.VodPlayerActivity.NO_VALUE;
                P4.h.e(vodPlayerActivity, "this$0");
                RecyclerView recyclerView11 = vodPlayerActivity.rvContent;
                if (recyclerView11 != null) {
                    recyclerView11.j0(i);
                    break;
                } else {
                    P4.h.h("rvContent");
                    throw null;
                }
        }
    }
}
