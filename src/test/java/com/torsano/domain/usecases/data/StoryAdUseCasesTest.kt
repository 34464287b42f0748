/*
 * Tests the story and page ad request use cases against StoryAdsRepositoryImpl. The module wraps
 * StandInAdModule: it records every request and answers only while answer is true. The first test
 * checks the ids, the request info and the page id written into the shared ad context. The second
 * withholds answers to show that a new story request cancels the pending one while a page request
 * keeps running.
 */
package com.torsano.domain.usecases.data

import com.torsano.data.StoryAdsRepositoryImpl
import com.torsano.data.ads.AdsRepository
import com.torsano.domain.ads.entities.Ad
import com.torsano.domain.ads.entities.AdMapper
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.DefaultAdPort
import com.torsano.domain.ads.ports.StorytellerModule
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.ads.StorytellerAdLoadError
import com.torsano.remote.dtos.PlacementDto
import com.torsano.stubs.StandInAdModule
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoryAdUseCasesTest {
    private val port = DefaultAdPort().apply {
        // The repository reads this context when making requests, so it is set before any request
        // is made.
        adContext = AdContext(RuntimeEnvironment.getApplication(), null, null, false, false, true, false, false)
    }
    private val requests = mutableListOf<StorytellerAdRequestInfo.StoriesAdRequestInfo>()
    /**
     * While false, getAd invokes no callback, leaving the request suspended.
     */
    private var answer = true
    /**
     * Delegation forwards every member except getAd to a StandInAdModule.
     */
    private val module = object : StorytellerModule by StandInAdModule() {
        override fun getAd(
            adContext: AdContext, slot: Int, adRequestInfo: StorytellerAdRequestInfo, onAdLoaded: (Ad) -> Unit,
            onAdRetry: (StorytellerAdLoadError) -> Unit, onAdFailed: (StorytellerAdLoadError) -> Unit,
        ) {
            // Every request made in these tests is expected to be a stories request; any other
            // type would throw here.
            requests += adRequestInfo as StorytellerAdRequestInfo.StoriesAdRequestInfo
            if (answer) StandInAdModule().getAd(adContext, slot, adRequestInfo, onAdLoaded, onAdRetry, onAdFailed)
        }
    }
    /**
     * Of the two categories, only "News" has a placement ("top").
     */
    private val story = AdMapper.toStory(Ad(storyId = "s1")).copy(categories = listOf(
        StorytellerCategory("1", "News", "news", placement = PlacementDto("top")), StorytellerCategory("2", "Sport", "sport"),
    ))
    private val page = story.pages.single()

    private fun repository(scope: CoroutineScope) =
        StoryAdsRepositoryImpl(port, AdsRepository().apply { ads = listOf(module) }, scope)

    @Test
    fun storyAndPageAdRequestsAndTheDirectFetchLoadThroughTheModules() = runTest {
        // backgroundScope is cancelled when runTest ends, so work left pending does not keep the
        // test running.
        val repository = repository(backgroundScope)

        val storyAd = RequestStoryAdUseCase(repository).requestStoryAdAndReplaceJob(story, 3, listOf("news", "sport"))!!
        assertEquals(listOf("stand-in-story-s1", "STORY_AD_stand-in-0"), listOf(storyAd.id, storyAd.pages.single().id))
        // Position 3 and the category list pass through, and categoryCode is the "top" placement.
        // itemInfo is taken from the recorded request itself, so it is not checked.
        assertEquals(StorytellerAdRequestInfo.StoriesAdRequestInfo("top", listOf("news", "sport"), 3, requests[0].itemInfo), requests[0])

        val pageAd = RequestPageAdUseCase(repository).requestPageAdAndReplaceJob(story, page, 1, listOf("sport"))!!
        assertEquals(listOf("PAGE_AD_stand-in-0", "Ad for s1"), listOf(pageAd.id, pageAd.fullScreenTitle))
        // Requesting a page ad stores that page's id as designatedPageId on the shared ad context.
        assertEquals(page.id, port.adContext!!.designatedPageId)
        // Page requests carry an empty categoryCode rather than the placement.
        assertEquals("", requests[1].categoryCode)

        val fetched = FetchStoryAdUseCase(repository).requestStoryAd(story, 5, listOf("news"))!!
        assertEquals("stand-in-story-s1", fetched.id)
        // The direct fetch uses the placement too, with position 5.
        assertEquals(listOf("top", 5), listOf(requests[2].categoryCode, requests[2].position))
    }

    @Test
    fun aNewStoryRequestCancelsTheLastOneButNotThePageRequest() = runTest {
        answer = false
        val repository = repository(backgroundScope)
        val stories = RequestStoryAdUseCase(repository)
        // runCatching keeps the first request's cancellation from failing the test, so the
        // exception can be checked afterwards.
        val first = async { runCatching { stories.requestStoryAdAndReplaceJob(story, 0, emptyList()) } }
        // Launched in backgroundScope so this page request, which never gets an answer, does not
        // hold runTest open.
        val pageAd = backgroundScope.async { RequestPageAdUseCase(repository).requestPageAdAndReplaceJob(story, page, 0, emptyList()) }
        // Runs both requests until they suspend inside the module waiting for an ad.
        runCurrent()
        // Switched only now, so the second story request is the first to be answered.
        answer = true
        val second = stories.requestStoryAdAndReplaceJob(story, 1, emptyList())

        // The second story request cancelled the first.
        assertTrue(first.await().exceptionOrNull() is CancellationException)
        assertEquals("stand-in-story-s1", second!!.id)
        // The page request is a separate job and is still waiting.
        assertTrue(pageAd.isActive)
    }
}
