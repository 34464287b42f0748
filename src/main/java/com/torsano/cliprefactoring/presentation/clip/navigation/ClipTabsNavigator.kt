/*
 * Opens a category's clips as a new destination on top of the one showing. The route names the
 * category and no collection, so the destination plays the category's own feed.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import androidx.navigation.NavHostController
import com.torsano.domain.entities.StorytellerCategory

internal class ClipTabsNavigator(
    private val navController: NavHostController,
) : (StorytellerCategory) -> Unit {
    override fun invoke(category: StorytellerCategory) {
        navController.navigate(ClipListRoute("", category.name, category.externalId))
    }
}
