/*
 * Packs a deferred action into a zero-argument Kotlin function. The constructor stores a target
 * object, a kind selector and a payload. invoke casts the target and payload according to the
 * kind, calls the matching open or load method, and returns Unit. The parental click handlers
 * build it with kinds 0 to 3 and pass it to ParentalPinDialog.requestPin instead of opening the
 * item directly. The kind and the runtime types must agree, because each case casts without
 * checking and a mismatch throws ClassCastException.
 */
package app.home.loader;

import com.pelmedor.app.iptv.model.Category;
import com.pelmedor.app.iptv.model.LiveStream;
import com.pelmedor.app.iptv.model.SeriesItem;
import com.pelmedor.app.iptv.model.VodStream;
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity;
import com.pelmedor.app.iptv.ui.home.theme8.PlatformContentActivity;
import com.pelmedor.app.iptv.ui.search.SearchActivity;
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity;
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity;

import app.channel.search.ContentAdapter;

public final class ActivityCallbackFunction extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {
    /**
     * Picks the branch in invoke. Kinds 0-1 go to the home activity, 2-3 to the platform activity,
     * 4-5 to the adapter's extra function, 6-8 to the search activity and 9 to the series browser.
     * Any other value, negatives included, goes to the VOD browser.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Arguments come in the order target, kind, payload. super(0) declares arity zero, as required
     * for a Function0.
     */
    public ActivityCallbackFunction(Object target, int kind, Object payload) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int terminator;
        Object target = this.target;
        Object payload = this.payload;
        // Each case returns Unit right after its single call. Only the default branch catches
        // values outside 0 to 9, so an unknown kind treats the target as a VodBrowserActivity and
        // the payload as a Category.
        switch (this.kind) {
            case 0:
                terminator = HomeTheme8Activity.CLASS_INIT;
                ((HomeTheme8Activity) target).openVod((VodStream) payload);
                return kotlin.Unit.INSTANCE;
            case 1:
                terminator = HomeTheme8Activity.CLASS_INIT;
                ((HomeTheme8Activity) target).openSeries((SeriesItem) payload);
                return kotlin.Unit.INSTANCE;
            case 2:
                terminator = PlatformContentActivity.FILTER_NONE;
                ((PlatformContentActivity) target).openVod((VodStream) payload);
                return kotlin.Unit.INSTANCE;
            case 3:
                terminator = PlatformContentActivity.FILTER_NONE;
                ((PlatformContentActivity) target).openSeries((SeriesItem) payload);
                return kotlin.Unit.INSTANCE;
            // The adapter's extra must be a Function1, or the cast fails.
            case 4:
                ((kotlin.jvm.functions.Function1) ((ContentAdapter) target).extra)
                        .invoke((VodStream) payload);
                return kotlin.Unit.INSTANCE;
            case 5:
                ((kotlin.jvm.functions.Function1) ((ContentAdapter) target).extra)
                        .invoke((SeriesItem) payload);
                return kotlin.Unit.INSTANCE;
            case 6:
                terminator = SearchActivity.CLASS_INIT;
                ((SearchActivity) target).openLiveStream((LiveStream) payload);
                return kotlin.Unit.INSTANCE;
            case 7:
                terminator = SearchActivity.CLASS_INIT;
                ((SearchActivity) target).openVod((VodStream) payload);
                return kotlin.Unit.INSTANCE;
            case 8:
                terminator = SearchActivity.CLASS_INIT;
                ((SearchActivity) target).openSeries((SeriesItem) payload);
                return kotlin.Unit.INSTANCE;
            case 9:
                terminator = SeriesBrowserActivity.NO_POSITION;
                ((SeriesBrowserActivity) target).loadCategory((Category) payload);
                return kotlin.Unit.INSTANCE;
            default:
                terminator = VodBrowserActivity.NO_POSITION;
                ((VodBrowserActivity) target).loadCategory((Category) payload);
                return kotlin.Unit.INSTANCE;
        }
    }
}
