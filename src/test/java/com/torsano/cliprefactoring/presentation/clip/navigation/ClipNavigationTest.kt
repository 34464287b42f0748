/*
 * Tests how NavigationHelper moves between clip routes: opening a category through
 * ClipTabsNavigator, going back through the activity's back dispatcher or the Close button, and
 * returning to the start through RefreshResultHandler. showPlayer has to run first, because it
 * assigns activity, player and nav during composition. assertShows then compares the
 * ClipsViewModel's route, transition and routeHistory with the expected values, and the
 * openedReason of the ClipTabsViewModel belonging to the current back stack entry.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.torsano.Storyteller
import com.torsano.cliprefactoring.presentation.clip.tabs.ClipTabsViewModel
import com.torsano.cliprefactoring.presentation.clip.tabs.HostActivityRule
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.resolveTheme
import com.torsano.stubs.ClipsApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClipNavigationTest {
    val rule = createComposeRule()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(HostActivityRule()).around(rule)

    private val server = ClipsApiServer().start()
    /**
     * Assigned inside setContent, so these three fields can be used only after showPlayer.
     */
    private lateinit var activity: ComponentActivity
    private lateinit var nav: NavHostController
    private lateinit var player: ClipsViewModel
    /**
     * Routes are compared by equality with player.route and with the entries of routeHistory.
     */
    private val start = ClipListRoute("highlights")
    /**
     * The route that opening the Sports category is expected to produce.
     */
    private val sports = ClipListRoute("", "Sports", "sports")

    init {
        Storyteller.initialize(RuntimeEnvironment.getApplication(), "test-key", server.baseUrl)
    }

    @After
    fun stop() = server.stop()

    /** The player's navigation on the stand-in server's "highlights" collection, as the activity hosts it. */
    private fun showPlayer() {
        rule.setContent {
            activity = LocalContext.current as ComponentActivity
            // The Factory builds the player's view model with the context and a dark theme; the
            // test keeps the instance in order to read its route and history.
            player = viewModel(factory = ClipsViewModel.Factory(activity, ThemeBuilder().resolveTheme(true, "t")))
            nav = rememberNavController()
            NavigationHelper(
                "highlights", "", null, null, OpenedReason.CLIP_LIST_TAPPED, {}, {}, {}, false, false, false, null,
                true, false, null, null, null, Storyteller.StorytellerClipsAdConfiguration(), nav,
            )
        }
        // Every test starts by confirming the initial route, transition, history and reason.
        assertShows("For You", start, NavTransition.Initial, listOf(start), OpenedReason.CLIP_LIST_TAPPED)
    }

    /**
     * runOnIdle runs the navigation on the UI thread once composition has settled.
     */
    private fun openSports() = rule.runOnIdle { ClipTabsNavigator(nav)(StorytellerCategory(name = "Sports", externalId = "sports")) }

    /**
     * Goes through the dispatcher, the same path the system back gesture takes.
     */
    private fun back() = rule.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }

    /**
     * Returns the ClipTabsViewModel held by the current entry, so comparing instances shows
     * whether an entry was kept or rebuilt.
     */
    private fun tabsViewModel() = ViewModelProvider(nav.currentBackStackEntry!!)[ClipTabsViewModel::class.java]

    private fun assertShows(title: String, route: ClipListRoute, transition: NavTransition, history: List<ClipListRoute>, reason: OpenedReason) {
        // The route can change before the screen draws, so the wait needs both the route and the
        // visible title.
        rule.waitUntil(10_000) { player.route == route && rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(transition, player.transition)
        assertEquals(history, player.routeHistory.routes)
        assertEquals(reason, tabsViewModel().openedReason)
    }

    @Test
    fun aCategoryOpensForwardAndBackReturnsThenBackAtTheStartClosesThePlayer() {
        showPlayer()
        openSports()
        assertShows("Sports", sports, NavTransition.Forward, listOf(start, sports), OpenedReason.CATEGORY_LIST_TAP)
        back()
        assertShows("For You", start, NavTransition.Backward, listOf(start), OpenedReason.CATEGORY_BACK_TAP)
        assertFalse(activity.isFinishing)
        // Back with only the start route left finishes the activity.
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePlayersBackButtonOnACategoryReturnsWithoutRefresh() {
        showPlayer()
        val first = tabsViewModel()
        openSports()
        assertShows("Sports", sports, NavTransition.Forward, listOf(start, sports), OpenedReason.CATEGORY_LIST_TAP)
        // The Close button returns to the start like back, and assertSame shows that the start
        // entry kept its view model instead of being refreshed.
        rule.onNodeWithContentDescription("Close").performClick()
        assertShows("For You", start, NavTransition.Backward, listOf(start), OpenedReason.CATEGORY_BACK_TAP)
        assertSame(first, tabsViewModel())
    }

    @Test
    fun aClipsFollowableCategoryOpensItsProfileScreenAndBackClosesOnlyThatScreen() {
        showPlayer()
        // Tapping a clip's followable category opens its profile screen, whose Popular tab the
        // wait looks for.
        rule.onNodeWithText("Sports").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Popular").fetchSemanticsNodes().isNotEmpty() }
        back()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Popular").fetchSemanticsNodes().isEmpty() }
        assertFalse(activity.isFinishing)
        // Back closed only the profile, so the player's route is still the start.
        assertEquals(start, player.route)
    }

    @Test
    fun theSameCategoryAgainReplacesAndARefreshPopsToTheFirstDestinationWithItsClipsAfresh() {
        showPlayer()
        val first = tabsViewModel()
        openSports()
        // Opening the same category twice gives a Replace transition and does not grow the history
        // beyond two routes.
        openSports()
        assertShows("Sports", sports, NavTransition.Replace, listOf(start, sports), OpenedReason.CLIP_LIST_TAPPED)
        // Calling the handler with true pops back to the start route.
        rule.runOnIdle { RefreshResultHandler(nav, start, activity, ClipPresentationModel())(true) }
        assertShows("For You", start, NavTransition.Backward, listOf(start), OpenedReason.CATEGORY_BACK_TAP)
        // A new view model instance at the start shows that its clips were loaded again.
        assertNotSame(first, tabsViewModel())
    }
}
