/*
 * Drives the whole search screen the way a user would: typing a query, tapping a result in the
 * Compose grid, and working the filters bottom sheet. Each test then checks the fragment's
 * SearchFiltersViewModel and any activity started. The screen helper launches SearchActivity
 * through SearchNavigator with an empty SearchInput, so both tests begin unfiltered. Replies
 * arrive on other threads, so idle pumps the main looper until a condition holds or five seconds
 * pass. The library is initialized against the local server before the compose rule or any
 * activity exists.
 */
package com.torsano.ui.search

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.cliprefactoring.presentation.clip.ClipPhoneActivity
import com.torsano.data.SearchDataScope
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.SearchFrom
import com.torsano.stubs.ClipsApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    private val server = ClipsApiServer().start()

    init {
        Storyteller.initialize(RuntimeEnvironment.getApplication(), "test-key", server.baseUrl)
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() = server.stop()

    /**
     * The loop body runs at least once, so idle() with the default condition is one pump and a 10
     * ms sleep. When the deadline passes it returns quietly, and the caller's assertions report
     * the failure.
     */
    private fun idle(until: () -> Boolean = { true }) {
        val deadline = System.currentTimeMillis() + 5_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (!until() && System.currentTimeMillis() < deadline)
    }

    private fun screen(): SearchActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SearchNavigator.startSearchActivity(host, SearchFrom("clips"), SearchDataScope(SearchInput()), null)
        // The intent recorded on the host's shadow builds the screen, so SearchActivity gets the
        // same extras as in real navigation.
        return Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun typedQueryShowsResultsOrNoResults() {
        val activity = screen()
        // single() fails unless the activity hosts exactly one fragment. The view model comes from
        // that fragment's store, which is the instance the screen itself uses.
        val fragment = activity.supportFragmentManager.fragments.single()
        val viewModel = ViewModelProvider(fragment)[SearchFiltersViewModel::class.java]
        val input = activity.findViewById<EditText>(R.id.storyteller_search_input)!!

        // Setting the text alone starts the search; no submit action is performed.
        input.setText("goal")
        idle { viewModel.resultsFlow.value?.isNotEmpty() == true && !viewModel.loadingFlow.value }
        assertEquals(listOf("clip-2"), viewModel.resultsFlow.value!!.map { it.externalId })
        assertFalse(viewModel.showHintFlow.value)
        // The search's grid shows the found clip; a tap opens the player on the search.
        compose.waitUntil(5_000) { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        // clip-2 is the only result, so the first clickable node is its grid cell. The tap must
        // start the player with the SEARCH_TAP reason and the query paired with a default filter.
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(ClipPhoneActivity::class.java.name, player.component?.className)
        assertEquals(OpenedReason.SEARCH_TAP.serializedValue, player.getStringExtra("ARG_OPENED_REASON"))
        assertEquals(SearchInput("goal", SearchFilter()), player.getSerializableExtra("ARG_CLIP_SEARCH_INPUT"))

        input.setText("volcano")
        // An empty result must show the no-results text and leave no clickable nodes in the grid.
        idle { viewModel.showHintFlow.value }
        assertTrue(viewModel.showHintFlow.value)
        compose.onNodeWithText(activity.getString(R.string.storyteller_search_no_results)).assertExists()
        compose.onAllNodes(hasClickAction()).assertCountEquals(0)
    }

    @Test
    fun filtersSheetShowsSelectsAppliesAndResets() {
        val activity = screen()
        val fragment = activity.supportFragmentManager.fragments.single()
        val viewModel = ViewModelProvider(fragment)[SearchFiltersViewModel::class.java]

        // The filters button adds a SearchFiltersBottomSheet to the fragment's child fragment
        // manager. single() fails if an earlier sheet is still attached.
        fun openSheet(): BottomSheetDialog {
            activity.findViewById<android.view.View>(R.id.storyteller_search_filters_button)!!.performClick()
            idle()
            val sheet = fragment.childFragmentManager.fragments.filterIsInstance<SearchFiltersBottomSheet>().single()
            return sheet.requireDialog() as BottomSheetDialog
        }
        // Buttons are looked up in the dialog's own views, because the sheet's layout is not part
        // of the activity's view tree.
        fun BottomSheetDialog.button(id: Int) = findViewById<AppCompatButton>(id)!!

        var dialog = openSheet()
        assertTrue(dialog.isShowing)
        // On a fresh screen, relevance and all dates start selected.
        assertTrue(dialog.button(R.id.storyteller_btn_sort_by_relevance).isSelected)
        assertTrue(dialog.button(R.id.storyteller_btn_content_date_posted_all).isSelected)

        dialog.button(R.id.storyteller_btn_sort_by_like_count).performClick()
        dialog.button(R.id.storyteller_btn_content_date_posted_last_year).performClick()
        // Picking like count deselects relevance, so each section keeps a single selection.
        assertFalse(dialog.button(R.id.storyteller_btn_sort_by_relevance).isSelected)
        // Apply must close the dialog and write the choices into filterState as SortOrder.LIKES
        // and DatePosted.LAST_YEAR.
        dialog.button(R.id.storyteller_btn_apply).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(SearchFilter(sortOrder = SortOrder.LIKES, datePosted = DatePosted.LAST_YEAR), viewModel.filterState.value)

        dialog = openSheet()
        // The reopened sheet must show the applied filter, not the defaults.
        assertTrue(dialog.button(R.id.storyteller_btn_sort_by_like_count).isSelected)
        dialog.button(R.id.storyteller_btn_sort_by_relevance).performClick()
        dialog.button(R.id.storyteller_btn_content_date_posted_all).performClick()
        dialog.button(R.id.storyteller_btn_apply).performClick()
        idle()
        // Picking relevance and all dates again, then applying, must restore the default
        // SearchFilter.
        assertEquals(SearchFilter(), viewModel.filterState.value)
    }
}
