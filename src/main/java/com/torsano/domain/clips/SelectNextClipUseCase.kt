/*
 * Advances the selection to the first visible feed clip other than the current one.
 */
package com.torsano.domain.clips

import com.torsano.data.clips.ports.ClipFeedPort
import com.torsano.domain.clips.entities.Clip

internal class SelectNextClipUseCase(
    private val clipsInMemoryDataSource: ClipFeedPort,
    private val selectClipUseCase: SelectClipUseCase
) {

  fun selectNextClip(currentClipId: String?) {
    // Example: with feed [A hidden, B, C] and current B, C is selected; if no other visible clip
    // exists, the current one is reselected, and with a null current nothing happens.
    val nextClipId = clipsInMemoryDataSource.clipsWithAds.value.asSequence()
        .filterNot(Clip::isHidden)
        .firstOrNull { it.id != currentClipId }?.id
        ?: currentClipId ?: return
    selectClipUseCase.selectClip(nextClipId)
  }
}
