/*
 * Where the user opened search from, as the value the search screen is started with.
 */
package com.torsano.domain.entities

data class SearchFrom(val serializedValue: String)
