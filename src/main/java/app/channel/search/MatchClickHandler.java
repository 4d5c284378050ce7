/*
 * Callback used by GamesGuideActivity that switches on kind: 0 handles a tapped football match, 1
 * loads a day, and any other kind selects a league. A match without channels shows a long toast, a
 * match with one channel starts playback at once through PlayMatchChannelJob, and a match with
 * several opens a channel list dialog. That dialog's ContentAdapter reports the chosen channel to
 * a CallbackAction, which plays it the same way.
 */
package app.channel.search;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DialogChannelListBinding;
import app.tasks.ScreenRunnable;
import androidx.viewbinding.ViewBindings;

import com.pelmedor.app.iptv.R;
import com.pelmedor.app.iptv.model.FootballMatch;
import com.pelmedor.app.iptv.model.MatchChannel;
import com.pelmedor.app.iptv.ui.games.GamesGuideActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MatchClickHandler extends Lambda implements Function1 {
    public final int kind;
    public final GamesGuideActivity activity;

    public MatchClickHandler(GamesGuideActivity gamesGuideActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = gamesGuideActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                FootballMatch footballMatch = (FootballMatch) obj;
                int tab = GamesGuideActivity.INITIAL_TAB;
                GamesGuideActivity gamesGuideActivity = this.activity;
                int size = footballMatch.getChannels().size();
                if (size == 0) {
                    Toast.makeText(gamesGuideActivity, gamesGuideActivity.getString(R.string.game_no_channels), 1).show();
                } else if (size != 1) {
                    // The layout is inflated without a parent, and each required child is then
                    // checked by hand; i tracks the id being looked up so that the exception can
                    // name the missing view.
                    View linearLayoutInflate = gamesGuideActivity.getLayoutInflater().inflate(R.layout.dialog_channel_list, (ViewGroup) null, false);
                    int i = R.id.recyclerChannels;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(linearLayoutInflate, R.id.recyclerChannels);
                    if (recyclerView != null) {
                        i = R.id.txtMatchTitle;
                        TextView textView = (TextView) ViewBindings.findChildViewById(linearLayoutInflate, R.id.txtMatchTitle);
                        if (textView != null) {
                            DialogChannelListBinding dialogChannelListBinding = new DialogChannelListBinding((LinearLayout) linearLayoutInflate, recyclerView, textView);
                            textView.setText(footballMatch.getTeamA() + " x " + footballMatch.getTeamB());
                            recyclerView.setLayoutManager(new LinearLayoutManager(gamesGuideActivity, 1, false));
                            // With more than five channels the list is held to five rows of 72dp,
                            // e.g. 144px per row at density 2, giving 720px.
                            if (footballMatch.getChannels().size() > 5) {
                                int iFloatValue = (int) (72 * gamesGuideActivity.getResources().getDisplayMetrics().density);
                                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                                layoutParams.height = iFloatValue * 5;
                                recyclerView.setLayoutParams(layoutParams);
                            }
                            Dialog dialog = new Dialog(gamesGuideActivity);
                            // Feature 1 is Window.FEATURE_NO_TITLE, and the transparent
                            // ColorDrawable below lets the layout's own background show.
                            dialog.requestWindowFeature(1);
                            dialog.setContentView((LinearLayout) dialogChannelListBinding.root);
                            Window window = dialog.getWindow();
                            if (window != null) {
                                window.setBackgroundDrawable(new ColorDrawable(0));
                            }
                            recyclerView.setAdapter(new ContentAdapter(footballMatch.getChannels(), new CallbackAction(dialog, 0, gamesGuideActivity)));
                            // Any earlier dialog is dismissed before the new one is stored, so the
                            // activity tracks only one open list.
                            Dialog previousDialog = gamesGuideActivity.dialog;
                            if (previousDialog != null) {
                                previousDialog.dismiss();
                            }
                            gamesGuideActivity.dialog = dialog;
                            // The window size is set after show(): width is 90% of the screen,
                            // capped at 460dp, and height is WRAP_CONTENT (-2). A 1920px screen at
                            // density 2 gives min(1728, 920) = 920px.
                            dialog.show();
                            Window shownWindow = dialog.getWindow();
                            if (shownWindow != null) {
                                DisplayMetrics displayMetrics = gamesGuideActivity.getResources().getDisplayMetrics();
                                int screenWidth = displayMetrics.widthPixels;
                                float density = displayMetrics.density;
                                int maxWidth = (int) (460 * density);
                                int width = (int) (screenWidth * 0.9f);
                                if (width > maxWidth) {
                                    width = maxWidth;
                                }
                                shownWindow.setLayout(width, -2);
                            }
                            // Posted to the RecyclerView's message queue so that it runs after the
                            // dialog's current layout pass.
                            recyclerView.post(new ScreenRunnable(5, dialogChannelListBinding));
                            return Unit.INSTANCE;
                        }
                    }
                    // Reached only when one of the two required views is missing from the inflated
                    // layout.
                    throw new NullPointerException("Missing required view with ID: ".concat(linearLayoutInflate.getResources().getResourceName(i)));
                } else {
                    // With exactly one channel, playback starts without opening a dialog.
                    MatchChannel matchChannel = (MatchChannel) CollectionsKt.first(footballMatch.getChannels());
                    gamesGuideActivity.showMessage(gamesGuideActivity.getString(R.string.game_searching_channel));
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(gamesGuideActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlayMatchChannelJob(gamesGuideActivity, matchChannel, null));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // The argument arrives as a Number and is passed to loadDay as a day index, with
                // false as the second argument.
                int day = ((Number) obj).intValue();
                int tab = GamesGuideActivity.INITIAL_TAB;
                this.activity.loadDay(day, false);
                return Unit.INSTANCE;
            }
            default: {
                // Any kind other than 0 and 1 treats the argument as a league index.
                int league = ((Number) obj).intValue();
                int tab = GamesGuideActivity.INITIAL_TAB;
                this.activity.selectLeague(league);
                return Unit.INSTANCE;
            }
        }
    }
}
