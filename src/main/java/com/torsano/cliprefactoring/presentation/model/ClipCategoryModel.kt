/*
 * A followable category as its screen in the clip player shows it: the category and the feed key
 * of its clips.
 */
package com.torsano.cliprefactoring.presentation.model

import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.domain.entities.StorytellerCategory

data class ClipCategoryModel(
    val category: StorytellerCategory,
    val clipKey: ClipKey,
)
