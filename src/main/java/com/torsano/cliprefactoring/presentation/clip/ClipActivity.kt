/*
 * The clip player's activity, on phones and on tablets. launch opens it on a collection or one of
 * its clips, with the opened reason, the analytics extras, the receiver of the player's events and
 * the ad settings in the intent, as ClipLauncher builds it. showAds off turns both kinds of clip
 * ads off; on, the ad configuration, if any, says which. A list's tile opens it with the list's
 * search, theme and tab. The activity reads the intent back into a ClipScreenState and shows
 * ClipScreenContent in the theme it was given, or the default dark one, and tells Storyteller
 * while it is visible; while it is, the ad code gets the player as its ad context. When it closes,
 * it hands the clip it was showing back to the receiver, so the list that opened it can scroll to
 * that clip; the player's errors go to the receiver as error events.
 */
package com.torsano.cliprefactoring.presentation.clip

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import com.torsano.ErrorEvent
import com.torsano.HandlerEventListener
import com.torsano.Storyteller
import com.torsano.cliprefactoring.presentation.clip.navigation.ClipsViewModel
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.resolveTheme
import com.torsano.ui.compose.ScrollTileModel
import com.torsano.ui.di.DiGraph
import com.torsano.ui.search.SearchInput
import kotlinx.serialization.StringFormat
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

open class ClipActivity : ComponentActivity() {
    internal lateinit var screenState: ClipScreenState
        private set
    private lateinit var theme: UiTheme.Theme
    private var resultReceiver: ResultReceiver? = null

    val viewModelLazy: Lazy<ClipsViewModel> = viewModels { ClipsViewModel.Factory(applicationContext, theme) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenState = readScreenState()
        theme = screenState.theme ?: ThemeBuilder().resolveTheme(isDark = true, name = "default")
        resultReceiver = IntentCompat.getParcelableExtra(intent, "ARG_RESULT_RECEIVER", ResultReceiver::class.java)
        setContent { ClipScreenContent(this, screenState, theme) }
    }

    override fun onStart() {
        super.onStart()
        Storyteller.isPlayerVisible = true
        adPort.adContext = AdContext(
            this, this, null, publicKey = false, isMuted = false, showMuteButton = false,
            clipsActionButtonFullWidth = false, isEmbeddedClips = false,
        )
    }

    override fun onStop() {
        Storyteller.isPlayerVisible = false
        if (adPort.adContext?.activity == this) adPort.adContext = null
        super.onStop()
    }

    private val adPort get() = DiGraph.appComponent().adPortsProvider.get()

    override fun finish() {
        if (!isFinishing) {
            val clipId = viewModelLazy.value.currentClipId ?: screenState.clipId
            resultReceiver?.send(RESULT_DISMISSED, bundleOf("scroll_tile_model" to ScrollTileModel(clipId, -1)))
        }
        super.finish()
    }

    /** Hands an error event to the host's listener, under the key its HandlerEventListener reads. */
    internal fun sendEvent(event: ErrorEvent) {
        resultReceiver?.send(0, bundleOf(HandlerEventListener.EVENT to event))
    }

    @Suppress("UNCHECKED_CAST")
    private fun readScreenState() = ClipScreenState(
        collectionId = intent.getStringExtra("ARG_CLIP_COLLECTION_ID").orEmpty(),
        clipId = intent.getStringExtra("ARG_CLIP_ID").orEmpty(),
        searchInput = IntentCompat.getSerializableExtra(intent, "ARG_CLIP_SEARCH_INPUT", SearchInput::class.java),
        clipKeyTypeName = intent.getStringExtra("ARG_CLIP_KEY_TYPE_NAME"),
        openedReason = intent.getStringExtra("ARG_OPENED_REASON")
            ?.let { value -> OpenedReason.entries.firstOrNull { it.serializedValue == value } }
            ?: OpenedReason.CLIP_LIST_TAPPED,
        useExternalId = intent.getBooleanExtra("ARG_USE_EXTERNAL_ID", false),
        theme = intent.getStringExtra("ARG_THEME")?.let { stringFormat.decodeFromString<UiTheme.Theme>(it) },
        isPtrEnabled = intent.getBooleanExtra("ARG_IS_PTR_ENABLED", true),
        isSingleClip = intent.getBooleanExtra("ARG_IS_SINGLE_CLIP", false),
        analyticsContext = IntentCompat.getSerializableExtra(intent, "ARG_ANALYTICS_CONTEXT", HashMap::class.java)
            as Map<String, String>?,
        externalCategoryId = intent.getStringExtra("ARG_EXTERNAL_CATEGORY_ID"),
        embeddedCategoryId = intent.getStringExtra("ARG_CLIP_EMBEDDED_CATEGORY_ID"),
        adConfiguration = Storyteller.StorytellerClipsAdConfiguration(
            preRollEnabled = intent.getBooleanExtra("ARG_CLIPS_PRE_ROLL_ENABLED", true),
            bottomBannerEnabled = intent.getBooleanExtra("ARG_CLIPS_BOTTOM_BANNER_ENABLED", true),
        ),
    )

    companion object {
        val stringFormat: StringFormat = Json

        /** The result code the list's receiver takes as the player closing. */
        private const val RESULT_DISMISSED = 1001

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
            adConfiguration = adConfiguration?.takeIf { showAds } ?: Storyteller.StorytellerClipsAdConfiguration(showAds, showAds),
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
