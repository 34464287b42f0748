/*
 * What a Compose clips list shows: the collection, the theme and style its tiles and the player
 * take, how many tiles it shows and their shape, the host's analytics context and texts.
 */
package com.torsano.data

import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme

data class StorytellerClipsDataModel(
    val collection: String,
    val theme: UiTheme? = null,
    val displayLimit: Int = Int.MAX_VALUE,
    val listViewCellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE,
    val listViewStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
    val additionalLocalization: Map<String, String> = emptyMap(),
    val context: Map<String, String>? = null,
)
