/*
 * Holds the values a search activity is started with; the parcels and the analytics map may be
 * null.
 */
package com.torsano.ui.search

import com.torsano.data.ContainerKey
import com.torsano.domain.entities.SearchFrom

data class SearchActivityStartArgs(
    val scope: ContainerKey,
    val storyParcel: StoryParcel?,
    val clipParcel: ClipParcel?,
    val searchFrom: SearchFrom,
    val analyticsContext: Map<String, Any>?,
)
