/*
 * The orders of a clips list: the feed's own sort order, or with viewed ordering the clips not
 * viewed yet first, each group in the feed's order.
 */
package com.torsano.domain.usecases.data

import com.torsano.domain.clips.ClipFallbackComparator
import com.torsano.domain.clips.entities.Clip

class OrderClipsUseCase {
    companion object {
        val defaultOrderComparator: Comparator<Clip> = ClipFallbackComparator()

        val viewedOrderComparator: Comparator<Clip> = compareBy<Clip> { it.isViewed }.then(defaultOrderComparator)
    }
}
