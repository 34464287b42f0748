/*
 * The keys of the scope containers a clips list opens: one for a collection, one for a search.
 */
package com.torsano.data

import com.torsano.ui.search.SearchInput

/** The container of the collection with this id. */
data class CollectionScope(val id: String) : ContainerKey

/** The container of the clips found for this search. */
data class SearchDataScope(val input: SearchInput) : ContainerKey
