/*
 * A clip picked in a list destination, the page it starts on and the category it was picked in.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import com.torsano.cliprefactoring.domain.model.clip.ClipModel

internal data class ClipSelection(
    val clip: ClipModel,
    val initialPage: Int,
    val categoryId: String?,
)
