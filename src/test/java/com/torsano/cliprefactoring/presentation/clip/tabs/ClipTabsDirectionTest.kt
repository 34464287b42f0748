/*
 * Renders the whole player, ClipTabsDirection, on collections from ClipsApiServer and checks the
 * feed tabs, paging, search and finishing. open records the hosting activity and the current clip
 * id through the player's callbacks, and the back callback finishes the activity. It then waits
 * either for a given text or, when none is given, for the activity to finish, so every test starts
 * from a drawn feed or a closed player.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import android.app.Activity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.core.content.IntentCompat
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.presentation.clip.utils.ClipStateHolder
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.data.SearchDataScope
import com.torsano.device.userattibutes.FollowedCategoriesStore
import com.torsano.domain.entities.OpenedReason
import com.torsano.stubs.ClipsApiServer
import com.torsano.ui.di.DiGraph
import com.torsano.ui.search.SearchInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClipTabsDirectionTest {
    val rule = createComposeRule()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(HostActivityRule()).around(rule)

    private val server = ClipsApiServer().start()
    private lateinit var activity: Activity
    /**
     * Updated by the player's clip-change callback, which is how the tests know which clip is
     * current.
     */
    private var currentClipId: String? = null

    init {
        Storyteller.initialize(RuntimeEnvironment.getApplication(), "test-key", server.baseUrl)
    }

    @After
    fun stop() = server.stop()

    /** The player on a collection of the stand-in server, whose back action finishes the activity. */
    private fun open(collection: String, startClipId: String = "", shown: String? = null, search: SearchInput? = null) {
        rule.setContent {
            activity = LocalContext.current as Activity
            ClipTabsDirection(
                startClipId, ClipKey(collection, ClipKey.Type.Default), search, true, null, OpenedReason.CLIP_LIST_TAPPED,
                false, false, ClipPresentationModel(), ClipStateHolder(), {}, { activity.finish() }, { currentClipId = it }, null, false,
                {}, null, null, null, false, null,
            )
        }
        // With no expected text, the only thing to wait for is the back callback finishing the
        // activity.
        rule.waitUntil(10_000) {
            if (shown == null) activity.isFinishing else rule.onAllNodesWithText(shown).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Each page is drawn through TabPagerContent, which makes the settled page the current tab. */
    @Test
    fun followingFeedShowsTheStartClipUnderBothTabsAndSwitches() {
        // The Following tab plays the clips of the followed categories.
        (DiGraph.appComponent().userAttributesSourceProvider.get() as FollowedCategoriesStore).addCategory("sports")
        // A start clip id makes the player open on that clip instead of the first one.
        open("highlights", "31c04030-caa3-51cf-9376-78dcf71870ed", "The winning goal of the spring cup final")
        rule.onNodeWithText("For You").assertExists()
        rule.waitUntil(5_000) { currentClipId == "31c04030-caa3-51cf-9376-78dcf71870ed" }
        rule.onNodeWithText("Following").performClick()
        rule.waitUntil(10_000) {
            rule.onAllNodesWithText("A trail run at sunrise with the local club").fetchSemanticsNodes().isNotEmpty()
        }
        // The Following tab starts on a different clip, one from the followed category.
        rule.waitUntil(5_000) { currentClipId == "60dd8fd6-ddd9-5462-bef8-2fe6d58e0300" }
        rule.onNodeWithText("The winning goal of the spring cup final").assertDoesNotExist()
    }

    @Test
    fun followingNothingLeavesTheFollowingTabEmpty() {
        open("highlights", "31c04030-caa3-51cf-9376-78dcf71870ed", "The winning goal of the spring cup final")
        rule.onNodeWithText("Following").performClick()
        // Nothing is expected to appear, so the test waits for idle instead of for a text.
        rule.waitForIdle()
        rule.onNodeWithText("The winning goal of the spring cup final").assertDoesNotExist()
    }

    @Test
    fun singleFeedShowsItsTitleOpensSearchAndBackFinishes() {
        open("music-picks", shown = "Music picks")
        rule.onNodeWithText("A passer-by plays a waltz on the station piano").assertExists()
        // the back button, then the search button, both without labels
        val buttons = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and !hasContentDescription("Share"))
        // The matcher leaves out Share, so of the remaining buttons the second is search.
        buttons[1].performClick()
        val search = shadowOf(activity).nextStartedActivity
        // The search activity gets a scope built from a default SearchInput.
        assertEquals(SearchDataScope(SearchInput()), IntentCompat.getSerializableExtra(search, "ARG_SCOPE_ID", SearchDataScope::class.java))
        // The first button is back, which finishes the activity.
        buttons[0].performClick()
        assertTrue(activity.isFinishing)
    }

    /** Its seven clips come three a page: swiping near the end of the loaded ones loads the next. */
    @Test
    fun aCollectionLongerThanAPagePlaysToItsLastClip() {
        open("highlights", shown = "A trail run at sunrise with the local club")
        val last = "832a1cca-9a9c-5a9b-a6fc-02323b41a793"
        // Each poll swipes up once when the last clip is not yet current, so repeated polls walk
        // the feed; 7 clips at 3 a page take loads of 3, 3 and 1.
        rule.waitUntil(30_000) {
            if (currentClipId != last) rule.onRoot().performTouchInput { swipeUp() }
            currentClipId == last
        }
        rule.onNodeWithText("Two days by bike along the coast road").assertExists()
    }

    @Test
    fun aSearchPlaysTheSearchsClips() {
        // The search query limits the feed to matching clips, and the query text shows in the
        // player.
        open("highlights", shown = "Slow bread with three ingredients", search = SearchInput("bread"))
        rule.onNodeWithText("bread").assertExists()
        rule.onNodeWithText("A trail run at sunrise with the local club").assertDoesNotExist()
    }

    @Test
    fun emptyFeedFinishesThePlayer() {
        // An empty collection calls back, which finishes the activity; open has already waited for
        // that.
        open("empty")
        assertTrue(activity.isFinishing)
    }
}
