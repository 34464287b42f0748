/*
 * What an ad module gets to load and show an ad: the Android context and activity, the theme, the
 * player's mute and button settings, the entity an ad is designated for, and one slot per item.
 */
package com.torsano.domain.ads.ports

import android.app.Activity
import android.content.Context
import com.torsano.domain.entities.theme.builders.UiTheme

class AdContext(
    val context: Context,
    val activity: Activity?,
    val uiTheme: UiTheme?,
    val publicKey: Boolean,
    val isMuted: Boolean,
    val showMuteButton: Boolean,
    val clipsActionButtonFullWidth: Boolean,
    val isEmbeddedClips: Boolean,
    val isBottomBannerAd: Boolean = false,
) {
    var designatedStoryId: String? = null
        private set
    var designatedPageId: String? = null
        private set
    var designatedAdUuid: String? = null
        private set

    private val slots = LinkedHashMap<String, Int>()

    /** Set once the player's playhead has reached the story or page an ad is designated for. */
    @Volatile
    var isPlayheadReached: Boolean = false
        private set

    /** Marks the playhead reached when [id] is the designated story or page. */
    fun markPlayheadReachedForDesignatedId(id: String) {
        if (id == designatedStoryId || id == designatedPageId) isPlayheadReached = true
    }

    /** Names the story, page or clip the next ad is for; the ids not given are cleared. */
    fun setDesignatedEntity(storyId: String? = null, pageId: String? = null, adUuid: String? = null) {
        designatedStoryId = storyId
        designatedPageId = pageId
        designatedAdUuid = adUuid
    }

    /** The slot of an item: a new number for each new id, the same one again for a known id. */
    fun allocateSlot(contentId: String): Int = synchronized(slots) {
        slots.getOrPut(contentId) { slots.size }
    }
}
