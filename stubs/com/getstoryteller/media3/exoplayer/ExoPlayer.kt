/*
 * Stand-in for the repackaged media3 (com.getstoryteller.media3), which can't be had: the served
 * androidx.media3 ExoPlayer under the repackaged name.
 */
package com.getstoryteller.media3.exoplayer

typealias ExoPlayer = androidx.media3.exoplayer.ExoPlayer
