/*
 * Routes a click to one action chosen by kind, which is fixed at construction together with owner
 * and target. Most branches cast owner to an adapter and pass target, the clicked item, to that
 * adapter's callback. Others open a renewal payment link, build a PIN digit by digit, close a
 * dialog before continuing, or read a row position at click time. owner and target must have the
 * types the kind's branch casts to, or the click throws ClassCastException.
 */
package app.channel.search;

import app.auth.NoticeInfo;
import com.pelmedor.app.iptv.data.PlaylistRenewalInfo;
import category.CategoryAdapter;
import app.home.HomeRenewalController;
import app.home.loader.StreamingPlatform;
import adapters.LiveStreamAdapter;
import app.parental.ParentalPinDialog;
import app.player.menu.GenreViewHolder;
import app.player.menu.SeriesEpisodeViewHolder;
import app.player.menu.SeriesEpisodesAdapter;
import app.player.menu.MediaListAdapter;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelmedor.app.iptv.model.FootballMatch;
import com.pelmedor.app.iptv.model.LiveStream;
import com.pelmedor.app.iptv.model.MatchChannel;
import com.pelmedor.app.iptv.model.SeriesItem;
import com.pelmedor.app.iptv.model.VodStream;
import com.pelmedor.app.iptv.model.tmdb.TmdbCastMember;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Kinds 0 to 14 each have their own branch, and every other value takes the default branch.
     */
    public final int kind;
    /**
     * Usually the adapter or view holder whose callback fires. In kind 3 it is the renewal info,
     * and in kind 10 it is the dialog.
     */
    public final Object owner;
    /**
     * The clicked item, or a second object such as the renewal controller, the continuation, the
     * PIN digit or the parent adapter, depending on kind.
     */
    public final Object target;

    public ClickHandler(Object client, int kind, Object sub) {
        this.kind = kind;
        this.owner = client;
        this.target = sub;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kinds 0, 5, 6, 7 and 11 each hand target to ContentAdapter.extra, which is cast to a
            // one-argument function only when the click happens. The item type differs per kind:
            // channel, VOD, series, platform or cast member.
            case 0:
                ContentAdapter contentAdapter = (ContentAdapter) this.owner;
                Intrinsics.checkNotNullParameter(contentAdapter, "this$0");
                MatchChannel matchChannel = (MatchChannel) this.target;
                Intrinsics.checkNotNullParameter(matchChannel, "$channel");
                ((Function1) contentAdapter.extra).invoke(matchChannel);
                return;
            // Only the day's index reaches the listener, not the GamesDay object.
            case 1:
                GamesDayAdapter gamesDayAdapter = (GamesDayAdapter) this.owner;
                Intrinsics.checkNotNullParameter(gamesDayAdapter, "this$0");
                GamesDay gamesDay = (GamesDay) this.target;
                Intrinsics.checkNotNullParameter(gamesDay, "$day");
                gamesDayAdapter.listener.invoke(gamesDay.index);
                return;
            case 2:
                MatchAdapter matchAdapter = (MatchAdapter) this.owner;
                Intrinsics.checkNotNullParameter(matchAdapter, "this$0");
                FootballMatch footballMatch = (FootballMatch) this.target;
                Intrinsics.checkNotNullParameter(footballMatch, "$match");
                matchAdapter.listener.invoke(footballMatch);
                return;
            // When the renewal info has no payment link, the click does nothing at all, and the
            // dialog stays open.
            case 3:
                PlaylistRenewalInfo renewalInfo = (PlaylistRenewalInfo) this.owner;
                Intrinsics.checkNotNullParameter(renewalInfo, "$info");
                HomeRenewalController homeRenewalController = (HomeRenewalController) this.target;
                Intrinsics.checkNotNullParameter(homeRenewalController, "this$0");
                String paymentLink = renewalInfo.paymentLink;
                if (paymentLink != null) {
                    Context context = homeRenewalController.activity;
                    Intrinsics.checkNotNullParameter(context, "context");
                    // The device counts as TV when its UI mode type is television (4) or it
                    // reports the leanback feature. A missing UiModeManager leaves only the
                    // feature check.
                    Object systemService = context.getSystemService("uimode");
                    UiModeManager uiModeManager = systemService instanceof UiModeManager ? (UiModeManager) systemService : null;
                    // On TV devices the link is not opened; the dialog is only dismissed.
                    if ((uiModeManager == null || uiModeManager.getCurrentModeType() != 4) ? context.getPackageManager().hasSystemFeature("android.software.leanback") : true) {
                        Dialog dialog = homeRenewalController.dialog;
                        if (dialog != null) {
                            dialog.dismiss();
                            return;
                        }
                        return;
                    }
                    // On other devices the link opens through an ACTION_VIEW intent and then the
                    // dialog closes. A null dialog is skipped.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(paymentLink)));
                    Dialog dialog = homeRenewalController.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        return;
                    }
                    return;
                }
                return;
            // Kinds 4, 8, 14 and the default branch call a typed listener field directly instead
            // of casting extra.
            case 4:
                LiveStreamAdapter liveStreamAdapter = (LiveStreamAdapter) this.owner;
                Intrinsics.checkNotNullParameter(liveStreamAdapter, "this$0");
                LiveStream liveStream = (LiveStream) this.target;
                Intrinsics.checkNotNullParameter(liveStream, "$item");
                liveStreamAdapter.listener.invoke(liveStream);
                return;
            case 5:
                ContentAdapter vodAdapter = (ContentAdapter) this.owner;
                Intrinsics.checkNotNullParameter(vodAdapter, "this$0");
                VodStream vodStream = (VodStream) this.target;
                Intrinsics.checkNotNullParameter(vodStream, "$item");
                ((Function1) vodAdapter.extra).invoke(vodStream);
                return;
            case 6:
                ContentAdapter seriesAdapter = (ContentAdapter) this.owner;
                Intrinsics.checkNotNullParameter(seriesAdapter, "this$0");
                SeriesItem seriesItem = (SeriesItem) this.target;
                Intrinsics.checkNotNullParameter(seriesItem, "$item");
                ((Function1) seriesAdapter.extra).invoke(seriesItem);
                return;
            case 7:
                ContentAdapter platformAdapter = (ContentAdapter) this.owner;
                Intrinsics.checkNotNullParameter(platformAdapter, "this$0");
                StreamingPlatform streamingPlatform = (StreamingPlatform) this.target;
                Intrinsics.checkNotNullParameter(streamingPlatform, "$platform");
                ((Function1) platformAdapter.extra).invoke(streamingPlatform);
                return;
            case 8:
                MediaListAdapter mediaListAdapter = (MediaListAdapter) this.owner;
                Intrinsics.checkNotNullParameter(mediaListAdapter, "this$0");
                NoticeInfo noticeInfo = (NoticeInfo) this.target;
                Intrinsics.checkNotNullParameter(noticeInfo, "$notice");
                mediaListAdapter.listener.invoke(noticeInfo);
                return;
            // A digit is appended only while fewer than four are held, and the dots are redrawn
            // after each append. With "123" entered, pressing 4 gives "1234" and submits at once.
            // Any press while four digits are held changes nothing.
            case 9:
                ParentalPinDialog parentalPinDialog = (ParentalPinDialog) this.owner;
                Intrinsics.checkNotNullParameter(parentalPinDialog, "this$0");
                String digit = (String) this.target;
                Intrinsics.checkNotNullParameter(digit, "$digit");
                if (((StringBuilder) parentalPinDialog.pinEntry).length() < 4) {
                    ((StringBuilder) parentalPinDialog.pinEntry).append(digit);
                    parentalPinDialog.updateDots();
                    if (((StringBuilder) parentalPinDialog.pinEntry).length() == 4) {
                        parentalPinDialog.submitPin();
                        return;
                    }
                    return;
                }
                return;
            // Dismisses the dialog first, then runs onContinue.
            case 10:
                Dialog dialog = (Dialog) this.owner;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Function0 onContinue = (Function0) this.target;
                Intrinsics.checkNotNullParameter(onContinue, "$onContinue");
                dialog.dismiss();
                onContinue.invoke();
                return;
            case 11:
                ContentAdapter castAdapter = (ContentAdapter) this.owner;
                Intrinsics.checkNotNullParameter(castAdapter, "this$0");
                TmdbCastMember tmdbCastMember = (TmdbCastMember) this.target;
                Intrinsics.checkNotNullParameter(tmdbCastMember, "$actor");
                ((Function1) castAdapter.extra).invoke(tmdbCastMember);
                return;
            // The position is read when the click happens rather than when the row was bound, so a
            // moved row reports its current index. -1 means the holder has no adapter position,
            // and then the callback is skipped. Otherwise the callback gets the episode from the
            // adapter's list and its index.
            case 12:
                SeriesEpisodeViewHolder seriesEpisodeViewHolder = (SeriesEpisodeViewHolder) this.owner;
                Intrinsics.checkNotNullParameter(seriesEpisodeViewHolder, "this$0");
                SeriesEpisodesAdapter seriesEpisodesAdapter = (SeriesEpisodesAdapter) this.target;
                Intrinsics.checkNotNullParameter(seriesEpisodesAdapter, "this$1");
                int position = seriesEpisodeViewHolder.getBindingAdapterPosition();
                if (position != -1) {
                    seriesEpisodesAdapter.onEpisodeClick.invoke(seriesEpisodesAdapter.episodes.get(position), Integer.valueOf(position));
                    return;
                }
                return;
            // Selection moves only when the holder still has a position. Clicking the already
            // selected row marks that row changed twice. The listener receives the new index after
            // both rows are marked.
            case 13:
                GenreViewHolder genreViewHolder = (GenreViewHolder) this.owner;
                Intrinsics.checkNotNullParameter(genreViewHolder, "this$0");
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.target;
                Intrinsics.checkNotNullParameter(categoryAdapter, "this$1");
                int genrePosition = genreViewHolder.getBindingAdapterPosition();
                if (genrePosition != -1) {
                    // The old position is saved before overwrite so that both the previously
                    // selected row and the new row are passed to notifyItemChanged.
                    int previousPosition = categoryAdapter.selectedIndex;
                    categoryAdapter.selectedIndex = genrePosition;
                    categoryAdapter.notifyItemChanged(previousPosition);
                    categoryAdapter.notifyItemChanged(genrePosition);
                    ((Function1) categoryAdapter.listener).invoke(Integer.valueOf(genrePosition));
                    return;
                }
                return;
            // Like kind 8, kind 14 and every unlisted kind pass target to
            // MediaListAdapter.listener, with a series item here and a VOD item in the default
            // branch.
            case 14:
                MediaListAdapter seriesListAdapter = (MediaListAdapter) this.owner;
                Intrinsics.checkNotNullParameter(seriesListAdapter, "this$0");
                SeriesItem seriesEntry = (SeriesItem) this.target;
                Intrinsics.checkNotNullParameter(seriesEntry, "$item");
                seriesListAdapter.listener.invoke(seriesEntry);
                return;
            default:
                MediaListAdapter vodListAdapter = (MediaListAdapter) this.owner;
                Intrinsics.checkNotNullParameter(vodListAdapter, "this$0");
                VodStream vodItem = (VodStream) this.target;
                Intrinsics.checkNotNullParameter(vodItem, "$item");
                vodListAdapter.listener.invoke(vodItem);
                return;
        }
    }
}
