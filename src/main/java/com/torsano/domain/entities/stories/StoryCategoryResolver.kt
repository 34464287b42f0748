/*
 * Picks the category an analytics event reports for a story: the first of the story's categories
 * that the list being shown is made of, by name.
 */
package com.torsano.domain.entities.stories

import com.torsano.domain.entities.StorytellerCategory

object StoryCategoryResolver {
    fun resolve(story: Story, categories: List<StorytellerCategory>): String? =
        story.categories.firstOrNull { category -> categories.any { it.id == category.id } }?.name
}
