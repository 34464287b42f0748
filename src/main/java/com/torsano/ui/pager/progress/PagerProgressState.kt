/*
 * The progress the clip pager shows over its header while a feed loads: whether it is active and
 * how far it has come (null while unknown).
 */
package com.torsano.ui.pager.progress

data class PagerProgressState(
    val isActive: Boolean = false,
    val progress: Float? = null,
)
