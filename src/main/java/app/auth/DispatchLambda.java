package app.auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.SavedStateHandlesVMFactory;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.collections.EmptyList;
import bindings.SeriesBrowserBinding;
import favorites.FavoritesManager;
import functions.ClickCallback;
import kotlincore.Unit;
import kotlinjvm.Intrinsics;
import kotlinjvm.LambdaBase;
import kotlinjvm.ValueRef;
import launcher.CoroutineLauncher;
import media.playback.ActionRunnable;
import recyclerview.RecyclerItemHolder;
import splash.SplashStartupTask;
import viewmodel.CreationExtras;
import viewmodelextras.EmptyCreationExtras;

import com.pelmedor.app.iptv.ui.home.theme7.HomeTheme7Activity;
import com.pelmedor.app.iptv.ui.settings.SettingsActivity;
import com.pelmedor.app.iptv.ui.splash.SplashActivity;
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity;
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.replay.ReplayStateOwner;
import io.sentry.android.replay.ScreenshotRecorderConfig;
import io.sentry.android.replay.screenshot.CaptureStrategy;
import io.sentry.android.replay.util.BitmapHolder;
import io.sentry.android.replay.video.MuxerConfig;
import io.sentry.android.replay.video.SimpleVideoEncoder;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * One callback type serving several unrelated actions; switchingField picks the action and fixes
 * the type P$0 must have, so a mismatched pair fails with ClassCastException when invoked.
 */
public final class DispatchLambda extends LambdaBase implements ClickCallback {
    public final int switchingField;
    public final Object P$0;

    public DispatchLambda(int i, Object o) {
        super(0);
        switchingField = i;
        P$0 = o;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 11 are explicit; any other switchingField value falls through to the
        // VodBrowserActivity action.
        switch (this.switchingField) {
            case 0:
                // P$0 is an M3URepo here, and every call builds a new NoticeReadStore from its
                // context.
                Context context = ((M3URepo) this.P$0).context;
                return new NoticeReadStore(context);

            case 1:
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.P$0;
                Intrinsics.checkNotNullParameter(owner, "<this>");
                SavedStateHandlesVMFactory factory = new SavedStateHandlesVMFactory();
                ViewModelStore store = owner.getViewModelStore();
                // Owners without a default factory get empty creation extras instead of failing.
                CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory
                        ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
                        : EmptyCreationExtras.INSTANCE;
                // Looked up under a fixed key, so all callers sharing one store ask for the same
                // entry.
                return (SavedStateHandlesVM) new FavoritesManager(store, factory, extras).getViewModel(
                        "androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM.class);

            case 2:
                return (List) this.P$0;

            case 3:
                try {
                    // lets the checked exception be caught although invoke() does not declare it
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // Only SSLPeerUnverifiedException from the wrapped callback turns into an
                    // empty list; any other exception still propagates.
                    return (List) ((ClickCallback) this.P$0).invoke();
                } catch (SSLPeerUnverifiedException unused) {
                    return EmptyList.INSTANCE;
                }

            case 4:
                // Throws when the activity's sessionManager has not been assigned yet, so
                // clearSession only ever runs on an assigned manager.
                SessionStore sessionManager = ((HomeTheme7Activity) this.P$0).sessionManager;
                if (sessionManager != null) {
                    sessionManager.clearSession();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                throw null;

            // Only sets the owner's flag; it does no other work.
            case 5:
                ((ReplayStateOwner) this.P$0).flag.set(true);
                return Unit.INSTANCE;

            case 6:
                // A new matrix on every call, pre-scaled by the recorder factors; for example, 0.5
                // and 0.5 halve both axes.
                Matrix matrix = new Matrix();
                ScreenshotRecorderConfig screenshotConfig = ((CaptureStrategy) this.P$0).config;
                matrix.preScale(screenshotConfig.scaleFactorX, screenshotConfig.scaleFactorY);
                return matrix;

            case 7:
                return new Canvas((Bitmap) ((BitmapHolder) this.P$0).bitmap.getValue());

            case 8:
                SimpleVideoEncoder encoder = (SimpleVideoEncoder) this.P$0;
                MuxerConfig config = encoder.muxerConfig;
                SentryOptions options = encoder.options;
                MuxerConfig muxerConfig = encoder.muxerConfig;
                // config and muxerConfig read the same field; the bitrate starts from it and may
                // be clamped below.
                int bitRate = config.bitRate;
                try {
                    String mimeType = muxerConfig.mimeType;
                    MediaCodecInfo.VideoCapabilities videoCapabilities =
                            encoder.mediaCodec.getCodecInfo().getCapabilitiesForType(mimeType).getVideoCapabilities();
                    // If the capabilities are null or the query throws, the configured bitrate is
                    // kept unchanged.
                    if (videoCapabilities != null && !videoCapabilities.getBitrateRange().contains(Integer.valueOf(bitRate))) {
                        options.getLogger().log(SentryLevel.DEBUG, "Encoder doesn't support the provided bitRate: " + bitRate + ", the value will be clamped to the closest one");
                        // The bitrate is clamped to the encoder's range: 5,000,000 against
                        // 100,000–2,000,000 becomes 2,000,000.
                        Comparable clamp = videoCapabilities.getBitrateRange().clamp(Integer.valueOf(bitRate));
                        Intrinsics.checkNotNullExpressionValue(clamp, "clamp(...)");
                        bitRate = ((Number) clamp).intValue();
                    }
                } catch (Throwable th) {
                    // A failed capability query is only logged, and the encoder format is still
                    // built.
                    options.getLogger().log(SentryLevel.DEBUG, "Could not retrieve MediaCodec info", th);
                }
                MediaFormat createVideoFormat = MediaFormat.createVideoFormat(muxerConfig.mimeType, muxerConfig.recordingWidth, muxerConfig.recordingHeight);
                Intrinsics.checkNotNullExpressionValue(createVideoFormat, "createVideoFormat(...)");
                createVideoFormat.setInteger("color-format", 2130708361);
                createVideoFormat.setInteger("bitrate", bitRate);
                createVideoFormat.setFloat("frame-rate", muxerConfig.frameRate);
                // Places a key frame every 6 seconds of video.
                createVideoFormat.setInteger("i-frame-interval", 6);
                return createVideoFormat;

            case 9:
                final SettingsActivity settingsActivity = (SettingsActivity) this.P$0;
                ParentalGuard parentalGuard = settingsActivity.parentalManager;
                if (parentalGuard != null) {
                    // Turns the PIN off; ParentalGuard.isBlocked then returns false for every
                    // title until pin_enabled is stored as true again.
                    parentalGuard.prefs.edit().putBoolean("pin_enabled", false).apply();
                    settingsActivity.refreshParentalUi();
                    Toast.makeText(settingsActivity, 2131886584, 0).show();
                    return Unit.INSTANCE;
                }
                // Reached only when parentalManager was never assigned.
                Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                throw null;

            case 10:
                SplashActivity splashActivity = (SplashActivity) this.P$0;
                // Started in the activity's lifecycle scope, so the task is cancelled when the
                // activity is destroyed.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(splashActivity), null, new SplashStartupTask(splashActivity, null), 3);
                return Unit.INSTANCE;

            case 11:
                SeriesBrowserActivity seriesBrowserActivity = (SeriesBrowserActivity) this.P$0;
                SeriesBrowserBinding seriesBrowserBinding = seriesBrowserActivity.binding;
                if (seriesBrowserBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView recyclerView = (RecyclerView) seriesBrowserBinding.rvContent;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "rvContent");
                ValueRef valueRef = new ValueRef();
                // The posted runnable runs later, while the focus attempt below happens at once.
                recyclerView.post(new ActionRunnable(valueRef, 11, recyclerView));
                // If position 0 has no view holder yet, focus goes to the list itself instead.
                RecyclerItemHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                View itemView = holder != null ? holder.itemView : null;
                if (itemView != null) {
                    itemView.requestFocus();
                    return Unit.INSTANCE;
                }
                // The binding is read again and must still be assigned, or this throws.
                SeriesBrowserBinding seriesBrowserBinding2 = seriesBrowserActivity.binding;
                if (seriesBrowserBinding2 != null) {
                    RecyclerView focusTarget = (RecyclerView) seriesBrowserBinding2.rvContent;
                    focusTarget.requestFocus();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;

            default:
                // The same focus steps as the series screen, here for VodBrowserActivity.
                VodBrowserActivity vodBrowserActivity = (VodBrowserActivity) this.P$0;
                SeriesBrowserBinding seriesBrowserBinding3 = vodBrowserActivity.binding;
                if (seriesBrowserBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView recyclerView2 = (RecyclerView) seriesBrowserBinding3.rvContent;
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "rvContent");
                ValueRef valueRef2 = new ValueRef();
                recyclerView2.post(new ActionRunnable(valueRef2, 11, recyclerView2));
                RecyclerItemHolder holder2 = recyclerView2.findViewHolderForAdapterPosition(0);
                View itemView2 = holder2 != null ? holder2.itemView : null;
                if (itemView2 != null) {
                    itemView2.requestFocus();
                    return Unit.INSTANCE;
                }
                SeriesBrowserBinding seriesBrowserBinding4 = vodBrowserActivity.binding;
                if (seriesBrowserBinding4 != null) {
                    RecyclerView focusTarget2 = (RecyclerView) seriesBrowserBinding4.rvContent;
                    focusTarget2.requestFocus();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
