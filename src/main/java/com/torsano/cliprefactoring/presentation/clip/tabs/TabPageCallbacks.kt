/*
 * What a tab's clip list asks of the pager page that draws it: the clips it pages through, and
 * where the clip it settles on and its share taps go. The page hands the list this one host under
 * each of the names the pager gives it.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import com.torsano.cliprefactoring.domain.model.clip.ClipModel

interface TabPageCallbacks {
    val clips: List<ClipModel>

    fun onClipChanged(clip: ClipModel)

    fun onShareClicked(clip: ClipModel)
}
