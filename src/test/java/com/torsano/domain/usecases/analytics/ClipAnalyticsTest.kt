/*
 * Tests how clip analytics use cases turn clip, feed and search context into
 * StorytellerUserActivity events. The events pass through InteractionService into
 * AnalyticsTrackerImpl's callback, which appends them in call order to events, so the assertions
 * index by call order. The tests also cover which events or fields are dropped, how card events
 * are built from a card model, and how tracking pixels whose event type matches are requested over
 * HTTP with their method.
 */
package com.torsano.domain.usecases.analytics

import com.sun.net.httpserver.HttpServer
import com.torsano.data.interactions.InteractionService
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.storage.UserService
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.StorytellerUserActivity.EventType
import com.torsano.domain.settings.entities.ActionSettings
import com.torsano.remote.ads.TrackingPixel
import com.torsano.ui.bottomsheet.BottomSheetActions
import com.torsano.ui.compose.components.cards.CardUiModel
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType.FOLLOWING
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType.MAIN
import com.torsano.ui.search.SearchFilter
import com.torsano.ui.search.SearchInput
import com.torsano.ui.search.SortOrder
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ClipAnalyticsTest {
    private val events = mutableListOf<StorytellerUserActivity>()
    /**
     * Each delivered event is appended here. The test reads the list right after each call, so it
     * expects delivery to finish before the call returns.
     */
    private val interactions = InteractionService(AnalyticsTrackerImpl({ events += it }))
    private val user = object : UserService { override fun getUserId() = "u1" }
    private val daemon = InteractionsDaemonController()
    private val analytics = ClipAnalyticsUseCasesImpl(GetClipFeedTypeAnalyticsName(), user, interactions, daemon)
    private val input = SearchInput("shoes", SearchFilter(SortOrder.DATE))

    private fun action(type: ActionSettings) =
        Action(type, "Shop", null, "https://shop", null, BottomSheetActions.LARGE, id = "a1")

    /**
     * The first category has a type and the second does not, so categoryTypes is expected to be
     * just ["topic"].
     */
    private val clip = Clip(
        id = "k1", title = "Clip", duration = 30, tags = arrayListOf("t"), pinned = true, isLive = true,
        categories = mutableListOf(StorytellerCategory("c1", "News", "news", "topic"), StorytellerCategory("c2", "Sport", "sport")),
        action = action(ActionSettings.WEB), customAttribution = linkedMapOf("k" to "v"),
    )

    /**
     * Collects the clip-derived fields that the first five events must share, so they can be
     * compared in one assertion.
     */
    private fun StorytellerUserActivity.clipFields() = listOf(
        clipId, clipTitle, clipPosition, clipPinned, clipLive, duration, actionType, buttonTitle,
        buttonLandingURLName, categoryIds, categoryNames, categoryTypes, tags, customData, sessionId,
    )

    @Test
    fun clipAndUseCaseEventsReachTheHostWithTheirFields() {
        analytics.openClip(clip, 2, OpenedReason.CLIP_LIST_TAPPED, "s1", input, clipFeedType = MAIN, index = 5, isNew = true, isFirstOpen = true)
        analytics.finishedClip(clip, 2, 12, 0.4f, "s1", null, FOLLOWING, 6, isNew = false, isFirstOpen = false)
        analytics.completedLoop(clip, 2, "s1", null, MAIN, 7, isNew = false, isFirstOpen = false)
        analytics.openedCategory(clip, 2, "s1", "sport", null, isDeepLink = true, clipFeedType = MAIN, index = 1, isNew = false, isFirstOpen = false)
        analytics.openedSheet(clip, 2, "s1", null, MAIN, "share", 3, true, "x", 4, "lbl", OpenedReason.SWIPE, isExpanded = true, isReopened = false)
        analytics.dismissedSheet(null, null, null, input, FOLLOWING, "share", null, null, "x", 4, "lbl", isExpanded = false, isReopened = true)
        val tile = StorytellerUserActivity(EventType.TILE_VISIBLE, clipId = "k1", tileIndex = 3)
        UserInteractionAnalyticsUseCase(user, interactions, daemon).trackActivity(tile)

        val types = listOf(EventType.OPENED_CLIP, EventType.FINISHED_CLIP, EventType.COMPLETED_LOOP, EventType.OPENED_CATEGORY,
            EventType.OPENED_SHEET, EventType.DISMISSED_SHEET, EventType.TILE_VISIBLE)
        assertEquals(types, events.map { it.eventType })
        // Position 2 comes from the second argument and duration becomes 30L. categoryIds come
        // from each category's third value ("news", "sport"), and names from the second.
        val clipFields = listOf("k1", "Clip", 2, true, true, 30L, "WEB", "Shop", "https://shop",
            listOf("news", "sport"), listOf("News", "Sport"), listOf("topic"), listOf("t"), mapOf("k" to "v"), "s1")
        // The dismissed-sheet event had no clip, so only the first five events carry clip fields.
        events.take(5).forEach { assertEquals(clipFields, it.clipFields()) }
        // The clip's action id "a1" appears on the first four events but is null on the
        // opened-sheet event.
        assertEquals(listOf("a1", "a1", "a1", "a1", null), events.take(5).map { it.actionId })
        // Destructuring a List covers only its first five elements.
        val (opened, finished, loop, category, sheet) = events
        // CLIP_LIST_TAPPED is reported as "clipListTap" and MAIN as "main". The search filter
        // appears both as sortOrder and as the JSON {"sortOrder":"date"}.
        assertEquals(listOf("clipListTap", "main", 5, true, true, "shoes", "date", """{"sortOrder":"date"}"""),
            with(opened) { listOf(reason, feedType, clipFeedPosition, isNew, isFirstOpen, searchQuery, sortOrder, serializedFilters) })
        // Finishing reports completionType "natural", and a null search input leaves searchQuery
        // and serializedFilters null.
        assertEquals(listOf(12, 0.4f, "natural", "following", 6, null, null),
            with(finished) { listOf(timeWatched, progress, completionType, feedType, clipFeedPosition, searchQuery, serializedFilters) })
        // A completed loop reports "loop" as its reason.
        assertEquals(listOf("loop", 7), listOf(loop.reason, loop.clipFeedPosition))
        // isDeepLink true gives reason "deepLink", and the category id "sport" is matched to the
        // clip's category to get the title "Sport".
        assertEquals(listOf("deepLink", "sport", "Sport"), listOf(category.reason, category.categoryId, category.categoryTitle))
        // itemTitle comes from the clip title and action from the button title. In both sheet
        // events, isFirstOpen comes out as the opposite of isReopened.
        assertEquals(listOf("share", "Clip", "Shop", "lbl", "x", 4, "swipe", true, true),
            with(sheet) { listOf(sheetName, itemTitle, action, label, extra, itemCount, reason, isNew, isFirstOpen) })
        // Without a clip, clip id, item and button titles are null, while the feed type and search
        // query still come through.
        val dismissed = events[5]
        assertEquals(listOf(null, null, null, "following", "shoes", null, false),
            with(dismissed) { listOf(clipId, itemTitle, buttonTitle, feedType, searchQuery, reason, isFirstOpen) })
        // An activity passed straight to trackActivity reaches the host unchanged.
        assertEquals(tile, events[6])
    }

    @Test
    fun swipeDuringAutoPlayIsNotReported() {
        // A SWIPE during autoplay is dropped, a LOOP during autoplay is kept, and a SWIPE without
        // autoplay is kept.
        analytics.openClip(clip, 0, OpenedReason.SWIPE, null, null, isAutoPlay = true, clipFeedType = MAIN, index = 0, isNew = false, isFirstOpen = false)
        analytics.openClip(clip, 0, OpenedReason.LOOP, null, null, isAutoPlay = true, clipFeedType = MAIN, index = 0, isNew = false, isFirstOpen = false)
        analytics.openClip(clip, 0, OpenedReason.SWIPE, null, null, isAutoPlay = false, clipFeedType = MAIN, index = 0, isNew = false, isFirstOpen = false)
        assertEquals(listOf("loop", "swipe"), events.map { it.reason })
    }

    @Test
    fun shareActionUrlAndUnmatchedCategoryAreLeftOut() {
        // For a SHARE action the landing URL is left out, but the button title "Shop" is kept.
        val shared = clip.copy(action = action(ActionSettings.SHARE))
        // "other" matches no category, so categoryTitle is null. A SearchInput with a null filter
        // gives a null sortOrder, and without isDeepLink the reason is null.
        analytics.openedCategory(shared, 0, null, "other", SearchInput("q", null), clipFeedType = MAIN, index = 0, isNew = false, isFirstOpen = false)
        val event = events.single()
        assertEquals(listOf(null, null, "Shop", "q", null, null),
            with(event) { listOf(buttonLandingURLName, reason, buttonTitle, searchQuery, sortOrder, categoryTitle) })
        // A clip without any action keeps the given value.
        assertEquals("view", ClipShareAnalyticsUseCase.nullIfShare("view", clip.copy(action = null)))
    }

    @Test
    fun cardEventTakesRatioLabelAndButtonFlag() {
        // The card has a WEB action and a 9:16 ratio, and its last constructor value, isLive, is
        // false.
        val card = CardUiModel("card1", "T", "S", "", action(ActionSettings.WEB), CardUiModel.AspectRatio.PORTRAIT_9_16,
            CardUiModel.Background("video"), isLive = false)
        val event = CardAnalyticsMapper.buildCardEvent(card, 3, listOf("p"), listOf("t"), "ctx", null)
        // hasButtonCardEnabled is the last buildCardEvent argument passed through, here null.
        assertEquals(CardAnalyticsEvent("web", "https://shop", "9:16", "video", "ctx", "card1", 3, "S", "T",
            listOf("p"), listOf("t"), hasButton = true, isLive = false, hasButtonCardEnabled = null), event)
        // Without button text or action, hasButton is false and both action fields are null.
        // BANNER_4_1 is labelled "4:1".
        val plain = card.copy(buttonText = null, action = null, aspectRatio = CardUiModel.AspectRatio.BANNER_4_1)
        val labels = CardAnalyticsMapper.buildCardEvent(plain, 0, emptyList(), emptyList(), null, true)
        assertEquals(listOf("4:1", false, null, null), listOf(labels.aspectRatio, labels.hasButton, labels.actionType, labels.actionUrl))
    }

    @Test
    fun pixelsOfTheEventAreRequestedWithTheirMethod() {
        // The server handles requests on its own threads, so the list is synchronized.
        val received = Collections.synchronizedList(mutableListOf<String>())
        // Only two of the three pixels match MUTED_AD, so two requests are awaited.
        val latch = CountDownLatch(2)
        // Port 0 lets the operating system pick a free port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            received += "${exchange.requestMethod} ${exchange.requestURI}"
            // Status 204 with length -1 sends no response body.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
            latch.countDown()
        }
        server.start()
        val client = OkHttpClient()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            // Only pixels whose event type matches MUTED_AD are fired. Their query strings are
            // kept, and the method "post" is sent as POST.
            AnalyticsTrackerImpl({}, client).fireTrackingPixels(EventType.MUTED_AD, listOf(
                TrackingPixel("$base/a?x=1", EventType.MUTED_AD, "GET"),
                TrackingPixel("$base/b", EventType.MUTED_AD, "post"),
                TrackingPixel("$base/c", EventType.UNMUTED_AD, "GET"),
            ))
            assertTrue(latch.await(10, TimeUnit.SECONDS))
            // Shutting down and awaiting OkHttp's executor makes sure every request it started has
            // finished before the received set is compared, so a third request would already show
            // up.
            client.dispatcher.executorService.shutdown()
            assertTrue(client.dispatcher.executorService.awaitTermination(10, TimeUnit.SECONDS))
            assertEquals(setOf("GET /a?x=1", "POST /b"), received.toSet())
        } finally {
            // Stops the server with no grace delay even when an assertion failed.
            server.stop(0)
        }
    }
}
