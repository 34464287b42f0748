/*
 * What a category screen shows: its category and theme, the selected clips tab, whether the user
 * follows the category, the follow limits and which dialog is open.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import com.torsano.cliprefactoring.presentation.model.FollowableCategoriesLimitsHolder
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.theme.builders.UiTheme

data class FollowableCategoryUiState(
    val theme: UiTheme.Theme,
    val category: StorytellerCategory,
    val isFollowing: Boolean,
    val selectedTab: ClipsTab = ClipsTab.Latest,
    val limitsHolder: FollowableCategoriesLimitsHolder = FollowableCategoriesLimitsHolder(),
    val showUnfollowDialog: Boolean = false,
    val showLimitDialog: Boolean = false,
)
