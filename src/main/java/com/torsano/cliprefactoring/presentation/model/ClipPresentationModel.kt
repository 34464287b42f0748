/*
 * What the clip player screen was opened with that its parts share: the clips theme configured for
 * it, when there is one.
 */
package com.torsano.cliprefactoring.presentation.model

import com.torsano.domain.entities.theme.builders.UiTheme

class ClipPresentationModel(
    val clipThemeConfiguration: UiTheme? = null,
)
