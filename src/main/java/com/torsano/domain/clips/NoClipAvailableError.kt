package com.torsano.domain.clips

/**
 * Thrown when the feed holds no clip that can be opened first.
 */
object NoClipAvailableError : RuntimeException("No clip available")
