/*
 * A Runnable posted for a RecyclerView, doing one of two jobs chosen by kind. Kind 0 applies
 * queued adapter updates once the list has finished its first layout. Any other kind starts the
 * DefaultItemAnimator's queued animations in a fixed order: removals first, then moves and changes
 * delayed until removals end, then additions delayed until all of those end. Each batch is copied
 * out of its pending list before it starts, so items queued later form a new batch.
 */
package recyclerview;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import viewcompat.ViewCompatApi;
import viewcompat.ViewCompatState;

public final class RecyclerRunnable implements Runnable {
    public final int kind;
    public final RecyclerView recyclerView;

    public RecyclerRunnable(int kind, RecyclerView recyclerView) {
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        switch (this.kind) {
            case 0:
                // Nothing is done until the first layout has finished, or while a layout is
                // already requested.
                if (recyclerView.mFirstLayoutComplete && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.mIsAttached) {
                        recyclerView.requestLayout();
                    } else if (recyclerView.mLayoutSuppressed) {
                        recyclerView.mLayoutWasDefered = true;
                    } else {
                        recyclerView.consumePendingUpdateOperations();
                    }
                }
                break;
            default:
                // Runs the pending remove, move, change and add animations in sequence
                ItemAnimator itemAnimator = recyclerView.mItemAnimator;
                if (itemAnimator != null) {
                    final DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) itemAnimator;
                    ArrayList arrayList = defaultItemAnimator.pendingRemovals;
                    boolean isEmpty = arrayList.isEmpty();
                    ArrayList arrayList2 = defaultItemAnimator.pendingMoves;
                    boolean isEmpty2 = arrayList2.isEmpty();
                    ArrayList arrayList3 = defaultItemAnimator.pendingChanges;
                    boolean isEmpty3 = arrayList3.isEmpty();
                    ArrayList arrayList4 = defaultItemAnimator.pendingAdditions;
                    boolean isEmpty4 = arrayList4.isEmpty();
                    // When all four pending lists are empty there is nothing to start, but the
                    // posted flag below is still reset.
                    if (!isEmpty || !isEmpty2 || !isEmpty4 || !isEmpty3) {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            final RecyclerItemHolder holder = (RecyclerItemHolder) it.next();
                            final View view = holder.itemView;
                            final ViewPropertyAnimator animate = view.animate();
                            defaultItemAnimator.removeAnimations.add(holder);
                            // Each removal fades to alpha 0 over removeDuration and starts at
                            // once; the holder is tracked in removeAnimations until the listener
                            // handles the end.
                            animate.setDuration(defaultItemAnimator.removeDuration).alpha(0.0f).setListener(new RemoveAnimationListener(defaultItemAnimator, holder, animate, view)).start();
                        }
                        arrayList.clear();
                        if (!isEmpty2) {
                            final ArrayList arrayList5 = new ArrayList();
                            arrayList5.addAll(arrayList2);
                            // Moves go into a new list kept in movesList and the pending list is
                            // cleared, so moves queued after this run are not mixed into the batch
                            // now running.
                            defaultItemAnimator.movesList.add(arrayList5);
                            arrayList2.clear();
                            PendingAnimationRunner moveRunner = new PendingAnimationRunner(defaultItemAnimator, arrayList5, 0);
                            // With removals in flight, moves wait removeDuration so rows slide
                            // only after the removed ones have faded; the delay is posted on the
                            // first move's view.
                            if (!isEmpty) {
                                View view2 = ((MoveInfo) arrayList5.get(0)).holder.itemView;
                                WeakHashMap weakHashMap = ViewCompatState.animatorMap;
                                ViewCompatApi.postOnAnimationDelayed(view2, moveRunner, defaultItemAnimator.removeDuration);
                            } else {
                                moveRunner.run();
                            }
                        }
                        if (!isEmpty3) {
                            final ArrayList arrayList6 = new ArrayList();
                            arrayList6.addAll(arrayList3);
                            defaultItemAnimator.changesList.add(arrayList6);
                            arrayList3.clear();
                            PendingAnimationRunner changeRunner = new PendingAnimationRunner(defaultItemAnimator, arrayList6, 1);
                            // Changes follow the same rule as moves, posted on the first change's
                            // old holder view.
                            if (!isEmpty) {
                                View view3 = ((ChangeInfo) arrayList6.get(0)).oldHolder.itemView;
                                WeakHashMap weakHashMap2 = ViewCompatState.animatorMap;
                                ViewCompatApi.postOnAnimationDelayed(view3, changeRunner, defaultItemAnimator.removeDuration);
                            } else {
                                changeRunner.run();
                            }
                        }
                        if (!isEmpty4) {
                            final ArrayList arrayList7 = new ArrayList();
                            arrayList7.addAll(arrayList4);
                            defaultItemAnimator.additionsList.add(arrayList7);
                            arrayList4.clear();
                            PendingAnimationRunner addRunner = new PendingAnimationRunner(defaultItemAnimator, arrayList7, 2);
                            if (!isEmpty || !isEmpty2 || !isEmpty3) {
                                // Additions wait for the longest of the move and change animations
                                // plus any removal. For example, with removeDuration 120,
                                // moveDuration 250 and no changes, additions start after 250 + 120
                                // = 370 ms.
                                long max = Math.max(!isEmpty2 ? defaultItemAnimator.moveDuration : 0L, !isEmpty3 ? defaultItemAnimator.changeDuration : 0L);
                                if (!isEmpty) {
                                    max += defaultItemAnimator.removeDuration;
                                }
                                View view4 = ((RecyclerItemHolder) arrayList7.get(0)).itemView;
                                WeakHashMap weakHashMap3 = ViewCompatState.animatorMap;
                                ViewCompatApi.postOnAnimationDelayed(view4, addRunner, max);
                            } else {
                                addRunner.run();
                            }
                        }
                    }
                }
                // Cleared so that a new animator run can be posted once more animations are
                // queued.
                recyclerView.mPostedAnimatorRunner = false;
                break;
        }
    }
}
