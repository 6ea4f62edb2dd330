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
import com.example.teamplayer.MainActivity

/**
 * The guide's action sheet for one programme (the recordings list opens it as its
 * ContextMenuController): a card over the player with the programme's title and time and its
 * choices in titled sections. EpgActionMenuLoader fills it and shows it; OK on a row runs the
 * row's choice, BACK runs [onBack]. [environment] is the recordings list whose actions the choices
 * call; it must be set before [open].
 */
open class ActionSheet(
    @JvmField val activity: MainActivity,
    @JvmField val container: ViewGroup,
) {
    @JvmField var environment: RecordingListController? = null

    private var styleName: String = "flat"
    private var shadowName: String = "semi"

    /** The card's look: "flat", "card", "broadcast" or "outline". */
    val style: String
        get() = styleName

    /** How much the sheet darkens the player behind it: "none", "semi" or "full". */
    val shadow: String
        get() = shadowName

    /** Runs on BACK; EpgActionMenuLoader sets it to dismiss. */
    var onBack: (() -> Unit)? = null

    /** The tabs shown and the selected row (counted over all tabs' entries). */
    @JvmField val selection = ActionSelection()

    var rowViews: List<LinearLayout> = emptyList()
    var rowBackgrounds: List<GradientDrawable> = emptyList()
    var sectionViews: List<LinearLayout> = emptyList()

    private var views: ActionSheetBinding? = null

    val context: Context
        get() = activity

    fun setStyle(value: String) {
        styleName = value
        views?.let { restyle(it) }
    }

    fun setShadow(value: String) {
        shadowName = value
        views?.let { restyle(it) }
    }

    /** The sheet's views, made and added to the container (hidden) on first use. */
    fun binding(): ActionSheetBinding = views ?: ActionSheetBinding.create(activity).also { made ->
        made.root.visibility = View.GONE
        made.root.setOnClickListener { onBack?.invoke() }
        made.panel.isClickable = true
        container.addView(made.root)
        views = made
    }

    fun dp(value: Int): Int = Math.round(value * activity.resources.displayMetrics.density)

    /** The colour of icons, section headers and the subtitle. */
    fun secondaryTextColor(): Int = when (style) {
        "card" -> -4276546
        "broadcast" -> -5192482
        "outline" -> -3355444
        else -> -7827292
    }

    fun isShowing(): Boolean = views?.root?.visibility == View.VISIBLE

    /** Opens the actions of [entry], a programme of [program]; [selectRecordTab] starts on the record tab. */
    suspend fun open(program: ProgramInfo2, entry: EpgItem, selectRecordTab: Boolean) {
        val owner = environment ?: return
        EpgActionMenuLoader(owner, program, entry, this, selectRecordTab).loadMenu()
    }

    /** A click on one of [rowViews]: selects it and runs its choice. */
    fun onRowClick(row: View) {
        val index = rowViews.indexOf(row)
        if (index < 0) return
        selection.selectedIndex = index
        activateSelected()
    }

    /** Closes the sheet and runs the selected choice. */
    fun activateSelected() {
        val entry = selection.entries().getOrNull(selection.selectedIndex) ?: return
        dismiss()
        entry.action()
    }

    /** Moves the selection by [delta] rows, staying within the rows. */
    fun moveSelection(delta: Int) {
        val count = rowViews.size
        if (count == 0) return
        selection.selectedIndex = (selection.selectedIndex + delta).coerceIn(0, count - 1)
        rowViews[selection.selectedIndex].requestFocus()
        updateRowStates()
    }

    /** Makes the rows focusable: focus selects a row, BACK on any row runs [onBack]. */
    fun bindRows() {
        rowViews.forEachIndexed { index, row ->
            row.isFocusable = true
            row.isFocusableInTouchMode = true
            row.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && selection.selectedIndex != index) {
                    selection.selectedIndex = index
                    updateRowStates()
                }
            }
            row.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    onBack?.invoke()
                    true
                } else {
                    keyCode == KeyEvent.KEYCODE_BACK
                }
            }
        }
    }

    /** The card behind the title and rows, in the sheet's style. */
    fun styleBackground(panel: View) {
        ProxyBrand.applyCardBackground(panel, style, shadow, -300332272)
        val dim = when (shadow) {
            "none" -> 0
            "full" -> -1778384896
            else -> 1711276032
        }
        views?.root?.setBackgroundColor(dim)
    }

    fun styleHeader(binding: ActionSheetBinding) {
        binding.title.setTextColor(-1)
        binding.subtitle.setTextColor(secondaryTextColor())
    }

    /** The selected row highlighted, the others plain; sections tinted by style. */
    fun updateRowStates() {
        val radius = dp(8).toFloat()
        sectionViews.forEach { section ->
            val background = section.background as? GradientDrawable ?: GradientDrawable().also { section.background = it }
            background.cornerRadius = radius
            background.setColor(
                when (style) {
                    "card" -> 352321535
                    "broadcast" -> 301989887
                    "outline" -> 0
                    else -> 234881023
                }
            )
            if (style == "outline") background.setStroke(dp(1), 1082046207) else background.setStroke(0, 0)
        }
        rowBackgrounds.forEachIndexed { index, background ->
            background.cornerRadius = radius
            background.setColor(if (index == selection.selectedIndex) selectedRowColor() else 0)
        }
    }

    private fun selectedRowColor(): Int = when (style) {
        "card" -> 608663764
        "broadcast" -> -11497217
        "outline" -> 1082046207
        else -> 525373695
    }

    /** Shows the sheet with the focus on the selected row. */
    fun show() {
        val made = binding()
        made.root.visibility = View.VISIBLE
        made.root.bringToFront()
        updateRowStates()
        rowViews.getOrNull(selection.selectedIndex)?.requestFocus()
    }

    fun dismiss() {
        views?.root?.visibility = View.GONE
    }

    private fun restyle(made: ActionSheetBinding) {
        styleBackground(made.panel)
        styleHeader(made)
        updateRowStates()
    }
}

/** The tabs an action sheet shows and its selected row, counted over all tabs' entries in order. */
class ActionSelection {
    var tabs: List<ActionTab> = emptyList()
    var selectedIndex: Int = 0

    /** Every tab's entries, in the order the rows are shown. */
    fun entries(): List<ContextMenuEntry> = tabs.flatMap { it.entries }
}

/** The views of an action sheet: a dimming [root] over the player holding the card [panel]. */
class ActionSheetBinding(
    @JvmField val root: FrameLayout,
    @JvmField val panel: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val subtitle: TextView,
    @JvmField val actionsContainer: LinearLayout,
) {
    companion object {
        @JvmStatic
        fun create(context: Context): ActionSheetBinding {
            val density = context.resources.displayMetrics.density
            fun dp(value: Int) = Math.round(value * density)
            val root = FrameLayout(context)
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val panel = LinearLayout(context)
            panel.orientation = LinearLayout.VERTICAL
            panel.setPadding(dp(20), dp(16), dp(20), dp(16))
            panel.layoutParams = FrameLayout.LayoutParams(dp(420), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            val title = TextView(context)
            title.textSize = 18f
            title.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            title.maxLines = 2
            val subtitle = TextView(context)
            subtitle.textSize = 13f
            subtitle.setPadding(0, dp(2), 0, dp(12))
            val actions = LinearLayout(context)
            actions.orientation = LinearLayout.VERTICAL
            panel.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            panel.addView(subtitle, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            panel.addView(actions, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            root.addView(panel)
            return ActionSheetBinding(root, panel, title, subtitle, actions)
        }
    }
}
