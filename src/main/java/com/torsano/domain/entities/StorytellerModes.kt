/*
 * The modes the host app set on the SDK, as the parts they change read them.
 */
package com.torsano.domain.entities

import com.torsano.Storyteller

fun Storyteller.isRestricted(): Boolean = restricted

fun Storyteller.isViewedClipsCacheDisabled(): Boolean = viewedClipsCacheDisabled

val Storyteller.isTest: Boolean get() = test

val Storyteller.isPreviewMode: Boolean get() = previewMode
