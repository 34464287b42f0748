/*
 * Event value raised once a URI's requested portion is fully in the cache.
 */
package com.torsano.data.preloading

internal data class CachedVideo(val uri: android.net.Uri) : PreloadBase()
