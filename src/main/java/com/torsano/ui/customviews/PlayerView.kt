/*
 * The view of a story page that plays its video through an ExoPlayer; without a player it knows
 * no duration and stands at 0.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.widget.FrameLayout
import com.getstoryteller.media3.exoplayer.ExoPlayer

class PlayerView(context: Context) : FrameLayout(context), StoryViewCache {
    var player: ExoPlayer? = null

    override fun duration(): Long? = player?.duration?.takeIf { it >= 0 }

    override fun position(): Long = player?.currentPosition ?: 0L
}
