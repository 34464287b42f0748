/*
 * Renders ClipTabsScreen and two of its parts, Title and TopRightActions, over hand-built
 * ClipTabsUiState without a server, and checks what they show and which callbacks they call.
 * screen gives the pager a number of pages: 1 draws the single-feed header and 2 draws the tab
 * switcher. Some inputs are held in Compose state so a test can change them on the live screen and
 * assert the result.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.presentation.clip.utils.ClipStateHolder
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.ads.StandardAdMetaData
import com.torsano.ui.search.SearchInput
import com.torsano.ui.util.CallbackHolder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipTabsScreenTest {
    val rule = createComposeRule()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(HostActivityRule()).around(rule)

    private val first = clip("c1", "First clip")

    /** The player's screen over the state, with its category callbacks. */
    private fun screen(
        state: ClipTabsUiState,
        pages: Int = 1,
        immersive: State<Boolean> = mutableStateOf(false),
        onCategoryNavigate: (StorytellerCategory) -> Unit = {},
        onOpenFollowableCategory: (StorytellerCategory) -> Unit = {},
    ) = rule.setContent {
        // Immersive mode is read from a State, so setting it later recomposes the screen.
        ClipTabsScreen(
            rememberPagerState { pages }, "c1", ClipKey("col", ClipKey.Type.Default), state, true, null, null, immersive.value, false, false,
            false, null, OpenedReason.CLIP_LIST_TAPPED, null, ClipPresentationModel(), ClipStateHolder(), onCategoryNavigate, {},
            {}, {}, {}, {}, {}, {}, {}, false, { _, _ -> }, onOpenFollowableCategory, {}, {}, { _, _ -> }, {}, {}, {},
        )
    }

    @Test
    fun titleWaitsForTheFeedModel() {
        // a current clip before the feed model draws the single-page header without a title
        // rather than failing on the missing feed
        screen(ClipTabsUiState(theme = theme, currentClip = first))
        rule.onNodeWithText("First clip").assertDoesNotExist()
    }

    @Test
    fun aClipsCategoriesShowUnlessImmersiveAndOpenTheirClipsOrAFollowableOnesProfile() {
        val sports = StorytellerCategory(name = "Sports", externalId = "sports", isFollowable = true)
        val cooking = StorytellerCategory(name = "Cooking", externalId = "cooking")
        val navigated = mutableListOf<StorytellerCategory>()
        val opened = mutableListOf<StorytellerCategory>()
        val immersive = mutableStateOf(false)
        // The first clip, carrying one plain category and one followable category.
        val feed = ClipFeedModel(listOf(first.copy(followableCategories = listOf(cooking, sports))))
        screen(ClipTabsUiState(theme = theme, feedModel = feed), 1, immersive, { navigated += it }, { opened += it })
        rule.onNodeWithText("Cooking").performClick()
        rule.onNodeWithText("Sports").performClick()
        assertEquals(listOf(cooking), navigated)
        // The followable category opens the profile screen with its id filled in from the external
        // id, while the plain one navigates to its clips.
        assertEquals(listOf(sports.copy(id = "sports")), opened)
        // Immersive mode hides the clip's categories.
        immersive.value = true
        rule.onNodeWithText("Sports").assertDoesNotExist()
    }

    @Test
    fun theSwitcherTakesItsTitlesFromTheThemeShortenedToHalfTheRow() {
        val titles = SettingsTheme.FeedTitles("Top picks", "Clubs and players you follow")
        // Two pages, so the switcher is drawn, with the titles taken from the settings theme.
        screen(ClipTabsUiState(theme = theme, currentClip = first, settingsTheme = SettingsTheme(behavior = SettingsTheme.Behavior(SettingsTheme.Following(feedTitles = titles)))), 2)
        rule.onNodeWithText("Top picks").assertExists()
        // The 28-character title keeps its first 12 characters and its last 5, joined by an
        // ellipsis.
        rule.onNodeWithText("Clubs and pl…ollow").assertExists()
    }

    @Test
    fun categoryTitlesLoseTheirHashWithCategoryNavigation() {
        // A theme with category navigation switched on.
        val navigation = SettingsTheme(behavior = SettingsTheme.Behavior(player = SettingsTheme.Player(SettingsTheme.Clips(SettingsTheme.Toggle(true)))))
        rule.setContent {
            // With that setting, "#Goals" is shown as "Goals".
            Box { Title("cat", ClipFeedModel(feedTitle = "#Goals"), navigation) }
        }
        rule.onNodeWithText("Goals").assertExists()
    }

    @Test
    fun searchButtonShowsOnlyForRegularClipsOutsideOtherSearches() {
        var searches = 0
        // The holder's callback counts search taps.
        val holder = CallbackHolder({ searches++ }, false)
        val input = mutableStateOf<SearchInput?>(null)
        val state = mutableStateOf(ClipTabsUiState(theme = theme, currentClip = first, isSearchEnabled = true))
        rule.setContent { TopRightActions(Modifier, {}, null, input.value, state.value, holder) }
        fun buttons() = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        // A regular clip with search enabled and no current search shows exactly one button.
        buttons().assertCountEquals(1)
        buttons().onFirst().performClick()
        assertEquals(1, searches)
        // A plain search in progress hides the button.
        input.value = SearchInput("goals")
        // Each state change needs a recomposition before the buttons are counted.
        rule.waitForIdle()
        buttons().assertCountEquals(0)
        // A search that shows category details brings the button back.
        input.value = SearchInput("goals", isCategoryDetails = true)
        rule.waitForIdle()
        buttons().assertCountEquals(1)
        // An ad clip hides the button.
        state.value = state.value.copy(currentClip = clip("ad", "Ad", StandardAdMetaData(null, null, null, null, null, null, null, null, null)))
        rule.waitForIdle()
        buttons().assertCountEquals(0)
        // With search disabled, even a regular clip shows no button.
        state.value = state.value.copy(currentClip = first, isSearchEnabled = false)
        rule.waitForIdle()
        buttons().assertCountEquals(0)
    }
}
