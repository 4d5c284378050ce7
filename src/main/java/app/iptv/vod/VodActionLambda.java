/*
 * Two-argument selection callback whose kind picks one of six actions. Kinds 0 to 4 act on a
 * VodPlayerActivity: they filter the episode list by season, play an episode, set the playback
 * speed, or switch the audio or subtitle track through the DefaultTrackSelector. Any other kind
 * acts on an EpisodeActivity and either plays an episode directly or first asks whether to resume
 * it. Each branch casts host, so the host's class must match the kind. The track branches rebuild
 * the selector parameters from the current ones, which keeps other settings, and they print any
 * exception instead of rethrowing it.
 */
package app.iptv.vod;

import com.pelmedor.app.R;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.WatchProgress;

import app.player.menu.EpisodeAdapter;

import com.pelmedor.app.iptv.model.SeriesEpisodeInfo;
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity;
import com.pelmedor.app.iptv.ui.vod.VodPlayerActivity;

import com.pelmedor.app.iptv.data.FavoritesManager;

import media.AudioTrack2;
import media.Episode;
import media.SubtitleTrack;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VodActionLambda extends Lambda implements SelectionCallback {
    public final int kind;
    public final AppCompatActivity host;

    public VodActionLambda(AppCompatActivity hostComponent, int i) {
        // Arity 2. Every branch casts p1 to Number, even where its value is ignored, so a
        // non-Number p1 fails with ClassCastException.
        super( 2);
        this.kind = i;
        this.host = hostComponent;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // p0 is the season number; p1 is cast but its value is not used.
                int intValue = ((Number) p0).intValue();
                ((Number) p1).intValue();
                VodPlayerActivity vodPlayerActivity = (VodPlayerActivity) this.host;
                // selectedSeason is stored before filtering. The filtered list keeps the order of
                // the full episodes list.
                vodPlayerActivity.selectedSeason = intValue;
                ArrayList arrayList = vodPlayerActivity.episodes;
                ArrayList arrayList2 = new ArrayList();
                for (Object next : arrayList) {
                    if (((Episode) next).season == intValue) {
                        arrayList2.add(next);
                    }
                }
                EpisodeAdapter episodeAdapter = vodPlayerActivity.episodesAdapter;
                // A null adapter skips the list update. rvContent, however, must be initialised,
                // or the lateinit exception is thrown.
                if (episodeAdapter != null) {
                    episodeAdapter.items = arrayList2;
                    episodeAdapter.notifyDataSetChanged();
                }
                RecyclerView recyclerView = vodPlayerActivity.rvContent;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvContent");
                    throw null;
                }
                recyclerView.scrollToPosition(0);
                // currentEpisodeIndex indexes the full episodes list, not the filtered one. An
                // out-of-range index gives null and leads to select(-1).
                Episode episode = (Episode) CollectionsKt.getOrNull(arrayList, vodPlayerActivity.currentEpisodeIndex);
                if (episode != null && episode.season == intValue) {
                    // Linear search by episodeNumber that yields a position in the filtered list,
                    // or -1 if nothing matches. For example, filtered episodes numbered 1, 2 and 3
                    // with current episode 3 give index 2.
                    Iterator it = arrayList2.iterator();
                    int index = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (((Episode) it.next()).episodeNumber == episode.episodeNumber) {
                            break;
                        }
                        index++;
                    }
                    // When the current episode belongs to this season but no filtered entry has
                    // its number, neither select nor the scroll runnable is called.
                    if (index >= 0) {
                        EpisodeAdapter episodeAdapter2 = vodPlayerActivity.episodesAdapter;
                        if (episodeAdapter2 != null) {
                            episodeAdapter2.select(index);
                        }
                        View view = vodPlayerActivity.rvContent;
                        if (view != null) {
                            // The runnable is posted with the found position, so it runs on the UI
                            // thread after this callback and after scrollToPosition(0).
                            view.post(new VodPlayerScrollRunnable(vodPlayerActivity, index, 6));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("rvContent");
                            throw null;
                        }
                    }
                } else {
                    EpisodeAdapter episodeAdapter3 = vodPlayerActivity.episodesAdapter;
                    if (episodeAdapter3 != null) {
                        // Used when the current episode is absent or belongs to another season.
                        episodeAdapter3.select(-1);
                    }
                }
                return Unit.INSTANCE;

            case 1:
                Episode episode2 = (Episode) p0;
                int intValue2 = ((Number) p1).intValue();
                Intrinsics.checkNotNullParameter(episode2, "episode");
                ((VodPlayerActivity) this.host).playEpisode(episode2, intValue2);
                return Unit.INSTANCE;

            case 2:
                float floatValue = ((Number) p0).floatValue();
                ((Number) p1).intValue();
                VodPlayerActivity vodPlayerActivity2 = (VodPlayerActivity) this.host;
                // The speed is stored even when there is no player. PlaybackParameters(speed)
                // keeps pitch at 1. A float prints with a decimal, so a speed of 2 is shown as
                // "Velocidade: 2.0x".
                vodPlayerActivity2.playbackSpeed = floatValue;
                ExoPlayer exoPlayerImpl = vodPlayerActivity2.player;
                if (exoPlayerImpl != null) {
                    exoPlayerImpl.setPlaybackParameters(new PlaybackParameters(floatValue));
                }
                Toast.makeText(vodPlayerActivity2, "Velocidade: " + floatValue + "x", 0).show();
                return Unit.INSTANCE;

            case 3:
                AudioTrack2 audioTrack = (AudioTrack2) p0;
                ((Number) p1).intValue();
                Intrinsics.checkNotNullParameter(audioTrack, "track");
                VodPlayerActivity vodPlayerActivity3 = (VodPlayerActivity) this.host;
                // Nothing happens, and no toast is shown, when either the player or the track
                // selector is null.
                ExoPlayer exoPlayerImpl2 = vodPlayerActivity3.player;
                if (exoPlayerImpl2 != null) {
                    DefaultTrackSelector defaultTrackSelector = vodPlayerActivity3.trackSelector;
                    if (defaultTrackSelector != null) {
                        try {
                            Tracks currentTracks = exoPlayerImpl2.getCurrentTracks();
                            Intrinsics.checkNotNullExpressionValue(currentTracks, "getCurrentTracks(...)");
                            ArrayList arrayList3 = new ArrayList();
                            for (Object next2 : currentTracks.getGroups()) {
                                // Type 1 is C.TRACK_TYPE_AUDIO. groupIndex counts only audio
                                // groups, in current-track order; for example, with groups video,
                                // audio, audio, groupIndex 1 means the second audio group.
                                if (((Tracks.Group) next2).getType() == 1) {
                                    arrayList3.add(next2);
                                }
                            }
                            if (audioTrack.groupIndex >= 0) {
                                if (arrayList3.size() > audioTrack.groupIndex) {
                                    Tracks.Group trackGroupInfo = (Tracks.Group) arrayList3.get(audioTrack.groupIndex);
                                    // Indexes out of range are ignored without a toast.
                                    if (audioTrack.trackIndex >= 0 && trackGroupInfo.length > audioTrack.trackIndex) {
                                        TrackSelectionOverride trackOverride = new TrackSelectionOverride(trackGroupInfo.getMediaTrackGroup(), audioTrack.trackIndex);
                                        DefaultTrackSelector.Parameters parameters = defaultTrackSelector.getParameters();
                                        DefaultTrackSelector.Parameters.Builder trackSelectionParametersBuilder = parameters.buildUpon();
                                        // setOverrideForType replaces any existing override for
                                        // the audio track type.
                                        trackSelectionParametersBuilder.setOverrideForType(trackOverride);
                                        defaultTrackSelector.setParameters(trackSelectionParametersBuilder.build());
                                        Toast.makeText(vodPlayerActivity3, "Áudio: " + audioTrack.label(), 0).show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Failures in the lookup or the selector update are printed, and the
                            // callback still returns Unit.
                            e.printStackTrace();
                        }
                    }
                }
                return Unit.INSTANCE;

            case 4:
                SubtitleTrack subtitleTrack = (SubtitleTrack) p0;
                ((Number) p1).intValue();
                Intrinsics.checkNotNullParameter(subtitleTrack, "track");
                VodPlayerActivity vodPlayerActivity4 = (VodPlayerActivity) this.host;
                ExoPlayer exoPlayerImpl3 = vodPlayerActivity4.player;
                if (exoPlayerImpl3 != null) {
                    DefaultTrackSelector defaultTrackSelector2 = vodPlayerActivity4.trackSelector;
                    if (defaultTrackSelector2 != null) {
                        try {
                            // The "off" entry needs no group or track index; it only applies
                            // setTrackTypeDisabled(TEXT, true).
                            if (subtitleTrack.isOff) {
                                DefaultTrackSelector.Parameters parameters2 = defaultTrackSelector2.getParameters();
                                DefaultTrackSelector.Parameters.Builder trackSelectionParametersBuilder2 = parameters2.buildUpon();
                                trackSelectionParametersBuilder2.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                                defaultTrackSelector2.setParameters(trackSelectionParametersBuilder2.build());
                                Toast.makeText(vodPlayerActivity4, "Legendas desligadas", 0).show();
                            } else {
                                Tracks currentTracks2 = exoPlayerImpl3.getCurrentTracks();
                                Intrinsics.checkNotNullExpressionValue(currentTracks2, "getCurrentTracks(...)");
                                ArrayList arrayList4 = new ArrayList();
                                for (Object next3 : currentTracks2.getGroups()) {
                                    // Type 3 is C.TRACK_TYPE_TEXT, so groupIndex here counts only
                                    // text groups.
                                    if (((Tracks.Group) next3).getType() == 3) {
                                        arrayList4.add(next3);
                                    }
                                }
                                if (subtitleTrack.groupIndex >= 0) {
                                    if (arrayList4.size() > subtitleTrack.groupIndex) {
                                        Tracks.Group trackGroupInfo2 = (Tracks.Group) arrayList4.get(subtitleTrack.groupIndex);
                                        if (subtitleTrack.trackIndex >= 0 && trackGroupInfo2.length > subtitleTrack.trackIndex) {
                                            DefaultTrackSelector.Parameters parameters3 = defaultTrackSelector2.getParameters();
                                            DefaultTrackSelector.Parameters.Builder trackSelectionParametersBuilder3 = parameters3.buildUpon();
                                            // Two separate updates are applied: setTrackTypeDisabled(TEXT, false) first,
                                            // then the override. The second builder is created
                                            // from getParameters() after the first update.
                                            trackSelectionParametersBuilder3.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
                                            // Text must be enabled again because the off entry
                                            // disables the whole text track type, and an override
                                            // does not select tracks of a disabled type.
                                            defaultTrackSelector2.setParameters(trackSelectionParametersBuilder3.build());
                                            TrackSelectionOverride trackOverride2 = new TrackSelectionOverride(trackGroupInfo2.getMediaTrackGroup(), subtitleTrack.trackIndex);
                                            DefaultTrackSelector.Parameters parameters4 = defaultTrackSelector2.getParameters();
                                            DefaultTrackSelector.Parameters.Builder trackSelectionParametersBuilder4 = parameters4.buildUpon();
                                            trackSelectionParametersBuilder4.setOverrideForType(trackOverride2);
                                            defaultTrackSelector2.setParameters(trackSelectionParametersBuilder4.build());
                                            Toast.makeText(vodPlayerActivity4, "Legenda: " + subtitleTrack.label(), 0).show();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                return Unit.INSTANCE;

            default:
                SeriesEpisodeInfo seriesEpisodeInfo = (SeriesEpisodeInfo) p0;
                int intValue3 = ((Number) p1).intValue();
                Intrinsics.checkNotNullParameter(seriesEpisodeInfo, "episode");
                EpisodeActivity episodeActivity = (EpisodeActivity) this.host;
                Integer season = seriesEpisodeInfo.getSeason();
                // A null season counts as season 1, and a null episode number becomes the position
                // plus one; for example, position 4 gives episode 5. Together with seriesId, these
                // values key the progress lookup.
                int seasonNumber = season != null ? season.intValue() : 1;
                Integer episodeNum = seriesEpisodeInfo.getEpisodeNum();
                int episodeNumber = episodeNum != null ? episodeNum.intValue() : intValue3 + 1;
                FavoritesManager favoritesManager = episodeActivity.favoritesManager;
                if (favoritesManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("favoritesManager");
                    throw null;
                }
                WatchProgress watchProgress = favoritesManager.getEpisodeProgress(episodeActivity.seriesId, seasonNumber, episodeNumber);
                if (watchProgress != null && watchProgress.isResumable()) {
                    // ask whether to resume or restart the episode
                    EpisodeFunction0 onContinue = new EpisodeFunction0(episodeActivity, seriesEpisodeInfo, intValue3, 0);
                    EpisodeFunction0 onRestart = new EpisodeFunction0(episodeActivity, seriesEpisodeInfo, intValue3, 1);
                    AlertDialog.Builder builder = new AlertDialog.Builder(episodeActivity);
                    builder.setTitle(R.string.vod_resume_title);
                    builder.setMessage(R.string.vod_resume_message);
                    AlertDialog.Builder builder2 = builder.setPositiveButton(R.string.vod_resume_continue, new DialogClickListener(0, onContinue))
                            .setNegativeButton(R.string.vod_resume_restart, new DialogClickListener(1, onRestart));
                    // A cancelable dialog can be dismissed without choosing, and then nothing
                    // plays.
                    builder2.setCancelable(true);
                    builder2.create().show();
                } else {
                    // With no resumable progress, the episode plays the same way as the restart
                    // button.
                    episodeActivity.playEpisode(seriesEpisodeInfo, intValue3, true);
                }
                return Unit.INSTANCE;
        }
    }
}
