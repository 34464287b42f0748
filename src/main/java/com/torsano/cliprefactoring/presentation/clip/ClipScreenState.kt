/*
 * What the clip player was opened with, as ClipLauncher put it in the intent.
 */
package com.torsano.cliprefactoring.presentation.clip

import com.torsano.Storyteller
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.search.SearchInput

/**
 * Built once in ClipActivity.onCreate from intent extras. A missing opened reason becomes
 * CLIP_LIST_TAPPED, pull-to-refresh and both ad kinds default to on, and a null theme makes the
 * activity use the default dark theme.
 */
internal data class ClipScreenState(
    val collectionId: String,
    val clipId: String,
    val searchInput: SearchInput?,
    val clipKeyTypeName: String?,
    val openedReason: OpenedReason,
    val useExternalId: Boolean,
    val theme: UiTheme.Theme?,
    val isPtrEnabled: Boolean,
    val isSingleClip: Boolean,
    val analyticsContext: Map<String, String>?,
    val externalCategoryId: String?,
    val embeddedCategoryId: String?,
    val adConfiguration: Storyteller.StorytellerClipsAdConfiguration,
)
