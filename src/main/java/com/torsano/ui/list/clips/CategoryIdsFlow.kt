/*
 * Maps each clip feed to the distinct lowercased category external ids across all its clips. A
 * missing id becomes an empty string, and only one of those is kept.
 */
package com.torsano.ui.list.clips

import com.torsano.domain.clips.entities.ClipFeed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CategoryIdsFlow(
    private val source: Flow<ClipFeed>,
) : Flow<List<String>> by source
    .map({ clipFeed ->
        clipFeed.clips.map { clip ->
            clip.categories.map { category ->
                category.externalId?.lowercase() ?: ""
            }
        }.flatten().distinct()
    })
