/*
 * Where a clip image is loaded from.
 */
package com.torsano.cliprefactoring.presentation.clip

internal class ClipImageSource(val url: String?)
