/*
 * Tests how viewed clips, read pages and read stories move between InMemoryStatusRepository and
 * ReadStatusStorage. The flow covers marking, saving, restoring into a new repository, syncing
 * stored clip ids into the repository and a ClipCache, and clearing. Every store() call builds a
 * fresh repository over the same storage, so reading from a new instance checks what was
 * persisted. Syncing also depends on the global Storyteller.viewedClipsCacheDisabled flag.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.Storyteller
import com.torsano.cliprefactoring.data.cache.ClipCache
import com.torsano.cliprefactoring.domain.usecase.clip.clipViewedRepository
import com.torsano.cliprefactoring.domain.usecase.clip.RecordClipViewUseCase
import com.torsano.data.interactions.InteractionStateHolder
import com.torsano.data.platform.LoggingService
import com.torsano.data.storage.ReadStatusStorage
import com.torsano.data.storage.UserStatusStore
import com.torsano.data.stories.InMemoryClipLikeService
import com.torsano.data.stories.InMemoryStatusRepository
import com.torsano.data.stories.InMemoryClipShareService
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryTitles
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.remote.dtos.PageType
import com.torsano.remote.dtos.ReadStatus
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReadStatusTest {
    private val storage = ReadStatusStorage(RuntimeEnvironment.getApplication(), Json)
    private val logger = LoggingService()
    private val cache = ClipCache()
    private val state = InteractionStateHolder()

    /**
     * Each call creates a new repository over the shared storage.
     */
    private fun store() = InMemoryStatusRepository(storage, InMemoryClipLikeService(), InMemoryClipShareService())

    /**
     * The clip view recorder writes into the shared ClipCache, which the tests read afterwards.
     */
    private fun sync(store: InMemoryStatusRepository) = SyncReadStatusUseCase(
        storage, store, RecordClipViewUseCase(clipViewedRepository("http://localhost/", RuntimeEnvironment.getApplication(), cache)),
    ).syncReadStatus()

    /**
     * Returns a function reference so it can be called like a function with a story and a page.
     */
    private fun markPageRead(store: InMemoryStatusRepository) = MarkPageAsReadUseCase(
        IncreaseInteractionPageCountUseCase(state), logger, SavePageAndStoryStatusUseCase(store),
    )::markPageAsRead

    private fun page(id: String) = Page(id, "s1", PageType.IMAGE, null, null, null, false, 0, ReadStatus.UNREAD,
        false, false, emptyList(), null, null, null, 0, null, null)

    /**
     * The story's page count is taken from the number of pages passed.
     */
    private fun story(vararg pages: Page) = Story("s1", StoryTitles("S"), null, ReadStatus.UNREAD, pages.size, false,
        Thumbnails.EMPTY, pages.toList(), emptyList(), null, 0, false, false, null, null, null, false, false, emptyMap(), null)

    @Test
    fun readStatusIsMarkedSyncedSavedAndCleared() {
        val status = store()
        MarkClipsViewedUseCase(logger, status).markClipsAsViewed(setOf("c1", "c2"))
        // Marking clips viewed writes them to storage at once, in the given order.
        assertEquals(listOf("c1", "c2"), storage.loadStatus().clipIds)

        val p1 = page("p1")
        val p2 = page("p2")
        val markPage = markPageRead(status)
        markPage(story(p1, p2), p1)
        assertEquals(emptySet<String>(), status.readStoryIds)
        markPage(story(p1, p2), p2)
        // The story is marked read only once both of its pages have been read.
        assertEquals(setOf("s1"), status.readStoryIds)
        // Each marked page raises the session page count by one, giving 2 here.
        assertEquals(2, state.sessionState.session.pageCount)
        // The action is suspend and invoked as a function, hence runBlocking.
        runBlocking { SaveUserStatusAction(SaveUserStatusUseCase(status))() }
        assertEquals(UserStatusStore(listOf("c1", "c2"), listOf("p1", "p2"), listOf("s1")), storage.loadStatus())

        // A new store starts from what was saved.
        val restarted = store()
        // A new repository loads the saved viewed clips and read pages.
        assertEquals(listOf(setOf("c1", "c2"), setOf("p1", "p2")), listOf(restarted.viewedClipIds, restarted.readPageIds))

        storage.saveStatus(UserStatusStore(clipIds = listOf("x", "y", "x")))
        sync(restarted)
        // The stored duplicate "x" collapses in the repository and the cache, and storage is
        // rewritten as ["x", "y"].
        assertEquals(setOf("x", "y"), restarted.viewedClipIds)
        assertEquals(setOf("x", "y"), cache.seenIds)
        assertEquals(listOf("x", "y"), storage.loadStatus().clipIds)

        // Clearing resets storage to an empty record, so a new repository starts with nothing.
        ClearStatusUseCase(restarted).statusRepo.clear()
        assertEquals(UserStatusStore(), storage.loadStatus())
        assertEquals(emptySet<String>(), store().viewedClipIds)
    }

    @Test
    fun storyWithoutPagesIsNotMarkedRead() {
        val status = store()
        markPageRead(status)(story(), page("p1"))
        // A story with no pages is never marked read, although the page still is.
        assertEquals(listOf(setOf("p1"), emptySet<String>()), listOf(status.readPageIds, status.readStoryIds))
    }

    @Test
    fun disabledViewedClipsCacheIsLeftAlone() {
        storage.saveStatus(UserStatusStore(clipIds = listOf("x")))
        // A global flag; it is reset in finally so later tests do not see it.
        Storyteller.viewedClipsCacheDisabled = true
        try {
            val status = store()
            sync(status)
            assertEquals(setOf("x"), status.viewedClipIds)
            // With the flag set, the repository still loads "x" from storage but the cache is left
            // empty.
            assertEquals(emptySet<String>(), cache.seenIds)
        } finally {
            Storyteller.viewedClipsCacheDisabled = false
        }
    }
}
