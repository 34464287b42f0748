/*
 * The stories of a content source in pager order, and the one on screen.
 */
package com.torsano.data

import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.MutableStateFlow

class StoriesDataModel {
    val stories = MutableStateFlow<List<Story>>(emptyList())

    val currentStory = MutableStateFlow<Story?>(null)

    /** Each story by its id. */
    val storyWrappers: Map<String, StoryWrapper>
        get() = stories.value.associate { it.id to StoryWrapper(it) }
}
