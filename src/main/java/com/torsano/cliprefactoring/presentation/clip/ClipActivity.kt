/*
 * The clip player's activity, on phones and on tablets. So far only its start: launch opens it on
 * a collection or one of its clips, with the opened reason, the analytics extras, the receiver of
 * the player's events and the ad settings in the intent, as ClipLauncher builds it. Without an ad
 * configuration, showAds turns both kinds of clip ads on or off.
 */
package com.torsano.cliprefactoring.presentation.clip

import android.content.Context
import android.os.ResultReceiver
import androidx.activity.ComponentActivity
import com.torsano.Storyteller
import com.torsano.domain.entities.OpenedReason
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
    }
}

class ClipPhoneActivity : ClipActivity()

class ClipTabletActivity : ClipActivity()
