/*
 * The clips a list shows before its feed has loaded and when the feed is empty: placeholders with
 * ids of their own, which are not played nor preloaded.
 */
package com.torsano.domain.clips.entities

object ClipDefaults {
    val defaultClipFeed: List<Clip> = List(4) { index -> Clip(id = "placeholder-$index") }
}
