package app.iptv.vod;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.WatchProgress;

import app.player.menu.EpisodeAdapter;

import com.pelmedor.app.iptv.model.SeriesEpisodeInfo;
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity;
import com.pelmedor.app.iptv.ui.vod.VodPlayerActivity;

import favorites.FavoritesManager;

import media.AudioTrack2;
import media.Episode;
import media.SubtitleTrack;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback shared by several screens. kind picks the branch, and host must be the
 * activity type that branch casts to, or a ClassCastException follows.
 */
public final class VodActionLambda extends P4.i_2 implements Function2 {
    public final int kind;
    public final g.j_2 host;

    public VodActionLambda(g.j_2 hostComponent, int i) {
        super( 2);
        this.kind = i;
        this.host = hostComponent;
    }

    @Override
    public final Object i(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // Case 0 selects a season. The second argument is unboxed but unused.
                int intValue = ((Number) p0).intValue();
                ((Number) p1).intValue();
                VodPlayerActivity vodPlayerActivity = (VodPlayerActivity) this.host;
                vodPlayerActivity.selectedSeason = intValue;
                ArrayList arrayList = vodPlayerActivity.episodes;
                // Only episodes whose season equals the chosen value are kept, in their original
                // order.
                ArrayList arrayList2 = new ArrayList();
                for (Object next : arrayList) {
                    if (((Episode) next).season == intValue) {
                        arrayList2.add(next);
                    }
                }
                EpisodeAdapter episodeAdapter = vodPlayerActivity.episodesAdapter;
                if (episodeAdapter != null) {
                    episodeAdapter.episodes = arrayList2;
                    episodeAdapter.c();
                }
                RecyclerView recyclerView = vodPlayerActivity.rvContent;
                if (recyclerView == null) {
                    P4.h.h("rvContent");
                    throw null;
                }
                // The list is scrolled back to the top before any selection is restored.
                recyclerView.g0(0);
                Episode episode = (Episode) B4.j_2.d0(arrayList, vodPlayerActivity.currentEpisodeIndex);
                // The current episode is highlighted only if it belongs to the chosen season.
                // Otherwise the selection is cleared with -1.
                if (episode != null && episode.season == intValue) {
                    Iterator it = arrayList2.iterator();
                    int index = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1;
                            break;
                        }
                        // Matched by episodeNumber within the filtered list, so with duplicate
                        // numbers the first one wins.
                        if (((Episode) it.next()).episodeNumber == episode.episodeNumber) {
                            break;
                        }
                        index++;
                    }
                    // When no episode matches, the adapter's previous selection is left as it was.
                    if (index >= 0) {
                        EpisodeAdapter episodeAdapter2 = vodPlayerActivity.episodesAdapter;
                        if (episodeAdapter2 != null) {
                            episodeAdapter2.select(index);
                        }
                        View view = vodPlayerActivity.rvContent;
                        if (view != null) {
                            // Scrolling to the matched row is posted, so it runs after the list
                            // has taken the new items.
                            view.post(new VodPlayerScrollRunnable(vodPlayerActivity, index, 6));
                        } else {
                            P4.h.h("rvContent");
                            throw null;
                        }
                    }
                } else {
                    EpisodeAdapter episodeAdapter3 = vodPlayerActivity.episodesAdapter;
                    if (episodeAdapter3 != null) {
                        episodeAdapter3.select(-1);
                    }
                }
                return A4.l_2.b;

            case 1:
                Episode episode2 = (Episode) p0;
                int intValue2 = ((Number) p1).intValue();
                P4.h.e(episode2, "episode");
                ((VodPlayerActivity) this.host).playEpisode(episode2, intValue2);
                return A4.l_2.b;

            case 2:
                // The speed is stored on the activity even when there is no player, so it is kept
                // for later use.
                float floatValue = ((Number) p0).floatValue();
                ((Number) p1).intValue();
                VodPlayerActivity vodPlayerActivity2 = (VodPlayerActivity) this.host;
                vodPlayerActivity2.playbackSpeed = floatValue;
                k0.B_2 exoPlayerImpl = vodPlayerActivity2.player;
                if (exoPlayerImpl != null) {
                    // A Toast length of 0 is LENGTH_SHORT.
                    exoPlayerImpl.Z(new d0.S_2(floatValue));
                }
                Toast.makeText(vodPlayerActivity2, "Velocidade: " + floatValue + "x", 0).show();
                return A4.l_2.b;

            case 3:
                AudioTrack2 audioTrack = (AudioTrack2) p0;
                ((Number) p1).intValue();
                P4.h.e(audioTrack, "track");
                VodPlayerActivity vodPlayerActivity3 = (VodPlayerActivity) this.host;
                k0.B_2 exoPlayerImpl2 = vodPlayerActivity3.player;
                if (exoPlayerImpl2 != null) {
                    w0.p_2 defaultTrackSelector = vodPlayerActivity3.trackSelector;
                    if (defaultTrackSelector != null) {
                        try {
                            d0.p0_2 currentTracks = exoPlayerImpl2.F();
                            P4.h.d(currentTracks, "getCurrentTracks(...)");
                            ArrayList arrayList3 = new ArrayList();
                            // groupIndex counts only the groups whose type code is 1, not every
                            // group in the current tracks.
                            for (Object next2 : currentTracks.f) {
                                if (((d0.o0_2) next2).g.h == 1) {
                                    arrayList3.add(next2);
                                }
                            }
                            // Out-of-range or negative group and track indexes are ignored
                            // silently, with no toast.
                            if (audioTrack.groupIndex >= 0) {
                                if (arrayList3.size() > audioTrack.groupIndex) {
                                    d0.o0_2 trackGroupInfo = (d0.o0_2) arrayList3.get(audioTrack.groupIndex);
                                    if (audioTrack.trackIndex >= 0 && trackGroupInfo.f > audioTrack.trackIndex) {
                                        d0.j0_2 trackOverride = new d0.j0_2(trackGroupInfo.g, audioTrack.trackIndex);
                                        w0.i_2 parameters = defaultTrackSelector.f();
                                        parameters.getClass();
                                        w0.h trackSelectionParametersBuilder = new w0.h(parameters);
                                        trackSelectionParametersBuilder.g(trackOverride);
                                        defaultTrackSelector.b(new w0.i_2(trackSelectionParametersBuilder));
                                        Toast.makeText(vodPlayerActivity3, "Áudio: " + audioTrack.label(), 0).show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return A4.l_2.b;

            case 4:
                SubtitleTrack subtitleTrack = (SubtitleTrack) p0;
                ((Number) p1).intValue();
                P4.h.e(subtitleTrack, "track");
                VodPlayerActivity vodPlayerActivity4 = (VodPlayerActivity) this.host;
                k0.B_2 exoPlayerImpl3 = vodPlayerActivity4.player;
                if (exoPlayerImpl3 != null) {
                    w0.p_2 defaultTrackSelector2 = vodPlayerActivity4.trackSelector;
                    if (defaultTrackSelector2 != null) {
                        try {
                            // The "off" entry needs no group or track index; it only applies
                            // k(true).
                            if (subtitleTrack.isOff) {
                                w0.i_2 parameters2 = defaultTrackSelector2.f();
                                parameters2.getClass();
                                w0.h trackSelectionParametersBuilder2 = new w0.h(parameters2);
                                trackSelectionParametersBuilder2.k(true);
                                defaultTrackSelector2.b(new w0.i_2(trackSelectionParametersBuilder2));
                                Toast.makeText(vodPlayerActivity4, "Legendas desligadas", 0).show();
                            } else {
                                d0.p0_2 currentTracks2 = exoPlayerImpl3.F();
                                P4.h.d(currentTracks2, "getCurrentTracks(...)");
                                ArrayList arrayList4 = new ArrayList();
                                for (Object next3 : currentTracks2.f) {
                                    // Subtitle indexes count only the groups whose type code is 3.
                                    if (((d0.o0_2) next3).g.h == 3) {
                                        arrayList4.add(next3);
                                    }
                                }
                                if (subtitleTrack.groupIndex >= 0) {
                                    if (arrayList4.size() > subtitleTrack.groupIndex) {
                                        d0.o0_2 trackGroupInfo2 = (d0.o0_2) arrayList4.get(subtitleTrack.groupIndex);
                                        if (subtitleTrack.trackIndex >= 0 && trackGroupInfo2.f > subtitleTrack.trackIndex) {
                                            w0.i_2 parameters3 = defaultTrackSelector2.f();
                                            parameters3.getClass();
                                            w0.h trackSelectionParametersBuilder3 = new w0.h(parameters3);
                                            // Two separate updates are applied: k(false) first,
                                            // then the override. The second builder is created
                                            // from f() after the first update.
                                            trackSelectionParametersBuilder3.k(false);
                                            defaultTrackSelector2.b(new w0.i_2(trackSelectionParametersBuilder3));
                                            d0.j0_2 trackOverride2 = new d0.j0_2(trackGroupInfo2.g, subtitleTrack.trackIndex);
                                            w0.i_2 parameters4 = defaultTrackSelector2.f();
                                            parameters4.getClass();
                                            w0.h trackSelectionParametersBuilder4 = new w0.h(parameters4);
                                            trackSelectionParametersBuilder4.g(trackOverride2);
                                            defaultTrackSelector2.b(new w0.i_2(trackSelectionParametersBuilder4));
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
                return A4.l_2.b;

            default:
                // The default branch serves EpisodeActivity, where the second argument is the
                // clicked position.
                SeriesEpisodeInfo seriesEpisodeInfo = (SeriesEpisodeInfo) p0;
                int intValue3 = ((Number) p1).intValue();
                P4.h.e(seriesEpisodeInfo, "episode");
                EpisodeActivity episodeActivity = (EpisodeActivity) this.host;
                Integer season = seriesEpisodeInfo.getSeason();
                // Missing numbers fall back to season 1 and position+1. With season null,
                // episodeNum null and position 4, the lookup uses season 1, episode 5.
                int seasonNumber = season != null ? season.intValue() : 1;
                Integer episodeNum = seriesEpisodeInfo.getEpisodeNum();
                int episodeNumber = episodeNum != null ? episodeNum.intValue() : intValue3 + 1;
                FavoritesManager favoritesManager = episodeActivity.favoritesManager;
                if (favoritesManager == null) {
                    P4.h.h("favoritesManager");
                    throw null;
                }
                WatchProgress watchProgress = favoritesManager.getEpisodeProgress(episodeActivity.seriesId, seasonNumber, episodeNumber);
                // Without a resumable record, the episode plays with the same flag that the
                // restart choice passes.
                if (watchProgress != null && watchProgress.isResumable()) {
                    // ask whether to resume or restart the episode
                    EpisodeFunction0 onContinue = new EpisodeFunction0(episodeActivity, seriesEpisodeInfo, intValue3, 0);
                    // The positive button resumes (kind 0, flag false), and the negative button
                    // restarts (kind 1, flag true).
                    EpisodeFunction0 onRestart = new EpisodeFunction0(episodeActivity, seriesEpisodeInfo, intValue3, 1);
                    g.h builder = new g.h(episodeActivity);
                    g.d_2 params = builder.a;
                    params.d = params.a.getText(2131886619);
                    params.f = params.a.getText(2131886617);
                    g.h builder2 = builder.setPositiveButton(2131886616, new DialogClickListener(0, onContinue))
                            .setNegativeButton(2131886618, new DialogClickListener(1, onRestart));
                    builder2.a.m = true;
                    builder2.create().show();
                } else {
                    episodeActivity.playEpisode(seriesEpisodeInfo, intValue3, true);
                }
                return A4.l_2.b;
        }
    }
}
