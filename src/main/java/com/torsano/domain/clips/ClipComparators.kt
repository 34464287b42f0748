/*
 * The comparators ClipSortOrder chains: higher priority first, then shorter clips, then titles in
 * alphabetical order; the fallback keeps the feed's own sort order.
 */
package com.torsano.domain.clips

import com.torsano.domain.clips.entities.Clip

class ClipPriorityComparator : Comparator<Clip> by compareByDescending({ it.priority })

class ClipDurationComparator : Comparator<Clip> by compareBy({ it.durationSeconds ?: it.duration })

class ClipTitleComparator : Comparator<Clip> by compareBy({ it.title })

class ClipFallbackComparator : Comparator<Clip> by compareBy({ it.sortOrder })
