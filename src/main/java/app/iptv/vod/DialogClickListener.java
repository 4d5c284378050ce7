package app.iptv.vod;

import android.content.DialogInterface;

import app.auth.XtreamRepository;

import app.iptv.channels.EpgDisplayUpdater;
import app.iptv.channels.QualityVariant;

import com.pelmedor.app.iptv.ui.live.LivePlayerActivity;

import databinding.ActivityBinding;

/**
 * Dialog button handler. kinds 0 and 1 run a stored callback; any other kind switches the live
 * stream to the chosen quality variant.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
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
                O4.a_2 onContinue = (O4.a_2) target;
                P4.h.e(onContinue, "$onContinue");
                onContinue.a();
                return;

            case 1:
                O4.a_2 onRestart = (O4.a_2) target;
                P4.h.e(onRestart, "$onRestart");
                onRestart.a();
                return;

            default:
                LivePlayerActivity activity = (LivePlayerActivity) target;
                P4.h.e(activity, "this$0");

                // which is the tapped item's position. If the result is null, the dialog stays
                // open and nothing changes.
                QualityVariant variant = (QualityVariant) B4.j_2.d0(activity.channels, which);
                if (variant != null) {
                    dialog.dismiss();

                    // Choosing the stream already playing only dismisses the dialog; nothing is
                    // reloaded.
                    if (variant.streamId != activity.currentStreamId) {
                        activity.currentStreamId = variant.streamId;
                        activity.currentName = variant.name;
                        activity.currentIcon = variant.icon;
                        activity.currentNum = variant.num;
                        activity.currentLabel = variant.label;

                        XtreamRepository repo = activity.repository;
                        if (repo == null) {
                            P4.h.h("repository");
                            throw null;
                        }

                        // The URL is built after currentStreamId is updated, so it points at the
                        // new variant.
                        activity.streamUrl = repo.buildLiveUrl(activity.currentStreamId, repo.resolveOutputFormat());
                        activity.currentTitle = activity.resolveTitle();
                        // The position is reset before reloadStream runs, so the previous stream's
                        // position is not carried over.
                        activity.playbackPosition = 0;
                        activity.controls.refresh();

                        ActivityBinding binding = activity.binding;
                        if (binding == null) {
                            P4.h.h("binding");
                            throw null;
                        }
                        binding.channelNumberText.setText(!X4.r_2.a0(activity.currentNum)
                                ? d0.h0_2.t("Canal ", activity.currentNum)
                                : "");

                        activity.updateChannelInfo();

                        // The logo request is made only when a0 is false for the icon, and it uses
                        // the same drawable as placeholder and error image.
                        if (!X4.r_2.a0(activity.currentIcon)) {
                            com.bumptech.glide.n_2 request = (com.bumptech.glide.n_2) ((com.bumptech.glide.n_2) com.bumptech.glide.b_2.b(activity)
                                    .d(activity)
                                    .o(activity.currentIcon)
                                    .n(2131231090))
                                    .g(2131231090);
                            ActivityBinding logoBinding = activity.binding;
                            if (logoBinding == null) {
                                P4.h.h("binding");
                                throw null;
                            }
                            request.G(logoBinding.channelLogo);
                        }

                        activity.reloadStream();

                        // Guide data is requested only for positive stream ids.
                        if (activity.currentStreamId > 0) {
                            Y4.w_2.j(androidx.lifecycle.L_2.b(activity), null, new EpgDisplayUpdater(activity, null), 3);
                        }

                        activity.showControls();
                    }
                }
        }
    }
}
