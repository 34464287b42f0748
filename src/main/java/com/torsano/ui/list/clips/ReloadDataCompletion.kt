/*
 * Wraps a suspend callback so that invoking the wrapper forwards the reload result straight to it.
 */
package com.torsano.ui.list.clips

internal class ReloadDataCompletion(
    private val onReloadDone: suspend (Boolean) -> Unit,
) : suspend (Boolean) -> Unit by onReloadDone
