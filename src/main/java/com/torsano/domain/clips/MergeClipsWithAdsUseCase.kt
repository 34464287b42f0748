/*
 * Held by ClipsCache for merging a feed with its ads; the merge itself is ClipFeedMergeLambda.
 */
package com.torsano.domain.clips

internal class MergeClipsWithAdsUseCase
