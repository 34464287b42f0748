/*
 * The filters of a search: sort order, content type and date posted, with the string values the
 * search API and analytics use for them.
 */
package com.torsano.ui.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class SearchFilter(
    val sortOrder: SortOrder = SortOrder.RELEVANCE,
    val contentType: ContentType = ContentType.All,
    val datePosted: DatePosted = DatePosted.ALL,
    val searchOrder: SearchOrder? = null,
) : java.io.Serializable

@Serializable
enum class SortOrder(val serializedValue: String) {
    @SerialName("relevance") RELEVANCE("relevance"),
    @SerialName("date") DATE("date"),
    @SerialName("likes") LIKES("likes"),
    @SerialName("shares") SHARES("shares"),
}

@Serializable
enum class ContentType(val value: String) {
    @SerialName("all") All("all"),
    @SerialName("stories") STORIES("stories"),
    @SerialName("clips") CLIPS("clips"),
}

@Serializable
enum class DatePosted(val value: String) {
    @SerialName("all") ALL("all"),
    @SerialName("24h") PAST_24_HOURS("24h"),
    @SerialName("week") LAST_WEEK("week"),
    @SerialName("month") LAST_MONTH("month"),
    @SerialName("year") LAST_YEAR("year"),
}

@Serializable
enum class SearchOrder(val value: String) {
    @SerialName("ascending") ASCENDING("ascending"),
    @SerialName("descending") DESCENDING("descending"),
}

/** The filter as the JSON that analytics events carry. */
fun serializeSearchFilter(filter: SearchFilter): String = Json.encodeToString(SearchFilter.serializer(), filter)
