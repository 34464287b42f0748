/*
 * The shape of a list's tiles: square cells.
 */
package com.torsano.domain.entities

enum class StorytellerListViewCellType { SQUARE }
