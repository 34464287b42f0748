/*
 * The analytics state of one stories-player session: who and where (user, session, location and
 * the host's metadata), what is on screen (the stories in order, the current story and page, the
 * search the stories came from, mute and play state and, once shown, the ad's view), where events
 * go, and the settings and playback position they read. The pager updates it as pages change.
 */
package com.torsano.domain.usecases.analytics

import android.view.View
import com.torsano.data.settings.SettingsRepository
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.ui.search.SearchInput
import kotlinx.coroutines.flow.MutableStateFlow

class AnalyticsSession(
    val analyticsTracker: AnalyticsTracker,
    val settingsRepository: SettingsRepository,
    val playbackTracker: PlaybackTracker,
    val userId: String? = null,
    val sessionId: String? = null,
    val location: String? = null,
    val metadata: Map<String, String>? = null,
    private val searchInput: SearchInput? = null,
) {
    /** The player's position in the page on screen, in milliseconds. */
    fun interface PlaybackTracker {
        fun currentPosition(): Long
    }

    /** The categories of the list the stories were opened from. */
    class StoriesState {
        @Volatile
        var categories: List<StorytellerCategory> = emptyList()
    }

    val storiesState = StoriesState()

    /** The session's stories in pager order, to find a story's index. */
    @Volatile
    var stories: List<Story> = emptyList()

    @Volatile
    var isMuted: Boolean = false

    @Volatile
    var playing: Boolean = false

    /** The view of the ad on screen, null until the ad module has shown it. */
    val adViewFlow = MutableStateFlow<View?>(null)

    @Volatile
    private var story: Story = Story.EMPTY

    @Volatile
    private var page: Page = Page.EMPTY

    val storyId: String? get() = story.id.ifEmpty { null }

    val pageId: String? get() = page.id.ifEmpty { null }

    fun currentStory(): Story = story

    fun currentPage(): Page = page

    fun currentSearchInput(): SearchInput? = searchInput

    /** Reports an event of the pair's type for the page with the pair's id, with its duration in milliseconds. */
    suspend fun sendPageEvent(pair: Pair<Pair<Long, String>, StorytellerUserActivity.EventType>) {
        val (durationAndPage, eventType) = pair
        analyticsTracker.track(
            StorytellerUserActivity(
                eventType = eventType, storyId = storyId, pageId = durationAndPage.second,
                duration = durationAndPage.first, metadata = metadata,
            )
        )
    }

    /** Makes this the page on screen, the one the next events report. */
    fun trackPage(story: Story, page: Page) {
        this.story = story
        this.page = page
    }
}
