/*
 * Supplies the clip parcel from the activity's start args, throwing IllegalStateException if
 * startArgs is still null.
 */
package com.torsano.ui.search

internal class ClipParcelProvider(private val activity: SearchActivity) :
    () -> ClipParcel? {
    override fun invoke(): ClipParcel? {
        return (activity.startArgs ?: error("SearchActivity start args are unavailable")).clipParcel
    }
}
