/*
 * Turns the user's custom attributes into request query parameters, one per attribute.
 */
package com.torsano.domain.usecases.attributes

object AttributeValueParser {
    fun toQueryMap(attributes: Map<String, String>): Map<String, String> =
        attributes.mapKeys { (key, _) -> "customAttributes[$key]" }
}
