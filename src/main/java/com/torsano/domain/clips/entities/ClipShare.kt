/*
 * Carries a clip's share count together with its display text.
 */
package com.torsano.domain.clips.entities

data class ClipShare(val id: String, val shareCount: Int, val shareCountText: String)
