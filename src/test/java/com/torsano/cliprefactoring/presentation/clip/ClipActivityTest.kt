/*
 * Covers the clip player's activities. openCollection starts ClipPhoneActivity from a host.
 * ClipLauncher builds the intent that ClipActivity reads back into its ClipScreenState and picks
 * the phone or the tablet player. Pre-roll and bottom-banner ads fall over from a failing module
 * to the next one. Players run in an ActivityScenario, and the tests wait through the empty
 * compose rule for text, events or drawn ad views, because the feed comes from a ClipsApiServer
 * each test instance starts. stop shuts that server down and clears the ad modules, so one test's
 * modules never reach the next.
 */
package com.torsano.cliprefactoring.presentation.clip

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.os.BundleCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.torsano.ErrorEvent
import com.torsano.EventListener
import com.torsano.Storyteller
import com.torsano.Storyteller.StorytellerClipsAdConfiguration
import com.torsano.domain.ads.entities.Ad
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.StorytellerModule
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerError
import com.torsano.domain.entities.ads.StorytellerAdLoadError
import com.torsano.domain.entities.ads.StorytellerStandardAd.BannerStandardAd
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.resolveTheme
import com.torsano.stubs.ClipsApiServer
import com.torsano.stubs.StandInAdModule
import com.torsano.ui.compose.ScrollTileModel
import com.torsano.ui.di.DiGraph
import com.torsano.ui.search.SearchInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ClipActivityTest {
    @get:Rule val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = ClipsApiServer().start()
    private val goal = "31c04030-caa3-51cf-9376-78dcf71870ed"
    /**
     * Each result the player sends, as its code with the ScrollTileModel read from the bundle; a
     * missing bundle gives null.
     */
    private val results = mutableListOf<Pair<Int, ScrollTileModel?>>()
    private val receiver = object : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            results += resultCode to resultData?.let { BundleCompat.getParcelable(it, "scroll_tile_model", ScrollTileModel::class.java) }
        }
    }
    /**
     * Holds every value launch passes, so ClipActivity's screenState can be compared as a whole.
     */
    private val state = ClipScreenState(
        collectionId = "highlights", clipId = goal, searchInput = SearchInput("goal"), clipKeyTypeName = "forYou",
        openedReason = OpenedReason.SEARCH_TAP, useExternalId = true, theme = ThemeBuilder().resolveTheme(false, "light"),
        isPtrEnabled = false, isSingleClip = true, analyticsContext = mapOf("screen" to "home"), externalCategoryId = null,
        embeddedCategoryId = "music", adConfiguration = Storyteller.StorytellerClipsAdConfiguration(false, true),
    )

    init {
        // Runs in the constructor, so each test's Storyteller calls go to this instance's server.
        Storyteller.initialize(app, "test-key", server.baseUrl)
    }

    @After
    fun stop() {
        server.stop()
        // Clearing the modules keeps the ad tests' modules out of later tests.
        Storyteller.setAdModules(emptyList())
    }

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The intent openCollection starts the player with; it checks the collection on the server first. */
    private fun playerIntent(host: Activity): Intent {
        var intent: Intent? = null
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds. If nothing started, the !! below fails the test.
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(host).nextStartedActivity
        }
        return intent!!
    }

    /** The clip is on the collection's third page: it is fetched on its own and played first. */
    @Test
    fun thePlayerOpenCollectionStartsShowsTheCollectionFromTheGivenClip() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val later = "832a1cca-9a9c-5a9b-a6fc-02323b41a793"
        Storyteller.openCollection(host, "highlights", EventListener { }, later)
        ActivityScenario.launch<ClipPhoneActivity>(playerIntent(host)).use { scenario ->
            waitForText("Two days by bike along the coast road")
            waitForText("For You")
            // The view model's current clip is later, the id passed in, not the first clip of the
            // feed.
            scenario.onActivity { assertEquals(later, it.viewModelLazy.value.currentClipId) }
        }
    }

    @Test
    fun aPlayerWhoseFeedFailsTellsTheHostsListener() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<ErrorEvent>()
        // An empty collection id with skipValidation starts the player without a server check, so
        // the feed failure surfaces inside the player and reaches the host's listener.
        Storyteller.openCollection(host, "", { events += it }, skipValidation = true)
        ActivityScenario.launch<ClipPhoneActivity>(playerIntent(host)).use {
            rule.waitUntil(10_000) { events.isNotEmpty() }
        }
        // Exactly one event arrives, and it is a GenericError.
        assertTrue(events.single().error is StorytellerError.GenericError)
    }

    /** ClipLauncher's intent from the application context; the started player reads it back and reports its clip on closing. */
    private fun launch(): Intent {
        // Passes every field of state, so any value the launcher drops or the activity misreads
        // breaks the screenState equality below.
        ClipLauncher.launch(
            app, state.collectionId, state.clipId, state.openedReason, state.analyticsContext, state.searchInput, receiver,
            state.embeddedCategoryId, false, state.useExternalId, state.theme, state.isPtrEnabled, state.isSingleClip,
            state.clipKeyTypeName, state.externalCategoryId, state.adConfiguration,
        )
        val intent = shadowOf(app).nextStartedActivity
        ActivityScenario.launch<ClipActivity>(intent).use { scenario ->
            scenario.onActivity {
                assertEquals(state, it.screenState)
                // Finishing is what makes the player report: afterward, results holds exactly one
                // entry, for goal.
                it.finish()
            }
        }
        assertEquals(listOf(1001 to ScrollTileModel(goal, -1)), results)
        return intent
    }

    @Test
    fun onAPhoneTheLauncherOpensThePhonePlayerWithEveryValue() {
        val intent = launch()
        assertEquals(ClipPhoneActivity::class.java.name, intent.component!!.className)
        // The flags are exactly these two. NEW_TASK is required by Android when an activity is
        // started from the application context rather than from an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
    }

    /**
     * The qualifier makes Robolectric report a smallest width of 600dp, which leads the launcher
     * to the tablet player.
     */
    @Config(qualifiers = "sw600dp")
    @Test
    fun onATabletTheLauncherOpensTheTabletPlayer() {
        assertEquals(ClipTabletActivity::class.java.name, launch().component!!.className)
    }

    /**
     * Filled by counted: the requests in the order the player made them, and the views of the ads
     * that loaded.
     */
    private val asked = mutableListOf<String>()
    private val adViews = mutableListOf<View>()

    /** The host's module, counted: each request is noted and the view of each ad it loads kept. */
    private fun counted(module: StandInAdModule) = object : StorytellerModule by module {
        override fun getAd(
            adContext: AdContext, slot: Int, adRequestInfo: StorytellerAdRequestInfo, onAdLoaded: (Ad) -> Unit,
            onAdRetry: (StorytellerAdLoadError) -> Unit, onAdFailed: (StorytellerAdLoadError) -> Unit,
        ) {
            asked += "${module.name} ad"
            // The wrapped callback records the loaded ad's native view before passing the ad on.
            module.getAd(adContext, slot, adRequestInfo, { adViews += it.nativeAd!!.nativeAdView!!; onAdLoaded(it) }, onAdRetry, onAdFailed)
        }

        override fun getBottomBannerAd(
            adContext: AdContext, adInfo: StorytellerAdRequestInfo.ClipsAdRequestInfo,
            onBannerLoaded: (BannerStandardAd) -> Unit, onBannerFailed: () -> Unit,
        ) {
            asked += "${module.name} banner"
            // The same wrapping for banners: the banner view is recorded before onBannerLoaded.
            module.getBottomBannerAd(adContext, adInfo, { adViews += it.bannerAdView; onBannerLoaded(it) }, onBannerFailed)
        }
    }

    /** The player on "highlights" with a failing module before one with ads, until an ad is drawn. */
    private fun playWithAds(adConfiguration: StorytellerClipsAdConfiguration) {
        // "down" is first in the list and fails, "up" is second and loads.
        Storyteller.setAdModules(listOf(counted(StandInAdModule("down", failAttempts = 2)), counted(StandInAdModule("up"))))
        // No start clip and no result receiver; only adConfiguration differs between the two ad
        // tests.
        ClipLauncher.launch(app, "highlights", "", OpenedReason.CLIP_LIST_TAPPED, null, resultReceiver = null, adConfiguration = adConfiguration)
        ActivityScenario.launch<ClipActivity>(shadowOf(app).nextStartedActivity).use {
            // The player draws on the main looper's frames: each check lets a frame's time pass.
            rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)).let { adViews.any { it.isAttachedToWindow } } }
        }
        // Once the scenario has closed, the graph's ad port holds no AdContext.
        assertNull(DiGraph.appComponent().adPortsProvider.get().adContext)
    }

    @Test
    fun thePlayerOpensOnAPreRollAdFromTheNextModuleWhenOneFails() {
        playWithAds(StorytellerClipsAdConfiguration(preRollEnabled = true, bottomBannerEnabled = false))
        // Each module was asked for a pre-roll ad once, down before up, and no banner was
        // requested.
        assertEquals(listOf("down ad", "up ad"), asked)
    }

    @Test
    fun theShownClipGetsABottomBannerFromTheNextModuleWhenOneFails() {
        playWithAds(StorytellerClipsAdConfiguration(preRollEnabled = false, bottomBannerEnabled = true))
        // The same fallback for banners, with no pre-roll request.
        assertEquals(listOf("down banner", "up banner"), asked)
    }
}
