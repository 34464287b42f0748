/*
 * Holds the ad context of the player on screen; the player sets it and the ad code reads it.
 */
package com.torsano.domain.ads.ports

class DefaultAdPort : AdContextSource {
    @Volatile
    @JvmField
    var adContext: AdContext? = null

    override fun getAdContext(): AdContext? = adContext
}
