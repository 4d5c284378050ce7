/*
 * Packs many unrelated one-argument callbacks into one Function1: the constructor fixes a case
 * number and a receiver, and invoke casts both the argument and the receiver to the types that
 * case expects. Cases 0, 1 and 3 return computed values; the other cases act through side effects
 * and return Unit.INSTANCE. A caseId paired with the wrong kind of target fails with
 * ClassCastException only when invoke runs, not at construction.
 */
package app.collections;

import androidx.lifecycle.L_2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import app.auth.M3URepo;
import app.auth.NoticeInfo;
import app.auth.NoticeReadStore;
import app.iptv.vod.MovieFilmographyLoader;
import app.notice.NoticeDialogKt;
import app.player.menu.MediaListAdapter;
import guide.ContentAdapter;

import com.pelmedor.app.iptv.model.tmdb.TmdbCastMember;
import com.pelmedor.app.iptv.ui.home.theme2.HomeTheme2Activity;
import com.pelmedor.app.iptv.ui.home.theme3.HomeTheme3Activity;
import com.pelmedor.app.iptv.ui.home.theme4.HomeTheme4Activity;
import com.pelmedor.app.iptv.ui.home.theme7.HomeTheme7Activity;
import com.pelmedor.app.iptv.ui.home.themed.HomeThemeDActivity;
import com.pelmedor.app.iptv.ui.notice.NoticeListActivity;
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity;

import io.sentry.SentryLevel;
import io.sentry.android.replay.ReplayIntegration;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.reflect.KProperty;

import org.json.JSONObject;

/**
 * 单参数回调：按分支编号 caseId 分派，target 为该分支所用的接收对象。
 */
public final class UiCallback extends Lambda implements Function1 {

    /** 分支编号 */
    public final int caseId;

    /** 各分支使用的目标对象 */
    public final Object target;

    /**
     * super(1) declares arity one to the Kotlin Lambda base.
     */
    public UiCallback(int caseId, Object target) {
        super(1);
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Any caseId other than 0 to 11 falls through to the default branch and is handled as the
        // cast-member click.
        switch (caseId) {
            case 0:
                // 集合输出文本时，元素为集合自身则用占位文本
                return value == (BaseList) target ? "(this Collection)" : String.valueOf(value);

            case 1: {
                String key = (String) value;
                // optJSONObject returns null when the key is absent or its value is not a JSON
                // object, so this case can yield null.
                return ((JSONObject) target).optJSONObject(key);
            }

            case 2: {
                String text = (String) value;
                ((Y4.e) target).g(text);
                return Unit.INSTANCE;
            }

            case 3: {
                IntRange range = (IntRange) value;
                Intrinsics.checkNotNullParameter(range, "it");
                CharSequence sequence = (CharSequence) target;
                return X4.j_2.w0(sequence, range);
            }

            case 4:
                // Cases 4, 5, 6, 8 and 10 each pass the list argument to a static method of the
                // activity held in target; the list is cast without a null check.
                HomeTheme2Activity.updateCarousel((HomeTheme2Activity) target, (List) value);
                return Unit.INSTANCE;

            case 5:
                HomeTheme3Activity.showPagerContent((HomeTheme3Activity) target, (List) value);
                return Unit.INSTANCE;

            case 6:
                HomeTheme4Activity.updateChannelPager((HomeTheme4Activity) target, (List) value);
                return Unit.INSTANCE;

            case 7:
                ((f5.i_2) target).b();
                return Unit.INSTANCE;

            case 8:
                HomeTheme7Activity.applyChannels((HomeTheme7Activity) target, (List) value);
                return Unit.INSTANCE;

            case 9: {
                // 重播进入新片段：片段号加一、记录时间戳并把状态标记置为 TRUE
                Date newTimestamp = (Date) value;
                Intrinsics.checkNotNullParameter(newTimestamp, "newTimestamp");
                ReplayIntegration replayInt = (ReplayIntegration) target;

                io.sentry.android.replay.capture.d_2 captureStrategy =
                        (io.sentry.android.replay.capture.d_2) replayInt.s;
                // Each of the three steps reads replayInt.s afresh and skips itself when it is
                // null; this first step stores j() plus one through l(), e.g. 4 becomes 5.
                if (captureStrategy != null) {
                    captureStrategy.l(captureStrategy.j() + 1);
                }

                io.sentry.android.replay.capture.m_2 captureStrategy2 = replayInt.s;
                if (captureStrategy2 != null) {
                    ((io.sentry.android.replay.capture.d_2) captureStrategy2).n(newTimestamp);
                }

                io.sentry.android.replay.capture.m_2 captureStrategy3 = replayInt.s;
                if (captureStrategy3 != null) {
                    io.sentry.android.replay.capture.d_2 captureStrategy4 =
                            (io.sentry.android.replay.capture.d_2) captureStrategy3;
                    // Element 6 of d_2.v is used here only in the null check on property.
                    KProperty property = io.sentry.android.replay.capture.d_2.v[6];
                    Boolean trueValue = Boolean.TRUE;
                    io.sentry.android.replay.capture.c_2 delegate = captureStrategy4.q;
                    delegate.getClass();
                    Intrinsics.checkNotNullParameter(property, "property");
                    // getAndSet stores TRUE and returns the prior value; when the prior value was
                    // already TRUE, the change task below is skipped.
                    Object oldValue = delegate.a.getAndSet(trueValue);
                    // 值有变化时执行回调任务；处于主线程时转到后台执行
                    if (!Intrinsics.areEqual(oldValue, trueValue)) {
                        final io.sentry.android.replay.capture.d_2 strategy = delegate.b;
                        final io.sentry.android.replay.capture.b_2 task =
                                new io.sentry.android.replay.capture.b_2(
                                        oldValue, trueValue, delegate.c, 3);
                        // On the main thread the task is wrapped and submitted to strategy.e and
                        // this call returns at once; on other threads it runs inline, and any
                        // Throwable is logged at ERROR instead of reaching the caller.
                        if (strategy.a.getThreadChecker().isMainThread()) {
                            final io.sentry.android.replay.util.i_2 backgroundTask =
                                    new io.sentry.android.replay.util.i_2(
                                            new io.sentry.android.replay.capture.a_2(
                                                    task,
                                                    3),
                                            "CaptureStrategy.runInBackground");
                            strategy.e.submit(backgroundTask);
                        } else {
                            try {
                                task.a();
                            } catch (Throwable throwable) {
                                strategy.a.getLogger()
                                        .log(
                                                SentryLevel.ERROR,
                                                "Failed to execute task CaptureStrategy.runInBackground",
                                                throwable);
                            }
                        }
                    }
                }

                return Unit.INSTANCE;
            }

            case 10:
                HomeThemeDActivity.updateCarousel((HomeThemeDActivity) target, (List) value);
                return Unit.INSTANCE;

            case 11: {
                NoticeInfo notice = (NoticeInfo) value;
                Intrinsics.checkNotNullParameter(notice, "notice");
                NoticeListActivity listActivity = (NoticeListActivity) target;

                // 0. 将公告 ID 加入已读集合并写回 SharedPreferences
                M3URepo iPTVRepository = listActivity.m3uRepo;
                if (iPTVRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("m3uRepo");
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it is never reached.
                    throw null;
                }
                String noticeId = notice.id;
                Intrinsics.checkNotNullParameter(noticeId, "id");
                NoticeReadStore readStore = (NoticeReadStore) iPTVRepository.readStore.getValue();
                Locale locale = Locale.ROOT;
                // The account key is upper-cased with Locale.ROOT so the preference key does not
                // depend on the device locale; upper-casing it again when concatenating leaves it
                // unchanged.
                String upperKey = iPTVRepository.accountKey().toUpperCase(locale);
                String prefKey = "read_ids_".concat(upperKey.toUpperCase(locale));
                Set emptySet = EmptySet.INSTANCE;
                SharedPreferences prefs = readStore.prefs;
                Set<String> stringSet = prefs.getStringSet(prefKey, emptySet);
                // getStringSet can return null; falling back to the empty set keeps the copy below
                // from failing.
                Set storedIds = stringSet != null ? stringSet : emptySet;
                // The stored set is copied into a new LinkedHashSet before adding, because Android
                // forbids modifying the set that getStringSet returns.
                Set readIds = new LinkedHashSet<>(storedIds);
                // Writes back only when the ID was new, so opening a notice a second time causes
                // no further apply().
                if (readIds.add(noticeId)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putStringSet("read_ids_".concat(upperKey.toUpperCase(locale)), readIds).apply();
                }

                // 1. 记入适配器的已读 ID 集合；首次加入时在数据列表中找到该条目并刷新对应行
                MediaListAdapter mediaListAdapter = listActivity.adapter;
                if (mediaListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                if (((LinkedHashSet) mediaListAdapter.items).add(noticeId)) {
                    Iterator iterator = ((ArrayList) mediaListAdapter.source).iterator();
                    int position = 0;
                    // Linear search: position counts the non-matching entries passed until an id
                    // matches, and exhausting the list sets it to -1 so nothing is notified; e.g.
                    // a match on the third entry gives position 2.
                    while (true) {
                        if (iterator.hasNext()) {
                            if (!Intrinsics.areEqual(((NoticeInfo) iterator.next()).id, noticeId)) {
                                position++;
                                continue;
                            }
                        } else {
                            position = -1;
                        }
                        if (position >= 0) {
                            mediaListAdapter.notifyItemChanged(position);
                        }
                        break;
                    }
                }

                // 2. 刷新页面并展示公告
                listActivity.updateUnreadCount();
                // Read state is recorded in both the preferences and the adapter before the count
                // refresh and dialog, so both run after the notice ID is stored.
                NoticeDialogKt.showNoticeDialog(listActivity, notice);
                return Unit.INSTANCE;
            }

            default: {
                // 点击演员后显示其作品区域并加载作品列表
                TmdbCastMember actor = (TmdbCastMember) value;
                Intrinsics.checkNotNullParameter(actor, "actor");

                VodDetailsActivity detailsActivity = (VodDetailsActivity) target;
                View layout = detailsActivity.llFilmographySection;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llFilmographySection");
                    throw null;
                }
                // 0 is View.VISIBLE.
                layout.setVisibility(0);

                TextView hero = detailsActivity.tvFilmographyTitle;
                if (hero == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvFilmographyTitle");
                    throw null;
                }
                // The title is a fixed prefix followed by the actor's name.
                hero.setText("Filmografia de " + actor.getName());

                ContentAdapter contentAdapter = detailsActivity.filmographyAdapter;
                if (contentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("filmographyAdapter");
                    throw null;
                }

                List emptyList = EmptyList.INSTANCE;
                // The old filmography rows are cleared and redrawn before loading starts, so a
                // previous actor's titles are not left on screen while the new list loads.
                contentAdapter.items = emptyList;
                contentAdapter.notifyDataSetChanged();

                // The loader is given the actor and the activity, and is handed to Y4.w_2.j
                // together with L_2.b(detailsActivity).
                Y4.w_2.j(
                        L_2.b(detailsActivity),
                        null,
                        new MovieFilmographyLoader(actor, detailsActivity, null),
                        3);

                return Unit.INSTANCE;
            }
        }
    }
}
