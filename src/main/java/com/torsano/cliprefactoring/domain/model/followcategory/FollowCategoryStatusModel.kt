/*
 * Whether the user follows a category.
 */
package com.torsano.cliprefactoring.domain.model.followcategory

data class FollowCategoryStatusModel(
    val categoryId: String,
    val isFollowing: Boolean,
)
