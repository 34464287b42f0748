/*
 * The ad unit and feed details sent with a full-screen clip ad request and with every analytics
 * event about it.
 */
package com.torsano.domain.ads.entities

import com.torsano.remote.dtos.PageType
import com.torsano.ui.search.SearchInput

data class ClipAdRequestData(
    val placementLabel: String,
    val isMonetized: Boolean,
    val adUnitId: String?,
    val adFormatName: String?,
    val adUnitName: String?,
    val searchInput: SearchInput? = null,
    val pageType: PageType? = null,
    val clipType: String? = null,
    val pageIndex: Int? = null,
    val tags: List<String> = emptyList(),
    val adPosition: Int? = null,
    val extras: Map<String, String> = emptyMap(),
)
