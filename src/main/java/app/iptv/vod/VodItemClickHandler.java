/*
 * Kotlin lambda used as a click callback in the VOD browser. Kind 0 receives a Category and opens
 * it; any other kind receives a VodStream and starts VodDetailsActivity with the stream's fields
 * as extras. Categories matching the favorites or history ids load those lists, and other
 * categories go through a parental PIN check first.
 */
package app.iptv.vod;

import app.auth.ParentalGuard;

import android.content.Context;
import android.content.Intent;

import app.home.loader.ActivityCallbackFunction;

import app.parental.ParentalPinDialog;

import com.pelmedor.app.iptv.model.Category;
import com.pelmedor.app.iptv.model.VodStream;
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity;
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VodItemClickHandler extends Lambda implements Function1 {
    /**
     * Chooses the argument type: invoke casts its argument to Category for 0 and to VodStream
     * otherwise, so a mismatched argument throws ClassCastException.
     */
    public final int kind;
    public final VodBrowserActivity activity;

    public VodItemClickHandler(VodBrowserActivity activity, int i) {
        super(1);
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                Category category = (Category) p0;
                Intrinsics.checkNotNullParameter(category, "category");
                VodBrowserActivity vodBrowserActivity = this.activity;
                // Stored before any branch, so the category stays selected even if the PIN dialog
                // is later cancelled.
                vodBrowserActivity.selectedCategory = category;
                if (Intrinsics.areEqual(category.getCategoryId(), vodBrowserActivity.favoritesCategoryId)) {
                    vodBrowserActivity.loadFavorites();
                } else if (Intrinsics.areEqual(category.getCategoryId(), vodBrowserActivity.historyCategoryId)) {
                    vodBrowserActivity.loadHistory();
                } else {
                    ParentalGuard parentalGuard = vodBrowserActivity.parentalManager;
                    if (parentalGuard == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                        throw null;
                    }
                    String categoryName = category.getCategoryName();
                    // With the PIN disabled nothing is restricted; otherwise a category needs the
                    // PIN only when containsAdultKeyword flags its name.
                    boolean restricted = !parentalGuard.isPinEnabled() ? false : ParentalGuard.containsAdultKeyword(categoryName);
                    if (restricted) {
                        ActivityCallbackFunction activityCallbackFunction = new ActivityCallbackFunction(vodBrowserActivity, 10, category);
                        ParentalGuard parentalGuard2 = vodBrowserActivity.parentalManager;
                        if (parentalGuard2 != null) {
                            // The dialog gets the activity callback built with the category for
                            // its success path and PinCancelCallback for cancel; loadCategory is
                            // not called on this path.
                            new ParentalPinDialog(vodBrowserActivity, parentalGuard2).requestPin(activityCallbackFunction, PinCancelCallback.INSTANCE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                            throw null;
                        }
                    } else {
                        vodBrowserActivity.loadCategory(category);
                    }
                }
                return Unit.INSTANCE;
            default:
                VodStream item = (VodStream) p0;
                Intrinsics.checkNotNullParameter(item, "item");
                Context context = this.activity;
                Intent intent = new Intent(context, VodDetailsActivity.class);
                Integer streamId = item.getStreamId();
                // Missing fields get defaults: a null id sends 0, and a null name, icon or rating
                // sends an empty string.
                intent.putExtra("stream_id", streamId != null ? streamId.intValue() : 0);
                String name = item.getName();
                if (name == null) {
                    name = "";
                }
                intent.putExtra("stream_name", name);
                String streamIcon = item.getStreamIcon();
                if (streamIcon == null) {
                    streamIcon = "";
                }
                intent.putExtra("stream_icon", streamIcon);
                String rating = item.getRating();
                intent.putExtra("stream_rating", rating != null ? rating : "");
                String containerExtension = item.getContainerExtension();
                if (containerExtension == null) {
                    // A null extension falls back to mp4, so a stream without one is sent with
                    // container_extension mp4.
                    containerExtension = "mp4";
                }
                intent.putExtra("container_extension", containerExtension);
                // Started with the activity as context; every branch returns Unit.
                context.startActivity(intent);
                return Unit.INSTANCE;
        }
    }
}
