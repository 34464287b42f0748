/*
 * Carries a clip's like state, its count and the count's display text.
 */
package com.torsano.domain.clips.entities

data class ClipLike(val id: String, val didLike: Boolean, val likeCount: Int, val likeCountText: String)
