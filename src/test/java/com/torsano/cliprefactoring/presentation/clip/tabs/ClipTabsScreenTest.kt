package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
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

    @Test
    fun titleWaitsForTheFeedModel() {
        // a current clip before the feed model draws the single-page header without a title
        // rather than failing on the missing feed
        val state = ClipTabsUiState(theme = theme, currentClip = first)
        rule.setContent {
            ClipTabsScreen(
                rememberPagerState { 1 }, "c1", ClipKey("col", ClipKey.Type.Default), state, true, null, null, false, false, false, false, null,
                OpenedReason.CLIP_LIST_TAPPED, null, ClipPresentationModel(), ClipStateHolder(), {}, {},
                {}, {}, {}, {}, {}, {}, {}, false, { _, _ -> }, {}, {}, {}, { _, _ -> }, {}, {}, {},
            )
        }
        rule.onNodeWithText("First clip").assertDoesNotExist()
    }

    @Test
    fun categoryTitlesLoseTheirHashWithCategoryNavigation() {
        val navigation = SettingsTheme(behavior = SettingsTheme.Behavior(player = SettingsTheme.Player(SettingsTheme.Clips(SettingsTheme.Toggle(true)))))
        rule.setContent {
            Box { Title("cat", ClipFeedModel(feedTitle = "#Goals"), navigation) }
        }
        rule.onNodeWithText("Goals").assertExists()
    }

    @Test
    fun searchButtonShowsOnlyForRegularClipsOutsideOtherSearches() {
        var searches = 0
        val holder = CallbackHolder({ searches++ }, false)
        val input = mutableStateOf<SearchInput?>(null)
        val state = mutableStateOf(ClipTabsUiState(theme = theme, currentClip = first, isSearchEnabled = true))
        rule.setContent { TopRightActions(Modifier, {}, null, input.value, state.value, holder) }
        fun buttons() = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        buttons().assertCountEquals(1)
        buttons().onFirst().performClick()
        assertEquals(1, searches)
        input.value = SearchInput("goals")
        rule.waitForIdle()
        buttons().assertCountEquals(0)
        input.value = SearchInput("goals", isCategoryDetails = true)
        rule.waitForIdle()
        buttons().assertCountEquals(1)
        state.value = state.value.copy(currentClip = clip("ad", "Ad", StandardAdMetaData(null, null, null, null, null, null, null, null, null)))
        rule.waitForIdle()
        buttons().assertCountEquals(0)
        state.value = state.value.copy(currentClip = first, isSearchEnabled = false)
        rule.waitForIdle()
        buttons().assertCountEquals(0)
    }
}
