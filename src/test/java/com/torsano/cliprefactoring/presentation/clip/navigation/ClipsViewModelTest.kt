/*
 * Checks the launch states of ClipsViewModel: Loading while media loads, then either Instructions
 * or Playing, depending on the theme's instructions.show and on whether the instructions were
 * closed for good. Each openPlayer call builds a new view model, so anything that carries over
 * between instances in the first test outlives the instance.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.torsano.cliprefactoring.presentation.clip.ClipLaunchStateInstructions
import com.torsano.cliprefactoring.presentation.clip.ClipLaunchStateLoading
import com.torsano.cliprefactoring.presentation.clip.ClipLaunchStatePlaying
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.resolveTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipsViewModelTest {
    private fun openPlayer(showInstructions: Boolean = true): ClipsViewModel {
        val theme = ThemeBuilder().apply { instructions.show = showInstructions }.resolveTheme(isDark = true, name = "t")
        // Created straight from the factory, without a ViewModelStoreOwner.
        return ClipsViewModel.Factory(ApplicationProvider.getApplicationContext<Application>(), theme)
            .create(ClipsViewModel::class.java)
    }

    /**
     * Simulates a first load finishing: loading true gives Loading, and then false ends the load.
     */
    private fun ClipsViewModel.firstClipsLoaded() = apply {
        onMediaLoading(true)
        assertEquals(ClipLaunchStateLoading, launchState.value)
        onMediaLoading(false)
    }

    @Test
    fun instructionsFollowTheFirstLoadUntilClosedForGood() {
        val first = openPlayer().firstClipsLoaded()
        assertTrue(first.launchState.value is ClipLaunchStateInstructions)
        // Closing for now lets the next end of loading in this instance go to Playing.
        first.closeInstructionsForNow()
        first.onMediaLoading(false)
        assertEquals(ClipLaunchStatePlaying, first.launchState.value)

        // A new instance shows the instructions again, so closing for now did not persist.
        val second = openPlayer().firstClipsLoaded()
        assertTrue(second.launchState.value is ClipLaunchStateInstructions)
        second.closeInstructionsForGood()
        // A third instance plays at once, so closing for good persists beyond the instance.
        assertEquals(ClipLaunchStatePlaying, openPlayer().firstClipsLoaded().launchState.value)
    }

    @Test
    fun themeWithoutInstructionsPlaysStraightAway() {
        assertEquals(ClipLaunchStatePlaying, openPlayer(showInstructions = false).firstClipsLoaded().launchState.value)
    }
}
