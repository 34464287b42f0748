/*
 * Supplies the story parcel from the activity's start args, throwing IllegalStateException if
 * startArgs is still null.
 */
package com.torsano.ui.search

internal class StoryParcelProvider(private val activity: SearchActivity) :
    () -> StoryParcel? {
    override fun invoke(): StoryParcel? {
        return (activity.startArgs ?: error("SearchActivity start args are unavailable")).storyParcel
    }
}
