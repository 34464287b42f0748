/*
 * The filters of a search: here the order its results are sorted in.
 */
package com.torsano.ui.search

data class SearchFilter(val sortOrder: SortOrder)

/** The orders search results can be sorted in, by the string analytics reports. */
enum class SortOrder(val serializedValue: String) {
    RELEVANCE("relevance"),
    DATE("date"),
    LIKES("likes"),
    SHARES("shares"),
}
