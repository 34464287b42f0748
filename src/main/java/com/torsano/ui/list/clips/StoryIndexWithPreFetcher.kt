/*
 * Wraps a story index as a PreFetcher; two instances are equal when their indexes match.
 */
package com.torsano.ui.list.clips

import com.torsano.data.preloading.PreFetcher

data class StoryIndexWithPreFetcher(val index: Int) : PreFetcher {
}
