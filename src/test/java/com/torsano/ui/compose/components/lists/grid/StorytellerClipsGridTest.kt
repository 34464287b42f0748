/*
 * Drives StorytellerClipsGrid end to end. A view model for the music category's latest clips loads
 * its feed from a ClipsApiServer through the real repository and use cases, and the grid draws it
 * with a display limit of 2. The test then checks the tile-visible analytics and the player launch
 * that follows a tap. Analytics events are captured into events through the tracker lambda, and
 * the server is stopped after each test.
 */
package com.torsano.ui.compose.components.lists.grid

import android.os.Looper
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedBuilder
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedFetcher
import com.torsano.cliprefactoring.domain.usecase.clip.SearchClipUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.clipViewedRepository
import com.torsano.cliprefactoring.presentation.clip.ClipPhoneActivity
import com.torsano.cliprefactoring.presentation.clip.followablecategory.FollowableCategoryGridDelegate
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.interactions.InteractionService
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.settings.SettingsRepositoryImpl
import com.torsano.data.storage.UserService
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.resolveTheme
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase
import com.torsano.domain.usecases.analytics.AnalyticsTrackerImpl
import com.torsano.domain.usecases.analytics.UserInteractionAnalyticsUseCase
import com.torsano.stubs.ClipsApiServer
import com.torsano.ui.HostedComposeRule
import com.torsano.ui.compose.viewmodel.StorytellerClipsEntryPointViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StorytellerClipsGridTest {
    @get:Rule
    val rule = HostedComposeRule()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Started when the test instance is built, before the view model fetches from it.
     */
    private val server = ClipsApiServer().start()
    private val events = mutableListOf<StorytellerUserActivity>()

    @After
    fun stop() = server.stop()

    @Test
    fun aCategoryGridShowsItsTilesUpToTheLimitAndATapOpensThePlayer() {
        val repo = clipViewedRepository(server.baseUrl, context)
        val theme = ThemeBuilder().resolveTheme(isDark = true, name = "dark").let { UiTheme(it, it, "dark") }
        // displayLimit caps the tiles the grid shows, which the event count below relies on.
        val dataModel = StorytellerClipsDataModel("", theme, displayLimit = 2, listViewStyle = StorytellerListViewStyle.DARK)
        val delegate = FollowableCategoryGridDelegate()
        // The ClipKey picks the music category's latest clips as the feed.
        val vm = StorytellerClipsEntryPointViewModel(
            delegate, null, dataModel, ClipKey("", ClipKey.Type.CategoryLatest, externalId = "music"),
            SettingsThemeGetUseCase(SettingsRepositoryImpl()), ClipFeedFetcher(repo), SearchClipUseCase(repo), ClipFeedBuilder(repo),
            UserInteractionAnalyticsUseCase(
                object : UserService { override fun getUserId() = "u1" },
                InteractionService(AnalyticsTrackerImpl({ events += it })), InteractionsDaemonController(),
            ),
        )
        rule.compose.setContent {
            StorytellerClipsGrid(
                vm, rememberStorytellerGridState(), dataModel, delegate, Modifier.height(800.dp),
                isScrollEnabled = true, isClickEnabled = true, isInSearch = false, isTileUpdatePaused = false,
                scrollsToPlayerPosition = false, topPadding = 0.dp, lazyListState = rememberLazyListState(),
            )
        }
        // The feed comes on the HTTP client's threads.
        rule.compose.waitUntil(5_000) {
            // Idling the main looper lets the posted results reach the view model and the
            // composition between checks; two events means both shown tiles have been reported.
            shadowOf(Looper.getMainLooper()).idle()
            events.size == 2
        }
        // Music has three clips; the grid shows two, so only those are reported on screen.
        assertEquals(listOf(0, 1), events.map { it.tileIndex })

        // The first clickable node is the first tile, and tapping it starts the phone player
        // activity.
        rule.compose.onAllNodes(hasClickAction()).onFirst().performClick()
        // Robolectric records the started activity instead of launching it, so its intent extras
        // can be read.
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(ClipPhoneActivity::class.java.name, intent.component?.className)
        // The first music tile is CLIP_3, matching the category feed order in the view model test.
        assertEquals(CLIP_3, intent.getStringExtra("ARG_CLIP_ID"))
        // The category id is also passed as an extra.
        assertEquals("music", intent.getStringExtra("ARG_EXTERNAL_CATEGORY_ID"))
    }

    private companion object {
        /**
         * Id of the first clip in the music feed served by the ClipsApiServer.
         */
        const val CLIP_3 = "1a4e04c6-0845-5dea-8c46-eb6b638a0163"
    }
}
