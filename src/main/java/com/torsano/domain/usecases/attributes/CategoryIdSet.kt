/*
 * Reads an attribute value that holds category ids joined by commas.
 */
package com.torsano.domain.usecases.attributes

/** The trimmed, non-blank ids in their first order, each once: " a, b,,a " gives a and b. */
fun String.toCategoryIdSet(): Set<String> =
    split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet()
