/*
 * The errors reported to the host app when content can't be shown.
 */
package com.torsano.domain.entities

sealed class StorytellerError : java.io.Serializable {
    object ContentNotFoundError : StorytellerError()

    /** Any other failure, with the exception that caused it. */
    data class GenericError(val exception: Exception) : StorytellerError()
}
