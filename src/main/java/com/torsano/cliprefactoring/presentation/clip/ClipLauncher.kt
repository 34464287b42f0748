/*
 * Builds and starts the intent that opens the clip player, choosing a tablet or phone activity
 * class according to ActivityUtils.isTablet. Each argument is stored under a string-keyed extra
 * that the receiving activity must read back under the same key, so renaming a key on only one
 * side silently loses that value. Values that are not plain extras are flattened first: the theme
 * becomes a string encoded with ClipActivity.stringFormat, the opened reason becomes its
 * serializedValue, and the ad configuration is split into two booleans.
 */
package com.torsano.cliprefactoring.presentation.clip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.ResultReceiver
import com.torsano.Storyteller
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.common.ActivityUtils
import com.torsano.ui.search.SearchInput
import kotlinx.serialization.encodeToString

object ClipLauncher {
    @Suppress("LongParameterList")
    fun launch(
        context: Context,
        collectionId: String,
        clipId: String,
        openedReason: OpenedReason,
        analyticsContext: Map<String, String>?,
        searchInput: SearchInput? = null,
        resultReceiver: ResultReceiver?,
        embeddedCategoryId: String? = null,
        animated: Boolean = true,
        useExternalId: Boolean = false,
        theme: UiTheme.Theme? = null,
        isPtrEnabled: Boolean = true,
        isSingleClip: Boolean = false,
        clipKeyTypeName: String? = null,
        externalCategoryId: String? = null,
        adConfiguration: Storyteller.StorytellerClipsAdConfiguration = Storyteller.StorytellerClipsAdConfiguration(),
    ) {
        val clipActivityToLaunch =
            if (ActivityUtils.isTablet(context)) {
                ClipTabletActivity::class.java
            } else {
                ClipPhoneActivity::class.java
            }

        val storytellerClipActivityIntent =
            Intent(context, clipActivityToLaunch)
                .putExtra("ARG_CLIP_COLLECTION_ID", collectionId)
                .putExtra("ARG_CLIP_ID", clipId)
                .putExtra("ARG_CLIP_SEARCH_INPUT", searchInput)
                .putExtra("ARG_RESULT_RECEIVER", resultReceiver)
                .putExtra("ARG_CLIP_EMBEDDED_CATEGORY_ID", embeddedCategoryId)
                .putExtra("ARG_USE_EXTERNAL_ID", useExternalId)
                .putExtra("ARG_THEME", theme?.let { ClipActivity.stringFormat.encodeToString(it) })
                .putExtra("ARG_IS_PTR_ENABLED", isPtrEnabled)
                .putExtra("ARG_IS_SINGLE_CLIP", isSingleClip)
                .putExtra("ARG_OPENED_REASON", openedReason.serializedValue)
        // The map is copied into a HashMap because putExtra accepts a HashMap as Serializable but
        // not an arbitrary Map. When the map is null, no analytics extra is added at all.
        analyticsContext?.let {
            storytellerClipActivityIntent.putExtra("ARG_ANALYTICS_CONTEXT", HashMap(it))
        }

        storytellerClipActivityIntent
            .putExtra("ARG_CLIP_KEY_TYPE_NAME", clipKeyTypeName)
            .putExtra("ARG_EXTERNAL_CATEGORY_ID", externalCategoryId)
            .putExtra("ARG_CLIPS_PRE_ROLL_ENABLED", adConfiguration.preRollEnabled)
            .putExtra("ARG_CLIPS_BOTTOM_BANNER_ENABLED", adConfiguration.bottomBannerEnabled)

        // Animation is on by default, and only animated = false adds the no-animation flag.
        if (!animated) {
            storytellerClipActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }

        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK, and startActivity rejects the call without it.
        if (context !is Activity) {
            storytellerClipActivityIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }
        context.startActivity(storytellerClipActivityIntent)
    }
}
