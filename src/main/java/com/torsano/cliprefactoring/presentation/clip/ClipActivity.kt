/*
 * The clip player's activity, on phones and on tablets. So far only its start: launch opens it on
 * a collection or one of its clips, with the opened reason, the analytics extras, the receiver of
 * the player's events and the ad settings in the intent, as ClipLauncher builds it. Without an ad
 * configuration, showAds turns both kinds of clip ads on or off. A list's tile opens it with the
 * list's search, theme and tab.
 */
package com.torsano.cliprefactoring.presentation.clip

import android.content.Context
import android.os.ResultReceiver
import androidx.activity.ComponentActivity
import com.torsano.Storyteller
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.search.SearchInput
import kotlinx.serialization.StringFormat
import kotlinx.serialization.json.Json

open class ClipActivity : ComponentActivity() {
    companion object {
        val stringFormat: StringFormat = Json

        @Suppress("LongParameterList", "UNUSED_PARAMETER")
        fun launch(
            context: Context,
            collectionId: String,
            clipId: String,
            openedReason: OpenedReason,
            extras: Map<String, String>,
            listener: ResultReceiver?,
            tag: String,
            autoPlay: Boolean,
            showAds: Boolean,
            adConfiguration: Storyteller.StorytellerClipsAdConfiguration?,
            skipValidation: Boolean,
        ) = ClipLauncher.launch(
            context = context,
            collectionId = collectionId,
            clipId = clipId,
            openedReason = openedReason,
            analyticsContext = extras,
            resultReceiver = listener,
            adConfiguration = adConfiguration ?: Storyteller.StorytellerClipsAdConfiguration(showAds, showAds),
        )

        /** Opens the player from a list's tile, on the list's search or feed tab and theme. */
        @Suppress("LongParameterList")
        fun launch(
            context: Context,
            collectionId: String,
            clipId: String,
            openedBy: OpenedReason,
            analyticsContext: Map<String, String>?,
            searchInput: SearchInput?,
            resultReceiver: ResultReceiver?,
            theme: UiTheme.Theme?,
            clipTabKey: String?,
            externalCategoryId: String?,
        ) = ClipLauncher.launch(
            context = context,
            collectionId = collectionId,
            clipId = clipId,
            openedReason = openedBy,
            analyticsContext = analyticsContext,
            searchInput = searchInput,
            resultReceiver = resultReceiver,
            theme = theme,
            clipKeyTypeName = clipTabKey,
            externalCategoryId = externalCategoryId,
        )
    }
}

class ClipPhoneActivity : ClipActivity()

class ClipTabletActivity : ClipActivity()
