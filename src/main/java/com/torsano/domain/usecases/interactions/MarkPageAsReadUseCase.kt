/*
 * Records a page as read, marks its story as read once every page has been read, and bumps the
 * session page count.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.platform.LoggingService
import com.torsano.data.stories.InMemoryStatusRepository
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

class MarkPageAsReadUseCase(
    val increaseInteractionPageCountUseCase: IncreaseInteractionPageCountUseCase,
    val loggingService: LoggingService,
    val savePageAndStoryStatusUseCase: SavePageAndStoryStatusUseCase
) {
    fun markPageAsRead(
        story: Story,
        page: Page
    ) {
        loggingService.logI(this::class.java.simpleName + ": markPageAsRead, pageId = ${page.id}, storyId = ${page.storyId}")
        savePageAndStoryStatusUseCase.statusRepo.addReadPage(page.id)
        if (story.pages.isNotEmpty()) {
            // Mark Story as read as well if all pages are read
            val statusRepository = savePageAndStoryStatusUseCase.statusRepo as InMemoryStatusRepository
            // Read ids are copied under the store's lock so the check runs on a stable snapshot.
            // For example, pages p1 and p2, with p1 read earlier, mark the story read as soon as
            // p2 is added.
            val readPages = synchronized(statusRepository) { statusRepository.readPageIds.toSet() }
            val pageIds = story.pages.map { it.id }
            if (pageIds.all { pageId -> pageId in readPages }) {
                savePageAndStoryStatusUseCase.statusRepo.addReadStory(story.id)
            }
        }

        increaseInteractionPageCountUseCase.stateHolder.sessionState.apply {
            session =
                session.copy(pageCount = session.pageCount + 1)
        }
    }

}
