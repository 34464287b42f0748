/*
 * Backs a category screen. Follows are kept in the user's followed categories under the
 * category's external id (else its id); following past the limit for the category's type opens
 * the limit dialog instead, and unfollowing is asked first. The store keeps no types, so every
 * followed category counts toward a limit.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import androidx.lifecycle.ViewModel
import com.torsano.cliprefactoring.presentation.model.FollowableCategoriesLimitsHolder
import com.torsano.device.userattibutes.FollowedCategoriesStore
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.theme.builders.UiTheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class FollowableCategoryViewModel(
    category: StorytellerCategory,
    private val theme: UiTheme,
    private val followedCategoriesStore: FollowedCategoriesStore,
) : ViewModel() {
    private val followKey = category.externalId?.takeIf { it.isNotBlank() } ?: category.id

    private val mutableUiState = MutableStateFlow(
        FollowableCategoryUiState(theme.dark, category, isFollowing = isFollowed())
    )
    val uiState: StateFlow<FollowableCategoryUiState> = mutableUiState.asStateFlow()

    private fun isFollowed() = followKey in followedCategoriesStore.getFollowedCategories()

    fun resolveTheme(isDarkTheme: Boolean): UiTheme.Theme = if (isDarkTheme) theme.dark else theme.light

    fun updateLimits(limitsHolder: FollowableCategoriesLimitsHolder) =
        mutableUiState.update { it.copy(limitsHolder = limitsHolder) }

    /** Picks up follows made elsewhere, such as in the player, and the current theme. */
    fun refresh(isDarkTheme: Boolean) =
        mutableUiState.update { it.copy(theme = resolveTheme(isDarkTheme), isFollowing = isFollowed()) }

    fun follow(onFollow: () -> Unit) {
        val state = mutableUiState.value
        val limit = state.limitsHolder.getLimit(state.category.type)
        if (limit != null && followedCategoriesStore.getFollowedCategories().size >= limit.maxFollowed) {
            mutableUiState.update { it.copy(showLimitDialog = true) }
            return
        }
        followedCategoriesStore.addCategory(followKey)
        mutableUiState.update { it.copy(isFollowing = true) }
        onFollow()
    }

    fun unfollow(onUnfollow: () -> Unit) {
        followedCategoriesStore.removeCategory(followKey)
        mutableUiState.update { it.copy(isFollowing = false, showUnfollowDialog = false) }
        onUnfollow()
    }

    fun toggleUnfollowDialog() = mutableUiState.update { it.copy(showUnfollowDialog = !it.showUnfollowDialog) }

    fun dismissLimitDialog(onDismiss: () -> Unit) {
        mutableUiState.update { it.copy(showLimitDialog = false) }
        onDismiss()
    }

    fun selectTab(tab: ClipsTab) = mutableUiState.update { it.copy(selectedTab = tab) }
}
