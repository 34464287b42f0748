/*
 * A search as the user typed and filtered it. Serializable so it can travel in an Intent extra.
 */
package com.torsano.ui.search

data class SearchInput(
    val searchQuery: String = "",
    val filterSettings: SearchFilter? = null,
    val includeQueryTerms: Boolean = false,
    val isCategoryDetails: Boolean = false,
) : java.io.Serializable
