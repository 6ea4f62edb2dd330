package unnamed

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The confirm sheet of the recordings list: a card over the player with a title, a message and up
 * to three buttons (positive, negative and an optional neutral one). The sheet is shared, so the
 * caller sets the handlers before each [show]: [onPositive], [onNegative] and [onCancel] run on
 * their buttons (onCancel on the neutral one), [onDismiss] on BACK. The handlers are the fields
 * positiveListener, negativeListener, neutralListener and cancelListener under the names the Java
 * callers use.
 */
class AlertDialogBuilder(
    @JvmField val context: Context,
    @JvmField val container: ViewGroup,
) {
    @JvmField var positiveListener: (() -> Unit)? = null
    @JvmField var negativeListener: (() -> Unit)? = null
    @JvmField var neutralListener: (() -> Unit)? = null
    @JvmField var cancelListener: (() -> Unit)? = null

    var onPositive: (() -> Unit)?
        get() = positiveListener
        set(value) { positiveListener = value }
    var onNegative: (() -> Unit)?
        get() = negativeListener
        set(value) { negativeListener = value }
    var onCancel: (() -> Unit)?
        get() = neutralListener
        set(value) { neutralListener = value }
    var onDismiss: (() -> Unit)?
        get() = cancelListener
        set(value) { cancelListener = value }

    private var style: String = "flat"
    private var shadow: String = "semi"
    private var root: FrameLayout? = null
    private var panel: LinearLayout? = null
    private val buttons = ArrayList<TextView>()
    private var focused = 0

    fun setStyle(value: String) {
        style = value
    }

    fun setShadow(value: String) {
        shadow = value
    }

    fun isShowing(): Boolean = root?.visibility == View.VISIBLE

    /**
     * Shows the sheet. A null [neutral] leaves the neutral button out. [dangerAction] marks the
     * destructive button red: 1 the positive one, 0 the negative one; the focus starts on the
     * first button that is not the destructive one. The icons are short glyphs before the labels
     * (blank for none).
     */
    fun show(
        title: String,
        message: String,
        positive: String,
        negative: String,
        neutral: String?,
        dangerAction: Int,
        positiveIcon: String,
        negativeIcon: String,
        neutralIcon: String,
    ) {
        val card = ensureViews()
        card.removeAllViews()
        buttons.clear()
        val titleView = TextView(context)
        titleView.text = title
        titleView.textSize = 18f
        titleView.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        titleView.setTextColor(-1)
        card.addView(titleView)
        val messageView = TextView(context)
        messageView.text = message
        messageView.textSize = 14f
        messageView.setTextColor(-5192482)
        messageView.setPadding(0, dp(6), 0, dp(14))
        messageView.visibility = if (message.isBlank()) View.GONE else View.VISIBLE
        card.addView(messageView)
        addButton(card, positiveIcon, positive, dangerAction == 1) { positiveListener?.invoke() }
        addButton(card, negativeIcon, negative, dangerAction == 0) { negativeListener?.invoke() }
        if (neutral != null) {
            addButton(card, neutralIcon, neutral, false) { neutralListener?.invoke() }
        }
        ProxyBrand.applyCardBackground(card, style, shadow, -300332272)
        root?.setBackgroundColor(
            when (shadow) {
                "none" -> 0
                "full" -> -1778384896
                else -> 1711276032
            }
        )
        focused = if (dangerAction == 1) 1 else 0
        root?.visibility = View.VISIBLE
        root?.bringToFront()
        buttons.getOrNull(focused)?.requestFocus()
        updateButtons()
    }

    /** Presses the focused button (OK on the remote). */
    fun confirm() {
        buttons.getOrNull(focused)?.performClick()
    }

    fun dismiss() {
        root?.visibility = View.GONE
    }

    /** Moves the focus [step] buttons on (UP/DOWN on the remote), staying within the buttons. */
    fun moveFocus(step: Int) {
        if (buttons.isEmpty()) return
        focused = (focused + step).coerceIn(0, buttons.size - 1)
        buttons[focused].requestFocus()
        updateButtons()
    }

    /** BACK on the sheet: its [onDismiss] handler, else it just closes. */
    fun cancel() {
        cancelListener?.invoke() ?: dismiss()
    }

    private fun addButton(card: LinearLayout, icon: String, label: String, danger: Boolean, action: () -> Unit) {
        val index = buttons.size
        val button = TextView(context)
        button.text = if (icon.isBlank()) label else "$icon  $label"
        button.textSize = 15f
        button.setTextColor(if (danger) -1096636 else -1249548)
        button.setPadding(dp(12), dp(10), dp(12), dp(10))
        button.background = GradientDrawable().also { it.cornerRadius = dp(8).toFloat() }
        button.isFocusable = true
        button.isFocusableInTouchMode = true
        button.setOnClickListener { action() }
        button.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                focused = index
                updateButtons()
            }
        }
        button.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) cancelListener?.invoke()
                true
            } else {
                false
            }
        }
        card.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        buttons.add(button)
    }

    private fun updateButtons() {
        buttons.forEachIndexed { index, button ->
            (button.background as GradientDrawable).setColor(if (index == focused) 525373695 else 0)
        }
    }

    private fun ensureViews(): LinearLayout {
        panel?.let { return it }
        val frame = FrameLayout(context)
        frame.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        frame.setOnClickListener { cancelListener?.invoke() }
        val card = LinearLayout(context)
        card.orientation = LinearLayout.VERTICAL
        card.isClickable = true
        card.setPadding(dp(20), dp(16), dp(20), dp(16))
        frame.addView(card, FrameLayout.LayoutParams(dp(420), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        frame.visibility = View.GONE
        container.addView(frame)
        root = frame
        panel = card
        return card
    }

    private fun dp(value: Int): Int = Math.round(value * context.resources.displayMetrics.density)
}
