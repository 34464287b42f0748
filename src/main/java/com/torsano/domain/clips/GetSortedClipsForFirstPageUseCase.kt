/*
 * Held by ClipsCache for the sorted first page of a feed; the trimming itself is ClipListFlow.
 */
package com.torsano.domain.clips

internal class GetSortedClipsForFirstPageUseCase
