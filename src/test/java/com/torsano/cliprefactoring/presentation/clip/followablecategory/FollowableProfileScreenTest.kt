/*
 * Drives the followable category profile screen, and in one test the whole player, against a
 * ClipsApiServer started for each test instance, with the Storyteller SDK initialized on that
 * server's baseUrl. Screen callbacks append labels to calls, follow state is read back from
 * FollowedCategoriesStore, and a tile tap is checked through Robolectric's record of the next
 * activity the application starts, whose extras carry the clip id and the category id. The
 * category comes from a lambda, so a test can swap the category on a live screen by changing
 * Compose state.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.presentation.clip.tabs.ClipTabsDirection
import com.torsano.cliprefactoring.presentation.clip.tabs.HostActivityRule
import com.torsano.cliprefactoring.presentation.clip.tabs.theme
import com.torsano.cliprefactoring.presentation.clip.utils.ClipStateHolder
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.cliprefactoring.presentation.model.FollowableCategoriesLimitsHolder
import com.torsano.cliprefactoring.presentation.model.FollowableCategoryLimit
import com.torsano.device.userattibutes.FollowedCategoriesStore
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.stubs.ClipsApiServer
import com.torsano.ui.util.followablelayout.FollowableLayoutValue
import com.torsano.ui.util.followablelayout.rememberFollowableSwipeState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FollowableProfileScreenTest {
    /**
     * The rule carries no annotation of its own; it runs inside the chain below.
     */
    val rule = createComposeRule()

    /**
     * As the outer rule, HostActivityRule registers ComponentActivity before the compose rule
     * tries to launch it.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(HostActivityRule()).around(rule)

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started when the instance is built and stopped in stop, so every test gets its own server.
     */
    private val server = ClipsApiServer().start()
    private val store = FollowedCategoriesStore(app)
    private val calls = mutableListOf<String>()
    /**
     * isFollowable is true so the Follow button appears; the description is asserted in the
     * header.
     */
    private val music = StorytellerCategory(
        "music", "Music", "music", "topic", "Music", isFollowable = true, description = "Songs from the streets",
    )

    init {
        // The initializer runs after the fields above, so server.baseUrl already exists when the
        // SDK is initialized.
        Storyteller.initialize(app, "test-key", server.baseUrl)
    }

    @After
    fun stop() = server.stop()

    /** The profile screen opened, for whichever category the state holds. */
    private fun show(category: () -> StorytellerCategory, limits: FollowableCategoriesLimitsHolder = FollowableCategoriesLimitsHolder()) =
        rule.setContent {
            // Keying on the category means that a different category value discards the remembered
            // state of the previous screen instead of reusing it.
            key(category()) {
                // The callbacks record close, follow, unfollow, the action with its argument, and
                // dismiss, in that parameter order.
                ClipFollowableProfileScreenDirection(
                    category(), Modifier, limits, theme, rememberFollowableSwipeState(FollowableLayoutValue.Opened, true), emptyMap(),
                    { calls += "close" }, { calls += "follow" }, { calls += "unfollow" }, { calls += "action $it" }, { calls += "dismiss" },
                )
            }
        }

    /**
     * Tiles are clickable nodes with neither text nor a role, which leaves out buttons such as
     * Follow and text tabs such as Popular.
     */
    private val tiles = hasClickAction() and SemanticsMatcher("tile") { SemanticsProperties.Text !in it.config && SemanticsProperties.Role !in it.config }

    /** Taps the grid's first tile once there are three, and gives the clip id the player opens with. */
    private fun firstTileOpens(): Pair<String?, String?> {
        // Tapping too early could hit a partly loaded grid, so the tap waits until exactly three
        // tiles are drawn.
        rule.waitUntil(10_000) { rule.onAllNodes(tiles).fetchSemanticsNodes().size == 3 }
        rule.onAllNodes(tiles).onFirst().performClick()
        // nextStartedActivity removes the intent it returns, so each call of this helper reads the
        // activity started by its own tap.
        val intent = shadowOf(app).nextStartedActivity
        return intent.getStringExtra("ARG_CLIP_ID") to intent.getStringExtra("ARG_EXTERNAL_CATEGORY_ID")
    }

    @Test
    fun showsTheCategoryWithItsClipsByExternalIdElseByTitleSearchInEitherOrder() {
        // Held in Compose state so that each assignment below recomposes the screen with the new
        // category.
        var category by mutableStateOf(music)
        show({ category })
        // the header's title and the collapsed bar's
        rule.onAllNodesWithText("Music").assertCountEquals(2)
        rule.onNodeWithText("Songs from the streets").assertExists()
        rule.onNodeWithText("Follow").assertExists()
        // With an external id set, the grid loads that category's clips, and the player is opened
        // with "music" as the category id.
        assertEquals(STREET_PIANO to "music", firstTileOpens())

        // Without an external id, the clips come from a search on the title, and the first tile is
        // a different clip.
        category = music.copy(name = "Music search", externalId = null)
        assertEquals(CHOIR, firstTileOpens().first)
        // Switching to Popular reorders the same results, which puts the street piano clip first
        // again.
        rule.onNodeWithText("Popular").performClick()
        assertEquals(STREET_PIANO, firstTileOpens().first)

        // a category that shares the first one's name is its own screen, and follows itself
        category = music.copy(id = "cooking", externalId = "cooking")
        // The follow is stored under the new id, "cooking", even though the name is still "Music".
        rule.onNodeWithText("Follow").performClick()
        assertEquals(setOf("cooking"), store.getFollowedCategories())
    }

    @Test
    fun followUnfollowAfterAskingAndTheLimitDialogPastTheLimit() {
        // A limit of 1 for "topic"; the URL given here is what Manage passes to the action
        // callback.
        show({ music }, FollowableCategoriesLimitsHolder(mapOf("topic" to FollowableCategoryLimit(1, "https://app.test/follows"))))
        rule.onNodeWithText("Follow").performClick()
        assertEquals(setOf("music"), store.getFollowedCategories())

        // The first Unfollow only opens a confirmation and leaves the store untouched.
        rule.onNodeWithText("Unfollow").performClick()
        rule.onNodeWithText("Unfollow this category?").assertExists()
        // Both the screen and the dialog show an "Unfollow" label, so the ancestor matcher picks
        // the dialog's button.
        rule.onNode(hasText("Unfollow") and hasAnyAncestor(isDialog())).performClick()
        assertEquals(emptySet<String>(), store.getFollowedCategories())

        // One category followed elsewhere uses up the limit of 1, so the next follow is refused.
        store.addCategory("sports")
        rule.onNodeWithText("Follow").performClick()
        rule.onNodeWithText("Follow limit reached").assertExists()
        assertEquals(setOf("sports"), store.getFollowedCategories())
        // Manage sends the limit's URL to the action callback, and OK then dismisses the dialog.
        rule.onNodeWithText("Manage").performClick()
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Follow limit reached").assertDoesNotExist()
        // The refused follow added nothing, so calls holds the first follow, the confirmed
        // unfollow, Manage's URL and the dismiss.
        assertEquals(listOf("follow", "unfollow", "action https://app.test/follows", "dismiss"), calls)
    }

    @Test
    fun thePlayersCategoryScreenIsTheProfileOfTheClipsCategory() {
        // the player's pager has one page, so it leaves the swipe to the category screen
        rule.setContent {
            // The player on the "music-picks" collection, from which a left swipe reaches the
            // category screen of the current clip.
            ClipTabsDirection(
                "", ClipKey("music-picks", ClipKey.Type.Default), null, true, null, OpenedReason.CLIP_LIST_TAPPED,
                false, false, ClipPresentationModel(), ClipStateHolder(), {}, {}, {}, null, false, {}, null, null, null, false, null,
            )
        }
        // The swipe waits until the first clip's caption is drawn.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("A passer-by plays a waltz on the station piano").fetchSemanticsNodes().isNotEmpty() }
        rule.onRoot().performTouchInput { swipeLeft() }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Popular").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Follow").performClick()
        // the screen and the player keep the follow under the same key
        assertEquals(setOf("music"), store.getFollowedCategories())
        // A tile on this screen opens the player with "music" as the category id, as the
        // standalone screen did.
        assertEquals(STREET_PIANO to "music", firstTileOpens())
    }

    private companion object {
        /**
         * Clip ids as the server's data provides them, compared against the extras of the intent
         * that opens the player.
         */
        const val STREET_PIANO = "1a4e04c6-0845-5dea-8c46-eb6b638a0163"
        const val CHOIR = "7c978ebf-3a4c-57bb-886f-241c215098f9"
    }
}
