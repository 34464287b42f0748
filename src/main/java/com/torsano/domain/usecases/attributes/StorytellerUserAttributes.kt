/*
 * The attributes the host app set for its user, kept on the device by the attribute store.
 */
package com.torsano.domain.usecases.attributes

import com.torsano.device.userattibutes.AttributeStore

class StorytellerUserAttributes internal constructor(private val attributeStore: AttributeStore) {
    val customAttributes: Map<String, String>
        get() = attributeStore.getAttributes()
}
