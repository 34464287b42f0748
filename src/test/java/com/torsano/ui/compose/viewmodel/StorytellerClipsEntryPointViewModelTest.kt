/*
 * Tests StorytellerClipsEntryPointViewModel against a ClipsApiServer through the real clip
 * repository and use cases. It covers which tiles each kind of feed loads, how load start and
 * completion reach the list delegate, which tiles are reported visible to analytics, and what a
 * tile tap starts. The delegate records each callback as a string in calls, and the analytics
 * tracker appends to events. viewModel builds a model and waits until calls holds a completion, so
 * each assertion after it sees a finished first load. The server is started per test instance and
 * stopped after each test.
 */
package com.torsano.ui.compose.viewmodel

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedBuilder
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedFetcher
import com.torsano.cliprefactoring.domain.usecase.clip.SearchClipUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.clipViewedRepository
import com.torsano.cliprefactoring.presentation.clip.ClipPhoneActivity
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.interactions.InteractionService
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.settings.SettingsRepositoryImpl
import com.torsano.data.storage.UserService
import com.torsano.domain.entities.StorytellerError
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.StorytellerUserActivity.EventType.Companion.TILE_VISIBLE
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.resolveTheme
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase
import com.torsano.domain.usecases.analytics.AnalyticsTrackerImpl
import com.torsano.domain.usecases.analytics.UserInteractionAnalyticsUseCase
import com.torsano.stubs.ClipsApiServer
import com.torsano.ui.compose.ScrollTileModel
import com.torsano.ui.compose.StorytellerTileType
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.search.SearchInput
import com.torsano.ui.tv.ClipTvActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StorytellerClipsEntryPointViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = ClipsApiServer().start()
    private val repo = clipViewedRepository(server.baseUrl, context)
    private val events = mutableListOf<StorytellerUserActivity>()
    private val analytics = UserInteractionAnalyticsUseCase(
        object : UserService { override fun getUserId() = "u1" },
        InteractionService(AnalyticsTrackerImpl({ events += it })), InteractionsDaemonController(),
    )
    /**
     * A completion is recorded as success, whether an error was given, and the data count, so
     * "complete true false 3" means three clips loaded with no error.
     */
    private val calls = mutableListOf<String>()
    private val delegate = object : StorytellerListViewDelegate {
        override fun onDataLoadStarted() { calls += "started" }
        override fun onDataLoadComplete(success: Boolean, error: StorytellerError?, dataCount: Int) {
            calls += "complete $success ${error != null} $dataCount"
        }
        override fun onPlayerDismissed() { calls += "dismissed" }
        override fun onTileTapped(storytellerTileType: StorytellerTileType) { calls += "tapped $storytellerTileType" }
    }
    /**
     * Light theme used for taps; its lists settings decide whether a tap opens the player.
     */
    private val theme = ThemeBuilder().resolveTheme(isDark = false, name = "light").let { UiTheme(it, it, "light") }

    /**
     * Each call builds a new model with the same delegate, repository and analytics, so calls and
     * events build up across models within a test unless cleared.
     */
    private fun viewModel(collection: String = "highlights", search: SearchInput? = null, key: ClipKey? = null) =
        StorytellerClipsEntryPointViewModel(
            delegate, search, StorytellerClipsDataModel(collection, context = mapOf("screen" to "home")), key,
            SettingsThemeGetUseCase(SettingsRepositoryImpl()), ClipFeedFetcher(repo), SearchClipUseCase(repo),
            ClipFeedBuilder(repo), analytics,
        ).also { loaded() }

    // The feed comes on the HTTP client's threads and is handled on the main looper.
    private fun loaded() {
        // Polls every 10 ms for up to five seconds; if no completion arrives by then it returns
        // anyway, so the test's assertions fail instead of hanging.
        val deadline = System.currentTimeMillis() + 5_000
        while (calls.none { it.startsWith("complete") } && System.currentTimeMillis() < deadline) {
            // Idling runs the main-looper work posted from the HTTP callbacks, which is where the
            // delegate gets called.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun StorytellerClipsEntryPointViewModel.ids() = tiles.value.map { it.id }

    @After
    fun stop() = server.stop()

    @Test
    fun tilesLoadAreReportedVisibleOpenThePlayerAndTakeItsScrollPositionBack() {
        val vm = viewModel()
        assertEquals(listOf(CLIP_1, CLIP_2, CLIP_3), vm.ids())
        assertEquals(listOf("started", "complete true false 3"), calls)

        // Each tile index is reported once: the second update adds only index 2, giving three
        // events in all.
        vm.updateCurrentVisibleItems(setOf(0, 1))
        vm.updateCurrentVisibleItems(setOf(1, 2))
        assertEquals(listOf(0, 1, 2), events.map { it.tileIndex })
        // A visible event carries the collection id, the tile's categories (music for the third
        // clip) and the data model's context map.
        with(events[2]) { assertEquals(listOf(TILE_VISIBLE, "highlights", listOf("music"), mapOf("screen" to "home")), listOf(eventType, listId, listCategories, experimentContext)) }

        // The tap reaches the delegate as a Clip tile with its collection and categories, then the
        // phone player starts with a clipListTap reason.
        vm.onTileClicked(context, CLIP_3, theme, StorytellerListViewStyle.LIGHT, "list", false)
        assertEquals("tapped ${StorytellerTileType.Clip(CLIP_3, "highlights", listOf("music"))}", calls.last())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ClipPhoneActivity::class.java.name, intent.component?.className)
        assertEquals(CLIP_3, intent.getStringExtra("ARG_CLIP_ID"))
        assertEquals("clipListTap", intent.getStringExtra("ARG_OPENED_REASON"))

        @Suppress("DEPRECATION")
        val receiver = intent.getParcelableExtra<ResultReceiver>("ARG_RESULT_RECEIVER")!!
        receiver.send(1001, Bundle().apply { putParcelable("scroll_tile_model", ScrollTileModel(CLIP_3, 0)) })
        shadowOf(Looper.getMainLooper()).idle()
        // The returned model's index 0 is replaced by the clip's position in this list, 2, and the
        // delegate hears the dismissal.
        assertEquals(ScrollTileModel(CLIP_3, 2), vm.scrollTilePosition.value)
        assertEquals("dismissed", calls.last())
    }

    @Test
    fun searchAndClipKeyFeedsAndTheirEmptyAndFailedLoads() {
        // A search input replaces the collection: "bread" matches only CLIP_6, and a query with no
        // match yields no tiles.
        assertEquals(listOf(CLIP_6), viewModel(search = SearchInput("bread")).ids())
        calls.clear()
        assertEquals(emptyList<String>(), viewModel(search = SearchInput("nothing like this")).ids())
        calls.clear()
        // A clip key overrides the collection: a category's latest clips.
        val music = viewModel(key = ClipKey("", ClipKey.Type.CategoryLatest, externalId = "music"))
        assertEquals(listOf(CLIP_3, CLIP_5, CLIP_8), music.ids())
        calls.clear()

        // An empty collection shows placeholders and counts none.
        assertEquals(ClipModel.placeholders.map { it.id }, viewModel("empty").ids())
        // The count is zero, yet the load still reports success with no error.
        assertEquals("complete true false 0", calls.last())
        calls.clear()
        // An unknown collection fails: success false, an error given, and zero clips.
        viewModel("no-such-collection")
        assertEquals("complete false true 0", calls.last())
    }

    @Test
    fun tapsOpenNothingWhenTheThemeSaysSoAndTheTvPlayerOnTvs() {
        val vm = viewModel()
        // A copy of the theme with enablePlayerOpen off: the tap still reaches the delegate but
        // starts no activity.
        val closed = theme.light.copy(lists = theme.light.lists.copy(enablePlayerOpen = false))
        vm.onTileClicked(context, CLIP_1, UiTheme(closed, closed, "closed"), StorytellerListViewStyle.LIGHT, "list", false)
        assertTrue(calls.last().startsWith("tapped"))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        // The TV player starts from the list's activity.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Putting the UI mode manager in television mode makes the tap start ClipTvActivity from
        // the activity passed in, with the collection id as an extra.
        shadowOf(context.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        vm.onTileClicked(activity, CLIP_1, theme, StorytellerListViewStyle.LIGHT, "list", false)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ClipTvActivity::class.java.name, intent.component?.className)
        assertEquals("highlights", intent.getStringExtra("ARG_CLIP_COLLECTION_ID"))
    }

    @Test
    fun aFirstPageReloadThatResetsTheTrackerReportsVisibleTilesAgain() {
        val vm = viewModel()
        // Marks tile 0 as on screen and reports it, which gives one event.
        vm.currentVisibleItems = setOf(0)
        vm.updateCurrentVisibleItems(setOf(0))
        calls.clear()
        // Resetting the tracker forgets the reported tiles, so after the reload tile 0, still in
        // currentVisibleItems, is reported a second time.
        vm.reloadData(resetVisibleTileTracker = true)
        // Waits for the reload's completion, which is why calls was cleared beforehand.
        loaded()
        assertEquals(listOf(0, 0), events.map { it.tileIndex })
    }

    private companion object {
        /**
         * Clip ids as served by the ClipsApiServer, compared against tile ids.
         */
        const val CLIP_1 = "60dd8fd6-ddd9-5462-bef8-2fe6d58e0300"
        const val CLIP_2 = "31c04030-caa3-51cf-9376-78dcf71870ed"
        const val CLIP_3 = "1a4e04c6-0845-5dea-8c46-eb6b638a0163"
        const val CLIP_5 = "3fdf5077-2a65-5d52-85d4-d12d00b368ed"
        const val CLIP_6 = "61eeca5b-1601-59b2-8c62-c8835ae0c310"
        const val CLIP_8 = "7c978ebf-3a4c-57bb-886f-241c215098f9"
    }
}
