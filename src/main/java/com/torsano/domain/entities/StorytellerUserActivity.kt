/*
 * One analytics event sent to the host app.
 */
package com.torsano.domain.entities

class StorytellerUserActivity {
    /** The kind of an event, by the string it is serialized as. */
    data class EventType(val serializedValue: String)
}
