/*
 * The clip player's category screen, in its grid and list forms: both show the category's profile
 * screen, closed by the player's dismiss action, with follow and unfollow handed on to the player.
 * The player sets no follow limits.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.torsano.cliprefactoring.presentation.model.ClipCategoryModel
import com.torsano.cliprefactoring.presentation.model.FollowableCategoriesLimitsHolder
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.util.followablelayout.FollowableSwipeState

@Composable
fun FollowableCategoryGridScreen(
    category: StorytellerCategory,
    modifier: Modifier,
    categoryModel: ClipCategoryModel,
    theme: UiTheme.Theme,
    swipeState: FollowableSwipeState,
    followStatuses: Map<String, Boolean>,
    onDismiss: () -> Unit,
    onFollow: () -> Unit,
    onUnfollow: () -> Unit,
    onCategorySelected: (StorytellerCategory) -> Unit,
    onRetry: () -> Unit,
) = ClipFollowableProfileScreenDirection(
    category, modifier, remember { FollowableCategoriesLimitsHolder() }, theme, swipeState, emptyMap(),
    onDismiss, onFollow, onUnfollow, {}, {},
)

@Composable
fun FollowableCategoryListScreen(
    category: StorytellerCategory,
    modifier: Modifier,
    categoryModel: ClipCategoryModel,
    theme: UiTheme.Theme,
    swipeState: FollowableSwipeState,
    followStatuses: Map<String, Boolean>,
    onDismiss: () -> Unit,
    onFollow: () -> Unit,
    onUnfollow: () -> Unit,
    onCategorySelected: (StorytellerCategory) -> Unit,
    onRetry: () -> Unit,
) = FollowableCategoryGridScreen(
    category, modifier, categoryModel, theme, swipeState, followStatuses, onDismiss, onFollow, onUnfollow,
    onCategorySelected, onRetry,
)
