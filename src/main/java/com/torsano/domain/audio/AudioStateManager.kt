/*
 * The sound state of each audio channel: whether it plays, and the theme its sound control is
 * drawn for (light mode, high contrast). The player's controls observe states.
 */
package com.torsano.domain.audio

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AudioStateManager {
    data class AudioState(val playing: Boolean, val lightMode: Boolean, val highContrast: Boolean)

    private val channels = MutableStateFlow<Map<AudioChannel, AudioState>>(emptyMap())

    val states: StateFlow<Map<AudioChannel, AudioState>> = channels.asStateFlow()

    fun isPlaying(channel: AudioChannel): Boolean = channels.value[channel]?.playing == true

    fun update(playing: Boolean, channel: AudioChannel, lightMode: Boolean, highContrast: Boolean) =
        channels.update { it + (channel to AudioState(playing, lightMode, highContrast)) }
}
