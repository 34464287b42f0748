/*
 * Holds the state of the user's interactions in the running session, such as how many pages were
 * read.
 */
package com.torsano.data.interactions

class InteractionStateHolder {
    val sessionState = SessionState()

    /** The current session, replaced by a changed copy on each update. */
    class SessionState {
        var session = Session()
    }

    data class Session(val pageCount: Int = 0)
}
