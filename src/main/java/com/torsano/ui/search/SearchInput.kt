/*
 * What a search asks for: the query text and the filters chosen for it.
 */
package com.torsano.ui.search

data class SearchInput(
    val searchQuery: String?,
    val filterSettings: SearchFilter?,
)
