/*
 * Checks that FollowableCategoryViewModel writes follows and unfollows through to a real
 * FollowedCategoriesStore and reflects them in uiState. The store is seeded before each view model
 * is built, because the second test reads isFollowing straight after construction with no other
 * call. Every callback appends a label to calls, so the final assertion on calls checks both which
 * callbacks ran and in what order, including ones that must not have run.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import com.torsano.cliprefactoring.presentation.model.FollowableCategoriesLimitsHolder
import com.torsano.cliprefactoring.presentation.model.FollowableCategoryLimit
import com.torsano.device.userattibutes.FollowedCategoriesStore
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.resolveTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FollowableCategoryViewModelTest {
    /**
     * The store is real, so whatever the view model writes can be read back with
     * getFollowedCategories.
     */
    private val store = FollowedCategoriesStore(RuntimeEnvironment.getApplication())
    /**
     * Light and dark variants are resolved separately, so the test can check that
     * refresh(isDarkTheme = false) selects theme.light.
     */
    private val theme = UiTheme(
        ThemeBuilder().resolveTheme(isDark = false, name = "t"), ThemeBuilder().resolveTheme(isDark = true, name = "t"), "t",
    )
    /**
     * The type "topic" matches the key of the limits map used below, so that limit applies to this
     * category.
     */
    private val sports = StorytellerCategory(name = "Sports", externalId = "sports", type = "topic", isFollowable = true)
    private val calls = mutableListOf<String>()

    @Test
    fun theLimitForTheTypeStopsAFollowUntilOneIsUnfollowed() {
        // One category is already followed before the view model exists; with a limit of 1 for
        // "topic", the follow below has no free place.
        store.addCategory("music")
        val vm = FollowableCategoryViewModel(sports, theme, store)
        vm.updateLimits(FollowableCategoriesLimitsHolder(mapOf("topic" to FollowableCategoryLimit(1))))
        // With 1 followed against a limit of 1, the follow is refused: the limit dialog shows, the
        // store is unchanged and this callback does not run, as the final calls list shows.
        vm.follow { calls += "follow" }
        assertTrue(vm.uiState.value.showLimitDialog)
        assertEquals(setOf("music"), store.getFollowedCategories())
        vm.dismissLimitDialog { calls += "dismiss" }
        assertFalse(vm.uiState.value.showLimitDialog)

        // Unfollowing elsewhere frees a place; refresh shows the current status.
        store.removeCategory("music")
        // refresh re-reads the store, so the follow below sees 0 followed against the limit of 1.
        vm.refresh(isDarkTheme = false)
        assertEquals(theme.light, vm.uiState.value.theme)
        vm.follow { calls += "follow" }
        assertTrue(vm.uiState.value.isFollowing)
        assertEquals(setOf("sports"), store.getFollowedCategories())
        // Only the second follow reached its callback, after the dismiss.
        assertEquals(listOf("dismiss", "follow"), calls)
    }

    @Test
    fun unfollowClosesItsDialogAndTheButtonStaysForAFollowedCategory() {
        store.addCategory("sports")
        // The category is marked not followable, yet isFollowing comes out true because the store
        // already holds "sports".
        val vm = FollowableCategoryViewModel(sports.copy(isFollowable = false), theme, store)
        val state = vm.uiState.value
        assertTrue(state.isFollowing)
        // With an empty limits holder, the button stays visible for this non-followable category
        // when the first argument is true, and is hidden when it is false.
        assertTrue(state.limitsHolder.canShowFollowButton(true, "topic") { state.category })
        assertFalse(state.limitsHolder.canShowFollowButton(false, "topic") { state.category })

        // The dialog is opened first so that the assertion below shows unfollow closing it.
        vm.toggleUnfollowDialog()
        vm.unfollow { calls += "unfollow" }
        assertFalse(vm.uiState.value.showUnfollowDialog)
        assertFalse(vm.uiState.value.isFollowing)
        assertEquals(emptySet<String>(), store.getFollowedCategories())
        assertEquals(listOf("unfollow"), calls)
    }
}
