/*
 * Marks clips as numbered ad slots by frequency and offset, changing the given clip objects in
 * place and keeping the list order.
 */
package com.torsano.domain.clips

import com.torsano.data.settings.SettingsRepository
import com.torsano.domain.clips.entities.Clip

internal class AdSlotInserter(val settingsRepository: SettingsRepository) {
    fun insertAdSlots(
        clips: List<Clip>,
        adsFrequency: Int,
        adsOffset: Int,
    ): List<Clip> {
        var adSlotCount = 1
        // Example with offset 2 and frequency 3: indexes 1, 4 and 7 become slots 1, 2 and 3; a
        // zero frequency makes the modulo throw ArithmeticException.
        return clips.mapIndexed { index, clip ->
            // The clip at the offset and every adsFrequency-th clip after it become numbered ad slots.
            if ((index + 1 - adsOffset) % adsFrequency == 0 && index + 1 >= adsOffset && index != 0 ||
                (index + 1 == adsOffset)
            ) {
                clip.apply {
                    isAdSlot = true
                    adSlotNumber = adSlotCount++
                }
            } else {
                clip
            }
        }
    }
}
