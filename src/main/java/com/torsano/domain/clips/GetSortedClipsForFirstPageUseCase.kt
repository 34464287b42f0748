/*
 * Held by ClipsCache for the sorted first page of a feed; the trimming itself is emitFirstPage.
 */
package com.torsano.domain.clips

internal class GetSortedClipsForFirstPageUseCase
