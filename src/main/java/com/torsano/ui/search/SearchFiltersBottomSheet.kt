/*
 * Shows a bottom-sheet dialog where the user picks a sort order, a content type and a date range
 * for search, styled from the host's UI theme and with optional keyboard focus navigation. It
 * works on a local copy of the filter taken from the parent fragment's view model. Clicks change
 * only that copy and which buttons are selected. Apply writes the result back through the view
 * model's pending filter and event flows, then dismisses. onCreate must resolve the scope
 * container before any theme lookup; onViewCreated builds the binding, styles the views and
 * registers focus targets; onDestroyView and keyboard configuration changes tear the focus manager
 * down again.
 */
package com.torsano.ui.search

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torsano.R
import com.torsano.cliprefactoring.presentation.clip.followablecategory.DarkThemeColorMapper
import com.torsano.cliprefactoring.presentation.clip.followablecategory.LightThemeColorMapper
import com.torsano.data.ContainerKey
import com.torsano.data.ScopeManager
import com.torsano.databinding.FilterBinding
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.AppRegistry
import com.torsano.ui.common.applyFont
import com.torsano.ui.common.applyTextCase
import com.torsano.ui.common.dpToPx
import com.torsano.ui.customviews.RoundedOutlineProvider
import com.torsano.ui.di.ScopeComponent
import com.torsano.ui.di.DiGraph
import com.torsano.ui.di.datasource.ScopeContainer
import com.torsano.ui.util.FocusManager
import com.torsano.ui.util.FocusOverlay
import com.torsano.ui.util.FocusProvider
import com.torsano.ui.util.FocusTarget
import kotlinx.coroutines.flow.update
import kotlin.math.roundToInt

/**
 * A fragment that provides a focus manager to outside callers, and only while a hardware keyboard
 * is active; at all other times getFocusManager returns null.
 */
internal class SearchFiltersBottomSheet : BottomSheetDialogFragment(R.layout.storyteller_fragment_search_filters),
    FocusProvider {

    /**
     * Assigned in onCreate; getUiTheme reads it, so any theme lookup made before onCreate throws
     * for an uninitialized lateinit property.
     */
    lateinit var scopeContainer: ScopeContainer
    /**
     * Computed lazily, the first time onCreate reads it, from the parent fragment present at that
     * point.
     */
    private val scopeKey: ContainerKey by lazy { scopeKeyOf(parentFragment) }

    /**
     * Scoped to the parent fragment, so the filter state, visibility flags and event flows are
     * shared with the parent and outlive this sheet.
     */
    private val viewModel: SearchFiltersViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Non-null only between onViewCreated and onDestroyView; the many !! uses below rely on the
     * view being alive.
     */
    private var binding: FilterBinding? = null
    private var focusManager: FocusManager? = null
    override fun getFocusManager(): FocusManager? = focusManager

    /**
     * Working copy edited by the clicks; it is replaced with the view model's state each time the
     * view is set up.
     */
    private var filter = SearchFilter()
    /**
     * Set only when Apply commits a changed filter; onDismiss reads it to decide whether to report
     * a plain dismissal instead.
     */
    private var applyPressed: Boolean = false
    /**
     * Holds the activity's navigation bar color from before this sheet recolored it, so onDismiss
     * can put it back.
     */
    private var savedNavBarColor = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState).also {
            (it as? BottomSheetDialog)?.behavior?.apply {
                // Opens fully expanded, and skipCollapsed makes a downward drag hide the sheet
                // instead of stopping at the peek height.
                this.state = BottomSheetBehavior.STATE_EXPANDED
                this.skipCollapsed = true
            }
        }

        // The listener's result decides whether the dialog consumes the key; returning false lets
        // default handling such as Back go ahead.
        dialog.setOnKeyListener { _, _, event ->
            handleDialogKey(event)
        }

        return dialog
    }

    private fun handleDialogKey(event: KeyEvent): Boolean {
        // The comparison with true turns a missing focus manager (null) into false, so keys pass
        // through.
        return focusManager?.handleKey(event) == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the DI graph returns another type, so this relies
        // on the app component wiring.
        scopeContainer =
            (DiGraph.appComponent().repositoryProvider.get() as ScopeManager).existingContainerOf(scopeKey)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Closing without applying reports a plain dismissal
        if (!applyPressed) {
            viewModel.dismissEvents.tryEmit(Unit)
            applyPressed = false
        }

        // requireActivity throws IllegalStateException once the fragment is detached; it is caught
        // so that super.onDismiss still runs.
        try {
            requireActivity().window.navigationBarColor = savedNavBarColor
        } catch (_: IllegalStateException) {
        }

        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every view except the second rows is mandatory in the layout
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Arguments are positional and must follow FilterBinding's parameter order exactly; the
        // two second-row lookups may return null.
        binding = FilterBinding(
            view as FrameLayout,
            findRequired(R.id.storyteller_btn_apply),
            findRequired(R.id.storyteller_btn_content_date_posted_24h),
            findRequired(R.id.storyteller_btn_content_date_posted_all),
            findRequired(R.id.storyteller_btn_content_date_posted_last_month),
            findRequired(R.id.storyteller_btn_content_date_posted_last_week),
            findRequired(R.id.storyteller_btn_content_date_posted_last_year),
            findRequired(R.id.storyteller_btn_content_type_all),
            findRequired(R.id.storyteller_btn_content_type_clips),
            findRequired(R.id.storyteller_btn_content_type_stories),
            findRequired(R.id.storyteller_btn_sort_by_date_posted),
            findRequired(R.id.storyteller_btn_sort_by_like_count),
            findRequired(R.id.storyteller_btn_sort_by_relevance),
            findRequired(R.id.storyteller_btn_sort_by_share_count),
            findRequired(R.id.storyteller_search_filters_content_type_row),
            findRequired(R.id.storyteller_search_filters_content_type_title),
            findRequired(R.id.storyteller_search_filters_date_posted_first_row),
            ViewBindings.findChildViewById(view, R.id.storyteller_search_filters_date_posted_second_row),
            findRequired(R.id.storyteller_search_filters_date_posted_title),
            findRequired(R.id.storyteller_search_filters_sort_by_first_row),
            ViewBindings.findChildViewById(view, R.id.storyteller_search_filters_sort_by_second_row),
            findRequired(R.id.storyteller_search_filters_sort_by_title),
            findRequired(R.id.storyteller_search_filters_title),
        )
        // Sets the sheet's container to color 0, which is fully transparent, so only the root's
        // own background drawable shows.
        view.parent.let { (it as? View)?.setBackgroundColor(0) }

        requireActivity().apply {
            // Read before it is overwritten below; reading it after would save the sheet's own
            // color instead.
            savedNavBarColor = window.navigationBarColor
            // Dark themes use the same dark background resource as the sheet; light themes use
            // plain white.
            val color = if (getUiTheme().isDark) {
                ResourcesCompat.getColor(this@SearchFiltersBottomSheet.resources, R.color.storyteller_search__filters_background_dark, null)
            } else {
                Color.WHITE
            }
            window.navigationBarColor = color
        }

        binding?.apply {
            with(viewModel.visibility) {
                // GONE rather than INVISIBLE, so hidden sections take up no space.
                fun visibilityOf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE
                val sort = sortByVisible
                val type = contentTypeVisible
                val date = datePostedVisible
                row1Sort.visibility = visibilityOf(sort)
                // The second rows are nullable, so safe calls skip layouts that don't have them.
                row2Sort?.visibility = visibilityOf(sort)
                titleSort.visibility = visibilityOf(sort)

                row1Type.visibility = visibilityOf(type)
                titleType.visibility = visibilityOf(type)

                row1Date.visibility = visibilityOf(date)
                row2Date?.visibility = visibilityOf(date)
                titleDate.visibility = visibilityOf(date)
            }
        }

        // Sets up listeners and the first selection before styling; the styling loops below don't
        // touch the selected state.
        setupFilterControls(binding!!)

        val theme = getUiTheme()
        // Only text views in visible sections get the theme font and color; the heading title is
        // always included.
        val textViews: List<TextView> = buildList {
            add(binding!!.title)

            with(viewModel.visibility) {
                if (sortByVisible) {
                    add(binding!!.titleSort)
                    addAll(listOf(binding!!.btnSortByRelevance, binding!!.btnSortByLikeCount, binding!!.btnSortByShareCount, binding!!.btnSortByDatePosted))
                }
                if (contentTypeVisible) {
                    add(binding!!.titleType)
                    addAll(listOf(binding!!.btnContentTypeAll, binding!!.btnContentTypeStories, binding!!.btnContentTypeClips))
                }
                if (datePostedVisible) {
                    add(binding!!.titleDate)
                    addAll(listOf(binding!!.btnContentDatePostedAll, binding!!.btnContentDatePosted24h, binding!!.btnContentDatePostedLastWeek, binding!!.btnContentDatePostedLastMonth, binding!!.btnContentDatePostedLastYear))
                }
            }
        }.toList()


        // Uses the same helper and visibility flags as collectFocusItems, so the styled buttons
        // and the focus targets are the same set.
        val buttons: List<View> = FilterButtons.collectButtons(binding!!, viewModel.visibility)

        val bgColor = ResourcesCompat.getColor(
            resources,
            if (theme.isDark) {
                R.color.storyteller_search__filters_background_dark
            } else {
                R.color.storyteller_search_filters_background_light
            },
            null,
        )

        // mutate() gives this view its own drawable state, so the color change doesn't leak into
        // other users of the resource; a non-gradient background is left as it is.
        val bg = binding!!.root.background.mutate() as? GradientDrawable
        bg?.setColor(bgColor)

        val textColor = if (theme.isDark) DarkThemeColorMapper.map(theme) else LightThemeColorMapper.map(theme)
        textViews.forEach { textView ->
            textView.setTextColor(textColor)
            textView.applyFont(theme.font)
        }

        // StateListDrawable uses the first state that matches, so the selected entry must come
        // before the catch-all empty state set; in the other order, selected buttons would never
        // show the stroke.
        buttons.forEach {
            val bgColor = ResourcesCompat.getColor(
                resources,
                if (theme.isDark) R.color.storyteller_search_background_dark else R.color.storyteller_search_background_light,
                null,
            )
            val stroke = if (theme.isDark) DarkThemeColorMapper.map(theme) else LightThemeColorMapper.map(theme)

            // Both drawables are mutated for each button, so stroke and fill changes on one button
            // don't affect the others.
            val selected = ResourcesCompat.getDrawable(resources, R.drawable.storyteller_bg_radio_button_selected, null)?.mutate() as? GradientDrawable
            val neutral = ResourcesCompat.getDrawable(resources, R.drawable.storyteller_bg_radio_button_neutral, null)?.mutate() as? GradientDrawable

            val states = StateListDrawable()

            selected?.apply {
                // Selected buttons get a 2dp outline in the theme's mapped text color on the same
                // fill as neutral ones, so selection shows only through the outline.
                setStroke(2.dpToPx(), stroke)
                setColor(bgColor)
            }?.let { states.addState(intArrayOf(android.R.attr.state_selected), it) }

            neutral?.apply {
                setColor(bgColor)
            }?.let { states.addState(intArrayOf(), it) }

            it.background = states
        }

        binding?.btnApply?.apply {
            // The apply button takes the opposite theme's mapped color as its text and the current
            // theme's as its fill, so it stands out from the sheet.
            val labelColor = if (theme.isDark) LightThemeColorMapper.map(theme) else DarkThemeColorMapper.map(theme)
            val fillColor = if (theme.isDark) DarkThemeColorMapper.map(theme) else LightThemeColorMapper.map(theme)

            applyFont(theme.font)
            setTextColor(labelColor)

            applyTextCase(theme.buttons.textCase)
            setBackgroundColor(fillColor)
            // The corner radius comes from the theme in dp; clipToOutline makes the background
            // clip to the rounded outline.
            outlineProvider = RoundedOutlineProvider(theme.buttons.cornerRadius.dpToPx().toFloat())
            clipToOutline = true
        }

        binding!!.title.apply {
            applyFont(theme.search.searchText.font)
            setTextSize(theme.search.searchText.textSize.toFloat())
            // The theme line height is in sp and is turned into whole pixels with the system
            // display metrics; for example, 24sp at a scaled density of 2.0 becomes 48px.
            TextViewCompat.setLineHeight(this, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, theme.search.searchText.lineHeight.toFloat(), Resources.getSystem().displayMetrics).roundToInt())
            applyTextCase(theme.search.searchText.textCase)
        }

        // Runs last because it needs the binding and the click-ready buttons.
        updateFocusOverlay()
    }

    /**
     * The apply button is always appended after the visible filter buttons; each call creates new
     * FocusTarget wrappers.
     */
    private fun collectFocusItems(): ArrayList<FocusTarget> {
        val b = binding!!
        val vis = viewModel.visibility

        val list = buildList {
            addAll(FilterButtons.collectButtons(b, vis))
            add(b.btnApply)
        }

        return ArrayList(list.map { FocusTarget(it) })
    }

    override fun onDestroyView() {
        // Focus items are removed while the binding still exists, because collectFocusItems reads
        // it.
        focusManager?.let { mgr ->
            val items = collectFocusItems()
            items.forEach { mgr.removeItem(it) }
        }
        focusManager?.clear()
        focusManager?.rootView = null
        focusManager = null
        super.onDestroyView()
        // Cleared after super.onDestroyView so nothing keeps the destroyed views alive.
        binding = null
    }

    private fun updateFocusOverlay() {
        // A focus manager and overlay are built only when a hardware QWERTY keyboard is
        // configured; otherwise focusManager stays null.
        if (resources.configuration.keyboard == Configuration.KEYBOARD_QWERTY) {
            // The activity's content view hosts the overlay, so the focus highlight can draw over
            // the sheet.
            val contentRoot = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)!!
            // A manager built before is cleared first, so its items and overlay don't stay behind.
            focusManager?.clear()
            focusManager = FocusManager(contentRoot).apply {
                FocusManager.setupRoot(binding!!.root)
                // The overlay drawable matches the theme, with a dark background for dark themes
                // and a light one otherwise.
                overlay = FocusOverlay(contentRoot.context, if (getUiTheme().isDark) R.drawable.focus_overlay_dark_background else R.drawable.focus_overlay_light_background)
                rootView = binding!!.root
                val items = collectFocusItems()
                items.forEach { addItem(it) }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Attaching a QWERTY keyboard builds a focus manager; any other keyboard value tears it
        // down the same way onDestroyView does.
        if (newConfig.keyboard == Configuration.KEYBOARD_QWERTY) {
            updateFocusOverlay()
        } else {
            focusManager?.let { mgr ->
                val items = collectFocusItems()
                items.forEach { mgr.removeItem(it) }
            }
            focusManager?.clear()
            focusManager?.rootView = null
            focusManager = null
        }
    }

    private fun setupFilterControls(binding: FilterBinding) {
        // Starts from the view model's committed state, so reopening the sheet shows the last
        // applied filter.
        filter = viewModel.filterState.value
        val vis = viewModel.visibility

        val allSortMap = mapOf(SortOrder.RELEVANCE to binding.btnSortByRelevance, SortOrder.DATE to binding.btnSortByDatePosted, SortOrder.LIKES to binding.btnSortByLikeCount, SortOrder.SHARES to binding.btnSortByShareCount)
        // The reverse maps are built from the full maps, while the forward maps are empty for
        // hidden sections; hidden buttons therefore get no listeners and are never selected.
        val sortMapRev = allSortMap.invert()
        val sortMap = if (vis.sortByVisible) allSortMap else emptyMap()

        val allContentMap = mapOf(ContentType.All to binding.btnContentTypeAll, ContentType.CLIPS to binding.btnContentTypeClips, ContentType.STORIES to binding.btnContentTypeStories)
        val contentMapRev = allContentMap.invert()
        val contentMap = if (vis.contentTypeVisible) allContentMap else emptyMap()

        val allDateMap = mapOf(DatePosted.ALL to binding.btnContentDatePostedAll, DatePosted.PAST_24_HOURS to binding.btnContentDatePosted24h, DatePosted.LAST_WEEK to binding.btnContentDatePostedLastWeek, DatePosted.LAST_MONTH to binding.btnContentDatePostedLastMonth, DatePosted.LAST_YEAR to binding.btnContentDatePostedLastYear)
        val dateMapRev = allDateMap.invert()
        val dateMap = if (vis.datePostedVisible) allDateMap else emptyMap()

        // Every listener receives all three forward maps, so any click refreshes the selection in
        // all three groups.
        sortMap.values.forEach { btn -> btn.setOnClickListener { onSortOptionClick(sortMapRev, sortMap, contentMap, dateMap, btn) } }
        contentMap.values.forEach { btn -> btn.setOnClickListener { onContentTypeClick(contentMapRev, sortMap, contentMap, dateMap, btn) } }
        dateMap.values.forEach { btn -> btn.setOnClickListener { onDatePostedClick(dateMapRev, sortMap, contentMap, dateMap, btn) } }

        binding.btnApply.setOnClickListener { onApplyClick(it) }

        updateButtonStates(sortMap, contentMap, dateMap)
    }

    private fun onSortOptionClick(
        sortMapRev: Map<AppCompatButton, SortOrder>,
        sortMap: Map<SortOrder, AppCompatButton>,
        contentMap: Map<ContentType, AppCompatButton>,
        dateMap: Map<DatePosted, AppCompatButton>,
        button: AppCompatButton
    ) {
        // An unknown button falls back to RELEVANCE; the other handlers fall back to All in the
        // same way.
        filter = filter.copy(sortOrder = sortMapRev[button] ?: SortOrder.RELEVANCE)
        updateButtonStates(sortMap, contentMap, dateMap)
    }

    private fun onContentTypeClick(
        contentMapRev: Map<AppCompatButton, ContentType>,
        sortMap: Map<SortOrder, AppCompatButton>,
        contentMap: Map<ContentType, AppCompatButton>,
        dateMap: Map<DatePosted, AppCompatButton>,
        button: AppCompatButton
    ) {
        filter = filter.copy(contentType = contentMapRev[button] ?: ContentType.All)
        updateButtonStates(sortMap, contentMap, dateMap)
    }

    private fun onDatePostedClick(
        dateMapRev: Map<AppCompatButton, DatePosted>,
        sortMap: Map<SortOrder, AppCompatButton>,
        contentMap: Map<ContentType, AppCompatButton>,
        dateMap: Map<DatePosted, AppCompatButton>,
        button: AppCompatButton
    ) {
        filter = filter.copy(datePosted = dateMapRev[button] ?: DatePosted.ALL)
        updateButtonStates(sortMap, contentMap, dateMap)
    }

    private fun updateButtonStates(
        sortMap: Map<SortOrder, AppCompatButton>,
        contentMap: Map<ContentType, AppCompatButton>,
        dateMap: Map<DatePosted, AppCompatButton>
    ) {
        // Clearing every button and then selecting one makes each group act like a radio group;
        // for example, sortOrder LIKES leaves only btnSortByLikeCount selected and outlined.
        sortMap.values.forEach { it.isSelected = false }
        contentMap.values.forEach { it.isSelected = false }
        dateMap.values.forEach { it.isSelected = false }
        // When a section is hidden its map is empty, so the lookup gives null and nothing in it is
        // selected.
        sortMap[filter.sortOrder]?.isSelected = true
        contentMap[filter.contentType]?.isSelected = true
        dateMap[filter.datePosted]?.isSelected = true
    }

    private fun onApplyClick(view: View) {
        // Compares the whole filter by value; an unchanged filter just dismisses, leaving
        // applyPressed false, so onDismiss reports a dismissal.
        if (viewModel.filterState.value == filter) {
            dismiss()
        } else {
            // The pending filter is set before the apply event is emitted, so collectors reacting
            // to the event can read it.
            viewModel.pendingFilter.value = viewModel.buildFilterSettings(filter)
            viewModel.applyEvents.tryEmit(Unit)
            // Set before dismiss() so that onDismiss sees it and skips the dismissal event.
            applyPressed = true
            viewModel.applyFlag.update { true }
            dismiss()
        }
    }

    /**
     * associate keeps the last entry when values repeat; the button maps here hold distinct
     * buttons, so the inversion is one-to-one.
     */
    private fun <K, V> Map<K, V>.invert(): Map<V, K> = this.entries.associate { it.value to it.key }

    /**
     * Needs onCreate to have set scopeContainer and the fragment to be attached, since
     * requireContext throws otherwise.
     */
    fun getUiTheme(): UiTheme.Theme =
        ((scopeContainer as ScopeComponent).uiProvider.get() as AppRegistry).themeFor(requireContext())
}
