/*
 * How many categories the user may follow, by category type, and whether a category screen offers
 * its follow button: to a followable category, and always to unfollow one that is followed.
 */
package com.torsano.cliprefactoring.presentation.model

import com.torsano.domain.entities.StorytellerCategory

class FollowableCategoriesLimitsHolder(private val limits: Map<String, FollowableCategoryLimit> = emptyMap()) {
    fun getLimit(type: String?): FollowableCategoryLimit? = type?.let { limits[it] }

    fun canShowFollowButton(isFollowing: Boolean, type: String?, category: () -> StorytellerCategory): Boolean =
        isFollowing || category().isFollowable
}

/** At most maxFollowed followed categories; the limit dialog may offer a link to manage them. */
data class FollowableCategoryLimit(val maxFollowed: Int, val actionUrl: String? = null)
