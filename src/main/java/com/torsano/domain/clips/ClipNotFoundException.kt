package com.torsano.domain.clips

/**
 * Thrown when a clip with the given id cannot be found.
 */
class ClipNotFoundException(id: String) : RuntimeException("Clip with id $id not found")
