/*
 * The event that tells the host app's listener about an error.
 */
package com.torsano

import com.torsano.domain.entities.StorytellerError

data class ErrorEvent(val error: StorytellerError) : java.io.Serializable
