/*
 * Builds and starts the search screen intent, choosing the tablet or phone activity by checking
 * the activity resolved from the context.
 */
package com.torsano.ui.search

import android.content.Context
import android.content.Intent
import com.torsano.data.SearchDataScope
import com.torsano.domain.entities.SearchFrom
import com.torsano.ui.common.ActivityUtils

public object SearchNavigator {
    /**
     * Launches search in [SearchActivityTablet] on tablets, otherwise in [SearchActivity].
     *
     * @param analyticsContext added to the intent only if non-null.
     */
    public fun startSearchActivity(
        context: Context,
        searchFrom: SearchFrom,
        scope: SearchDataScope,
        analyticsContext: Map<String, Any>?,
        storyParcel: StoryParcel? = null,
        clipParcel: ClipParcel? = null,
    ) {
        val activity = ActivityUtils.findActivity(context)
        // findActivity must yield an activity, otherwise require throws IllegalArgumentException
        // with this message.
        require(activity != null) { "Context must be an activity" }
        val target =
            if (ActivityUtils.isTablet(activity)) {
                SearchActivityTablet::class.java
            } else {
                SearchActivity::class.java
            }
        val intent = Intent(context, target)
        // SearchFrom is stored by its serializedValue rather than as the object itself.
        intent.putExtra("ARG_SEARCH_FROM", searchFrom.serializedValue)
        intent.putExtra("ARG_SCOPE_ID", scope)
        // Null parcels are still put, so these keys are present in the extras even when their
        // values are null.
        intent.putExtra("ARG_STORY_PARCEL", storyParcel)
        intent.putExtra("ARG_CLIP_PARCEL", clipParcel)
        // The map is copied into a java.util.HashMap so it can be stored as a Serializable extra;
        // a null map leaves the key absent.
        analyticsContext?.let { intent.putExtra("ARG_ANALYTICS_CONTEXT", java.util.HashMap(it)) }
        context.startActivity(intent)
    }
}
