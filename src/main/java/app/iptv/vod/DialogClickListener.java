/*
 * Handles clicks in three kinds of dialog. Kinds 0 and 1 run a stored no-argument callback. Every
 * other kind treats the target as a LivePlayerActivity and switches playback to the quality
 * variant at the clicked position. That switch copies the variant's stream id, name, icon, number
 * and label into the activity, rebuilds the stream URL through the repository, refreshes the
 * channel number, info and logo, reloads the stream, starts an EPG update for positive ids and
 * shows the controls.
 */
package app.iptv.vod;

import com.pelmedor.app.R;
import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import app.auth.XtreamRepository;

import app.iptv.channels.EpgDisplayUpdater;
import app.iptv.channels.QualityVariant;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pelmedor.app.iptv.ui.live.LivePlayerActivity;

import com.pelmedor.app.databinding.ActivityLivePlayerBinding;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. The constructor does not check it, so any value other than 0
     * or 1 takes the quality-variant branch and requires target to be a LivePlayerActivity.
     */
    public final int kind;
    /**
     * Holds a Function0 for kinds 0 and 1 and the LivePlayerActivity for any other kind. A target
     * of the wrong type fails with ClassCastException on the click, not at construction.
     */
    public final Object target;

    public DialogClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;

        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 run the same code; they differ only in the callback they were
                // built with and the name used in the null check.
                Function0 onContinue = (Function0) target;
                Intrinsics.checkNotNullParameter(onContinue, "$onContinue");
                onContinue.invoke();
                return;

            case 1:
                Function0 onRestart = (Function0) target;
                Intrinsics.checkNotNullParameter(onRestart, "$onRestart");
                onRestart.invoke();
                return;

            default:
                LivePlayerActivity activity = (LivePlayerActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // getOrNull returns null when which is outside qualityVariants, so such a click
                // does nothing and the dialog stays open.
                QualityVariant variant = (QualityVariant) CollectionsKt.getOrNull(activity.qualityVariants, which);
                if (variant != null) {
                    dialog.dismiss();

                    // Picking the variant that is already playing only dismisses the dialog. The
                    // fields are assigned first because buildLiveUrl below is given the new
                    // currentStreamId.
                    if (variant.streamId != activity.currentStreamId) {
                        activity.currentStreamId = variant.streamId;
                        activity.currentName = variant.name;
                        activity.currentIcon = variant.icon;
                        activity.currentNum = variant.num;
                        activity.currentLabel = variant.label;

                        XtreamRepository repo = activity.repository;
                        if (repo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("repository");
                            throw null;
                        }

                        activity.streamUrl = repo.buildLiveUrl(activity.currentStreamId, repo.resolveOutputFormat());
                        activity.currentTitle = activity.resolveTitle();
                        // The position is reset to 0 before reloadStream is called further down.
                        activity.playbackPosition = 0;
                        activity.controls.refresh();

                        ActivityLivePlayerBinding binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // A blank number clears the text; for example, number "7" shows "Canal 7".
                        binding.tvChannelNumber.setText(!StringsKt.isBlank(activity.currentNum)
                                ? "Canal " + activity.currentNum
                                : "");

                        activity.updateChannelInfo();

                        // The logo is loaded only for a non-blank icon, with ic_channels as both
                        // placeholder and error image. Otherwise the image view is not touched and
                        // keeps what it showed before.
                        if (!StringsKt.isBlank(activity.currentIcon)) {
                            RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(activity)
                                    .load(activity.currentIcon)
                                    .placeholder(R.drawable.ic_channels))
                                    .error(R.drawable.ic_channels);
                            ActivityLivePlayerBinding logoBinding = activity.binding;
                            if (logoBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            request.into(logoBinding.imgChannelLogo);
                        }

                        activity.reloadStream();

                        // The EPG update runs only for a positive stream id. It is launched in the
                        // activity's lifecycle scope, so it is cancelled when the activity is
                        // destroyed.
                        if (activity.currentStreamId > 0) {
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EpgDisplayUpdater(activity, null));
                        }

                        activity.showControls();
                    }
                }
        }
    }
}
