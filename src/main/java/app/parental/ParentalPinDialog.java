/*
 * Runs a four-digit PIN pad in a dialog and invokes a callback once the PIN matches the stored
 * one. show builds the dialog, wires listeners to the digit, clear and submit buttons, and stores
 * the dot views and the dialog in fields. Typed digits collect in the shared pinEntry builder, and
 * updateDots mirrors its length onto the four dots. submitPin compares the entry with the PIN
 * saved in the guard's preferences. show must run before updateDots or submitPin, since dots and
 * dialog are only set there.
 */
package app.parental;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import app.R;
import app.auth.ParentalGuard;
import app.channel.search.ClickHandler;
import app.pinpad.CancelListener;
import app.pinpad.ClickListener;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class ParentalPinDialog {
    // The fields hold the PIN dialog's state; what each one holds depends on the constructor that
    // was used.
    public Object context;
    public Object parentalManager;
    public Object pinEntry;
    public Object dots;

    public Object dialog;
    public Object onSuccess;
    public Object onCancel;

    /**
     * pinEntry is created once here and reused by every later show call, which empties it.
     */
    public ParentalPinDialog(Context context, ParentalGuard parentalManager) {
        this.context = context;
        this.parentalManager = parentalManager;
        pinEntry = new StringBuilder();
    }

    /**
     * Leaves every field null; show and submitPin read context, pinEntry and parentalManager, so
     * they need the two-argument constructor.
     */
    public ParentalPinDialog() {
    }

    public void show(Function0 onSuccess, Function0 onCancel) {
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
        Context context = (Context) this.context;
        String title = context.getString(R.string.parental_pin_title);
        String subtitle = context.getString(R.string.parental_pin_subtitle);
        StringBuilder pinEntry = (StringBuilder) this.pinEntry;
        // Clears any digits left from an earlier showing so each dialog starts with no dots
        // filled.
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
        // Dot order matches digit position: the first typed digit fills dot1, the fourth fills
        // dot4.
        dots = CollectionsKt.listOf(new View[]{view.findViewById(R.id.dot1), view.findViewById(R.id.dot2),
                view.findViewById(R.id.dot3), view.findViewById(R.id.dot4)});
        // Runs after dots is set and pinEntry is empty, so all four dots start with the empty
        // background.
        updateDots();
        Map<?, ?> digitMap = MapsKt.mapOf(
                new Pair(R.id.btn0, "0"), new Pair(R.id.btn1, "1"),
                new Pair(R.id.btn2, "2"), new Pair(R.id.btn3, "3"),
                new Pair(R.id.btn4, "4"), new Pair(R.id.btn5, "5"),
                new Pair(R.id.btn6, "6"), new Pair(R.id.btn7, "7"),
                new Pair(R.id.btn8, "8"), new Pair(R.id.btn9, "9"));
        // Every digit button gets its own ClickHandler carrying the digit text, and is made
        // focusable so it can be reached without touch.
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
        // requestFocus runs after all buttons are made focusable, so the call can take effect.
        TextView btn1 = view.findViewById(R.id.btn1);
        if (btn1 != null) {
            btn1.requestFocus();
        } // Foca no botão 1 por padrão
        dialog.setCancelable(true);
        // Lets the dialog be dismissed by cancelling, and hands that event to a CancelListener
        // holding this instance.
        dialog.setOnCancelListener(new CancelListener(this));
        dialog.show();
        // Stored after show so submitPin can dismiss this exact dialog on success.
        this.dialog = dialog;
    }

    /**
     * Asks for the PIN before a locked item opens; callers have already found it blocked.
     */
    public void requestPin(Function0 onSuccess, Function0 onCancel) {
        // Delegates to show with the same callbacks, so any earlier partial entry is discarded.
        show(onSuccess, onCancel);
    }

    public void submitPin() {
        StringBuilder pinEntry = (StringBuilder) this.pinEntry;
        Context context = (Context) this.context;
        // Only a full four-digit entry is checked; with "123" a toast appears and the three digits
        // stay typed.
        if (pinEntry.length() != 4) {
            Toast.makeText(context, "Digite 4 d\u00edgitos", 0).show();
            return;
        }

        String inputPin = pinEntry.toString();

        // Verifica o PIN salvo
        ParentalGuard manager = (ParentalGuard) this.parentalManager;
        // If no PIN is saved under "parental_pin", the preferences default makes "0000" the
        // expected PIN; the null check below falls back to the same value.
        String storedPin = manager.prefs.getString("parental_pin", "0000");
        if (inputPin.equals(storedPin != null ? storedPin : "0000")) {
            // PIN correto! Fecha o diálogo e executa a ação
            Dialog dialog = (Dialog) this.dialog;
            // Dismisses before invoking onSuccess, so the callback runs with the PIN dialog
            // already closed.
            if (dialog != null) dialog.dismiss();
            Function0 success = (Function0) onSuccess;
            if (success != null) success.invoke();
        } else {
            // PIN incorreto
            Toast.makeText(context, "\u274c Senha incorreta", 0).show();
            // A wrong PIN empties the entry and redraws, leaving all four dots empty for a fresh
            // attempt.
            pinEntry.setLength(0);
            updateDots();
        }
    }

    public void updateDots() {
        Iterable<?> dotViews = (List<?>) dots;
        int index = 0;
        for (Object item : dotViews) {
            View dot = (View) item;
            // Fills dots whose index is below the entry length: with two digits typed, dots 0 and
            // 1 are filled and 2 and 3 are empty.
            if (index < ((StringBuilder) this.pinEntry).length()) {
                dot.setBackgroundResource(R.drawable.bg_dot_filled);
            } else {
                dot.setBackgroundResource(R.drawable.bg_dot_empty);
            }
            index++;
        }
    }
}
