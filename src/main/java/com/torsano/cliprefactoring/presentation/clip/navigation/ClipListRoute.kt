/*
 * The type-safe route of one clip list destination: the collection it plays and, for a category
 * screen, the category's name and id. Two entries of the same collection and category are the
 * same route.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import kotlinx.serialization.Serializable

@Serializable
data class ClipListRoute(
    val collectionId: String,
    val categoryName: String? = null,
    val categoryId: String? = null,
)
