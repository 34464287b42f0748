/*
 * Why loading or opening content failed, as reported to the host app.
 */
package com.torsano.domain.entities

sealed class StorytellerError {
    /** The collection, category or clip asked for has no content. */
    object ContentNotFoundError : StorytellerError()

    /** Any other failure, with its cause. */
    data class GenericError(val exception: Throwable) : StorytellerError()
}
