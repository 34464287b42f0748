/*
 * Writes a search's filters as the JSON text analytics events carry.
 */
package com.torsano.ui.search

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object SearchFilterSerializer {
    fun serialize(filter: SearchFilter): String =
        buildJsonObject { put("sortOrder", filter.sortOrder.serializedValue) }.toString()
}
