/*
 * Shows a four-digit PIN keypad dialog that either checks the entry against ParentalManager or
 * sets a new PIN after it is typed twice. The public show methods set the mode flags and
 * callbacks, then showDialog builds the window and initViews wires up the keypad. Digits collect
 * in currentPin, the dot views mirror its length, and the fourth digit calls confirmPin, which
 * routes to verification or to the two-step new-PIN flow. On success the dialog is dismissed and
 * onSuccess runs; cancelling it runs onCancel.
 */
package com.pelmedor.app.iptv.ui.passwords

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import com.pelmedor.app.R
import com.pelmedor.app.iptv.data.ParentalManager

/**
 * Diálogo de senha
 */
class ParentalControlDialog(
    private val context: Context,
    private val parentalManager: ParentalManager
) {
    /**
     * The dialog shown most recently; dismiss, isShowing and the success paths act on it.
     */
    private var dialog: Dialog? = null
    private var onSuccess: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    /**
     * confirmPin uses this flag to choose between verifying and setting a new PIN.
     */
    private var isSettingNewPin = false
    /**
     * True once firstPin holds the first entry of a new PIN and the next entry is the
     * confirmation.
     */
    private var confirmingPin = false
    private var firstPin = ""
    /**
     * Digits typed so far, kept between 0 and 4 characters by addDigit; cleared on each show and
     * after each failed or staged entry.
     */
    private val currentPin = StringBuilder()
    /**
     * Assigned in initViews before the first updateDots call; holds only the dot views found in
     * the layout.
     */
    private lateinit var dots: List<View>

    /**
     * Clears confirmingPin so that state left over from a change flow cannot send this check into
     * handleNewPinFlow.
     */
    fun showVerifyDialog(onSuccess: () -> Unit, onCancel: () -> Unit = {}) {
        isSettingNewPin = false
        this.confirmingPin = false
        this.onSuccess = onSuccess
        this.onCancel = onCancel
        val title = context.getString(R.string.dialog_password_title)
        val subtitle = context.getString(R.string.dialog_password_subtitle)
        showDialog(title, subtitle)
    }

    /**
     * Resets the two-step state so the next full entry is taken as the first copy of the new PIN.
     */
    fun showChangePasswordDialog(onSuccess: () -> Unit, onCancel: () -> Unit = {}) {
        isSettingNewPin = true
        confirmingPin = false
        firstPin = ""
        this.onSuccess = onSuccess
        this.onCancel = onCancel
        showDialog("Digite a nova senha", "4 dígitos")
    }

    private fun showDialog(title: String, subtitle: String) {
        currentPin.clear()

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_password, null)
        dialog.setContentView(view)
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        initViews(view, title, subtitle)

        dialog.setCancelable(true)
        // Runs when the dialog is cancelled, for example by back. Calls to dismiss() do not
        // trigger it, so the success paths do not also fire onCancel.
        dialog.setOnCancelListener {
            onCancel?.invoke()
        }

        dialog.show()
        this.dialog = dialog
    }

    private fun initViews(view: View, title: String, subtitle: String) {
        // Configurar título e subtítulo
        view.findViewById<TextView>(R.id.tvDialogTitle)?.text = title
        view.findViewById<TextView>(R.id.tvSubtitle)?.text = subtitle

        // Inicializar dots
        dots = listOfNotNull(
            view.findViewById(R.id.dot1),
            view.findViewById(R.id.dot2),
            view.findViewById(R.id.dot3),
            view.findViewById(R.id.dot4)
        )

        // Atualizar dots inicial
        updateDots()

        // Números
        val numberButtons = mapOf(
            R.id.btn_0 to "0",
            R.id.btn_1 to "1",
            R.id.btn_2 to "2",
            R.id.btn_3 to "3",
            R.id.btn_4 to "4",
            R.id.btn_5 to "5",
            R.id.btn_6 to "6",
            R.id.btn_7 to "7",
            R.id.btn_8 to "8",
            R.id.btn_9 to "9"
        )

        // A button missing from the layout is skipped by the safe call.
        numberButtons.forEach { (id, digit) ->
            view.findViewById<TextView>(id)?.apply {
                setOnClickListener { addDigit(digit) }
                // Garantir que é focável para D-Pad
                isFocusable = true
                isFocusableInTouchMode = true
            }
        }

        // Botão limpar
        view.findViewById<TextView>(R.id.btn_clear)?.apply {
            setOnClickListener { removeDigit() }
            isFocusable = true
            isFocusableInTouchMode = true
        }

        // Botão confirmar
        view.findViewById<TextView>(R.id.btn_confirm)?.apply {
            // Needed when fewer than 4 digits are typed, because addDigit confirms on its own only
            // at exactly 4.
            setOnClickListener { confirmPin() }
            isFocusable = true
            isFocusableInTouchMode = true
        }

        // Forçar foco inicial
        view.findViewById<TextView>(R.id.btn_1)?.requestFocus()
    }

    /**
     * After "123", pressing 4 brings the length to 4 and confirms at once. Any press beyond 4
     * digits is ignored.
     */
    private fun addDigit(digit: String) {
        if (currentPin.length < 4) {
            currentPin.append(digit)
            updateDots()

            if (currentPin.length == 4) {
                confirmPin()
            }
        }
    }

    private fun removeDigit() {
        if (currentPin.isNotEmpty()) {
            currentPin.deleteCharAt(currentPin.length - 1)
            updateDots()
        }
    }

    /**
     * With 2 digits entered, dots 0 and 1 are filled and dots 2 and 3 are shown empty.
     */
    private fun updateDots() {
        dots.forEachIndexed { index, dot ->
            if (index < currentPin.length) {
                dot.setBackgroundResource(R.drawable.password_parental_filled)
            } else {
                dot.setBackgroundResource(R.drawable.password_parental)
            }
        }
    }

    private fun confirmPin() {
        if (currentPin.length != 4) {
            Toast.makeText(context, "Digite 4 dígitos", Toast.LENGTH_SHORT).show()
            return
        }

        val pin = currentPin.toString()

        if (isSettingNewPin) {
            handleNewPinFlow(pin)
        } else {
            verifyPin(pin)
        }
    }

    /**
     * For example, typing 1234 stores it and clears the keypad. Typing 1234 again saves and
     * enables it. Typing 5678 instead starts over from the first entry.
     */
    private fun handleNewPinFlow(enteredPin: String) {
        if (!confirmingPin) {
            // Primeira tentativa - guarda o PIN e pede confirmação
            firstPin = enteredPin
            confirmingPin = true
            currentPin.clear()
            updateDots()
            Toast.makeText(context, "Confirme a nova senha", Toast.LENGTH_SHORT).show()
        } else {
            // Segunda tentativa - verifica se confirmou
            if (enteredPin == firstPin) {
                // Both writes happen before dismiss and onSuccess, so the callback sees the new
                // PIN already stored and enabled.
                parentalManager.pin = enteredPin
                parentalManager.isPinEnabled = true
                Toast.makeText(context, "✅ Senha alterada com sucesso!", Toast.LENGTH_SHORT).show()
                dialog?.dismiss()
                onSuccess?.invoke()
            } else {
                Toast.makeText(context, "❌ As senhas não coincidem", Toast.LENGTH_SHORT).show()
                confirmingPin = false
                firstPin = ""
                currentPin.clear()
                updateDots()
            }
        }
    }

    /**
     * A wrong PIN keeps the dialog open and clears the input for another try.
     */
    private fun verifyPin(enteredPin: String) {
        if (parentalManager.verifyPin(enteredPin)) {
            dialog?.dismiss()
            onSuccess?.invoke()
        } else {
            Toast.makeText(context, "❌ Senha incorreta", Toast.LENGTH_SHORT).show()
            currentPin.clear()
            updateDots()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Returns false if no dialog was ever shown.
     */
    fun isShowing(): Boolean = dialog?.isShowing == true
}
