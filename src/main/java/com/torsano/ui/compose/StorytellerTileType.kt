/*
 * What a tapped tile of a list stands for, as the list view delegate is told.
 */
package com.torsano.ui.compose

sealed class StorytellerTileType {
    /** A clip of the given collection, with the categories it belongs to. */
    data class Clip(val id: String, val collectionId: String, val categories: List<String>) : StorytellerTileType()
}
