/*
 * Gives the ad code the context of the player on screen, or null when there is none.
 */
package com.torsano.domain.ads.ports

fun interface AdContextSource {
    fun getAdContext(): AdContext?
}
