/*
 * Runs the cached feed for a key through a fixed pipeline: it sets each clip's viewed flag from
 * repository.isSeen, merges the result into the data source's feed, sorts by ClipComparator when
 * allowed, and maps it to the domain model. Both lookups can end the chain early.
 */
package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.Storyteller
import com.torsano.cliprefactoring.data.cache.model.ClipFeedMapper
import com.torsano.cliprefactoring.data.repository.ClipViewedRepository
import com.torsano.cliprefactoring.domain.comparators.ClipComparator
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.domain.entities.isRestricted

/**
 * Builds a domain [ClipFeedModel] from the cached feed for a key, with each clip's
 * seen state applied, or returns null when no feed is cached for the key.
 */
internal class ClipFeedBuilder(
    private val repository: ClipViewedRepository,
) {
    /**
     * Each ?.run takes the previous step's result, so a null from getFeed or from mergeFeed makes
     * the whole call return null.
     */
    fun buildFeed(key: ClipKey): ClipFeedModel? =
        repository.datasource.getFeed(key = key)
            ?.run {
                // Apply per-clip seen state
                copy(clips = clips.map { clip -> clip.copy(viewed = repository.isSeen(id = clip.id)) })
            }
            ?.run {
                // Merge into the data source's feed for the key
                repository.datasource.mergeFeed(key = key, newInfo = this)
            }
            ?.run {
                // Sort if the feed is flagged as sortable
                if (sortable && !Storyteller.isRestricted()) {
                    // Sorting runs after the merge, so the order covers the merged clips and not
                    // just the cached ones.
                    copy(clips = clips.sortedWith(comparator = ClipComparator))
                } else {
                    // Unsortable feeds, or any feed in restricted mode, keep the order that
                    // mergeFeed returned.
                    this
                }
            }
            ?.let { ClipFeedMapper.toModel(dto = it) }
}
