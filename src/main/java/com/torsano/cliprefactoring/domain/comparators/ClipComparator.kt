/*
 * Viewed ordering: clips not yet viewed come first; a stable sort keeps the feed's order otherwise.
 */
package com.torsano.cliprefactoring.domain.comparators

import com.torsano.cliprefactoring.data.cache.model.CachedClip

object ClipComparator : Comparator<CachedClip> by compareBy({ it.viewed })
