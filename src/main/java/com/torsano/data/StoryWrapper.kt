/*
 * A story as a content source hands it out; DEFAULT wraps the empty story.
 */
package com.torsano.data

import com.torsano.domain.entities.stories.Story

data class StoryWrapper(val story: Story) {
    companion object {
        @JvmField
        val DEFAULT = StoryWrapper(Story.EMPTY)
    }
}
