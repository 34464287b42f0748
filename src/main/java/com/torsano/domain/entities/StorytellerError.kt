/*
 * The errors reported to the host app when content can't be shown.
 */
package com.torsano.domain.entities

sealed class StorytellerError {
    object ContentNotFoundError : StorytellerError()

    /** Any other failure, with its cause. */
    data class GenericError(val exception: Throwable) : StorytellerError()
}
