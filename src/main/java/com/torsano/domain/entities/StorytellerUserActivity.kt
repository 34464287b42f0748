/*
 * One analytics event sent to the host app: its kind and the fields it was reported with.
 */
package com.torsano.domain.entities

class StorytellerUserActivity(
    val eventType: EventType,
    val data: Map<String, Any?> = emptyMap(),
) {
    /** The kind of an event, by the string it is serialized as. */
    data class EventType(val serializedValue: String)
}
