/*
 * What the instructions overlay shows over the clip player: the colours, font and gesture icons
 * the theme gives the instructions.
 */
package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.domain.entities.theme.builders.UiTheme

data class ClipInstructionsState(
    val theme: UiTheme.Theme.InstructionsTheme,
)
