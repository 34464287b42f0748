/*
 * What the user searched clips for.
 */
package com.torsano.ui.search

data class SearchInput(val searchQuery: String?)
