/*
 * The titles a story is shown with.
 */
package com.torsano.domain.entities.stories

data class StoryTitles(val longDisplay: String?)
