/*
 * Records which clip was picked and its starting page, tagged with the category of the captured
 * key; a null clip clears the selection.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import androidx.compose.runtime.MutableState
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel

internal class ClipSelectionUpdater(
    private val key: ClipKey,
    private val state: MutableState<ClipSelection?>
) : (ClipModel?, Int) -> Unit {
    override fun invoke(
        model: ClipModel?,
        initialPage: Int
    ) {
        state.value = model?.let { ClipSelection(model, initialPage, key.categoryId) }
    }
}
