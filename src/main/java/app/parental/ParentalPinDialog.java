package app.parental;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.FrameMetricsAggregator;

import app.R;
import app.auth.ParentalGuard;
import app.channel.search.ClickHandler;
import app.collections.Lists;
import app.collections.Maps;
import app.functions.ClickCallback;
import app.pinpad.CancelListener;
import app.pinpad.ClickListener;
import app.signin.DefaultSignInConfig;
import app.tuples.KeyValue;
import app.util.Checks;

import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.n2_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ParentalPinDialog {
    // The fields are shared by three roles (sign-in settings, frame tracking and the PIN dialog);
    // what each one holds depends on the constructor that was used.
    public Object context;
    public Object parentalManager;
    public Object pinEntry;
    public Object dots;

    public Object dialog;
    public Object onSuccess;
    public Object onCancel;

    public ParentalPinDialog(Account account, Set scopes, String primaryName, String secondaryName) {
        DefaultSignInConfig defaults = DefaultSignInConfig.INSTANCE;
        context = account;
        Set requiredScopes;
        if (scopes == null) {
            requiredScopes = Collections.emptySet();
        } else {
            requiredScopes = Collections.unmodifiableSet(scopes);
        }
        parentalManager = requiredScopes;
        Map optionalSettings = Collections.emptyMap();
        pinEntry = primaryName;
        onSuccess = secondaryName;
        onCancel = defaults;
        HashSet<Object> allScopes = new HashSet<Object>(requiredScopes);
        Iterator<?> iterator = optionalSettings.values().iterator();
        if (iterator.hasNext()) {
            Checks.requireType(iterator.next());
            throw null;
        }
        dialog = Collections.unmodifiableSet(allScopes);
    }

    public ParentalPinDialog(Context context, ParentalGuard parentalManager) {
        this.context = context;
        this.parentalManager = parentalManager;
        pinEntry = new StringBuilder();
    }

    public ParentalPinDialog() {
    }

    public void addActivity(Activity activity) {
        io.sentry.util.a_2 lock = (io.sentry.util.a_2) onCancel;
        lock.c();
        try {
            if (isFramesTrackingEnabled()) {
                runSafelyOnUiThread(new io.sentry.android.core.b_2(this, activity, 0), "FrameMetricsAggregator.add");
                io.sentry.android.core.c_2 frameCounts = takeFrameCounts();
                if (frameCounts != null) {
                    ((WeakHashMap) pinEntry).put(activity, frameCounts);
                }
            }
        } catch (Throwable error) {
            try {
                lock.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        lock.close();
    }

    public io.sentry.android.core.c_2 takeFrameCounts() {
        if (!isFramesTrackingEnabled()) {
            return null;
        }
        if (!(Boolean) ((io.sentry.util.f_2) dots).a()) {
            return null;
        }
        SparseIntArray[] metrics = ((FrameMetricsAggregator) ((io.sentry.util.f_2) context).a()).a.D();
        int totalFrames = 0;
        int slowFrames = 0;
        int frozenFrames = 0;
        SparseIntArray durations;
        if (metrics != null && metrics.length > 0 && (durations = metrics[0]) != null) {
            for (int i = 0; i < durations.size(); i++) {
                int frameTime = durations.keyAt(i);
                int frameCount = durations.valueAt(i);
                totalFrames += frameCount;
                // Above 700 ms a frame counts as frozen, above 16 ms as slow
                if (frameTime > 700) {
                    frozenFrames += frameCount;
                } else if (frameTime > 16) {
                    slowFrames += frameCount;
                }
            }
        }
        return new io.sentry.android.core.c_2(totalFrames, slowFrames, frozenFrames);
    }

    public boolean isFramesTrackingEnabled() {
        if ((Boolean) ((io.sentry.util.f_2) dots).a()) {
            SentryAndroidOptions options = (SentryAndroidOptions) parentalManager;
            if (options.isEnableFramesTracking() && !options.isEnablePerformanceV2()) {
                return true;
            }
        }
        return false;
    }

    public void runSafelyOnUiThread(Runnable runnable, String tag) {
        try {
            if (io.sentry.android.core.internal.util.d_2.a.c()) {
                runnable.run();
            } else {
                io.sentry.android.core.N_2 mainHandler = (io.sentry.android.core.N_2) onSuccess;
                io.sentry.android.core.p0_2 task = new io.sentry.android.core.p0_2(this, runnable, tag, 1);
                ((Handler) mainHandler.f).post(task);
            }
        } catch (Throwable ignored) {
            if (tag != null) {
                ((SentryAndroidOptions) parentalManager).getLogger().m(n2_2.WARNING, "Failed to execute ".concat(tag));
            }
        }
    }

    public void show(ClickCallback onSuccess, ClickCallback onCancel) {
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
        Context context = (Context) this.context;
        String title = context.getString(R.string.parental_pin_title);
        String subtitle = context.getString(R.string.parental_pin_subtitle);
        StringBuilder pinEntry = (StringBuilder) this.pinEntry;
        pinEntry.setLength(0);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(1);
        LayoutInflater layoutInflater = LayoutInflater.from(dialog.getContext());
        int layoutId = R.layout.dialog_pin_input;
        View view = layoutInflater.inflate(layoutId, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            window2.setLayout(-2, -2);
        }
        Window window3 = dialog.getWindow();
        if (window3 != null) {
            window3.addFlags(128);
        }
        TextView titleText = view.findViewById(R.id.tvDialogTitle);
        if (titleText != null) {
            titleText.setText(title);
        }
        TextView subtitleText = view.findViewById(R.id.tvDialogSubtitle);
        if (subtitleText != null) {
            subtitleText.setText(subtitle);
        }
        dots = Lists.listOf(new View[]{view.findViewById(R.id.dot1), view.findViewById(R.id.dot2),
                view.findViewById(R.id.dot3), view.findViewById(R.id.dot4)});
        updateDots();
        Map<?, ?> digitMap = Maps.mapOf(
                new KeyValue(R.id.btn0, "0"), new KeyValue(R.id.btn1, "1"),
                new KeyValue(R.id.btn2, "2"), new KeyValue(R.id.btn3, "3"),
                new KeyValue(R.id.btn4, "4"), new KeyValue(R.id.btn5, "5"),
                new KeyValue(R.id.btn6, "6"), new KeyValue(R.id.btn7, "7"),
                new KeyValue(R.id.btn8, "8"), new KeyValue(R.id.btn9, "9"));
        for (Map.Entry<?, ?> entry : digitMap.entrySet()) {
            int btnId = ((Number) entry.getKey()).intValue();
            String digit = (String) entry.getValue();
            TextView btn = view.findViewById(btnId);
            if (btn != null) {
                btn.setOnClickListener(new ClickHandler(this, 9, digit));
                btn.setFocusable(true);
                btn.setFocusableInTouchMode(true);
            }
        }
        TextView btnClear = view.findViewById(R.id.btnClear);
        if (btnClear != null) {
            btnClear.setOnClickListener(new ClickListener(this, 0));
            btnClear.setFocusable(true);
            btnClear.setFocusableInTouchMode(true);
        }
        TextView btnSubmit = view.findViewById(R.id.btnSubmit);
        if (btnSubmit != null) {
            btnSubmit.setOnClickListener(new ClickListener(this, 1));
            btnSubmit.setFocusable(true);
            btnSubmit.setFocusableInTouchMode(true);
        }
        TextView btn1 = view.findViewById(R.id.btn1);
        if (btn1 != null) {
            btn1.requestFocus();
        } // Foca no botão 1 por padrão
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new CancelListener(this));
        dialog.show();
        this.dialog = dialog;
    }

    public void submitPin() {
        StringBuilder pinEntry = (StringBuilder) this.pinEntry;
        Context context = (Context) this.context;
        if (pinEntry.length() != 4) {
            Toast.makeText(context, "Digite 4 d\u00edgitos", 0).show();
            return;
        }

        String inputPin = pinEntry.toString();

        // Verifica o PIN salvo
        ParentalGuard manager = (ParentalGuard) this.parentalManager;
        String storedPin = manager.prefs.getString("parental_pin", "0000");
        if (inputPin.equals(storedPin != null ? storedPin : "0000")) {
            // PIN correto! Fecha o diálogo e executa a ação
            Dialog dialog = (Dialog) this.dialog;
            if (dialog != null) dialog.dismiss();
            ClickCallback success = (ClickCallback) onSuccess;
            if (success != null) success.invoke();
        } else {
            // PIN incorreto
            Toast.makeText(context, "\u274c Senha incorreta", 0).show();
            pinEntry.setLength(0);
            updateDots();
        }
    }

    public void updateDots() {
        Iterable<?> dotViews = (List<?>) dots;
        int index = 0;
        for (Object item : dotViews) {
            View dot = (View) item;
            if (index < ((StringBuilder) this.pinEntry).length()) {
                dot.setBackgroundResource(R.drawable.bg_dot_filled);
            } else {
                dot.setBackgroundResource(R.drawable.bg_dot_empty);
            }
            index++;
        }
    }
}
