/*
 * Identifies one clips feed: a collection (or category) id, the kind of feed, and the screen
 * instance that shows it.
 */
package com.torsano.cliprefactoring.domain.model.clip

data class ClipKey(
    val id: String,
    val type: Type,
    val categoryId: String? = null,
    val sourceId: String? = null,
    val instanceHash: Int = 0,
    val externalId: String? = null,
) {
    /** The kinds of clips feed, each with the name analytics and launch extras use for it. */
    sealed class Type(val analyticName: String) {
        data object Default : Type("default")
        data object ForYou : Type("forYou")
        data object Following : Type("following")
        data object CategoryLatest : Type("categoryLatest")
        data object CategoryPopular : Type("categoryPopular")

        companion object {
            fun fromAnalyticName(name: String): Type? =
                listOf(Default, ForYou, Following, CategoryLatest, CategoryPopular).firstOrNull { it.analyticName == name }
        }
    }
}
