/*
 * The errors reported to the host app when content can't be shown.
 */
package com.torsano.domain.entities

sealed class StorytellerError {
    object ContentNotFoundError : StorytellerError()
}
