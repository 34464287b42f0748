package com.torsano.cache.clips

/**
 * This exception is thrown when a collection has already been set and it is
 * attempted to be changed to another collection.
 */
data class CollectionIsAlreadySetException(
    val newCollection: String,
    val oldCollection: String,
) : RuntimeException("Collection is already set to $oldCollection, cannot set to $newCollection")
