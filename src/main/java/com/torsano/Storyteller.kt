/*
 * The SDK object the host app calls: initialize builds the object graph, openCollection opens
 * the clip player; the modes the host switches change how clips are recorded.
 */
package com.torsano

import android.app.Activity
import android.content.Context
import com.torsano.cliprefactoring.domain.usecase.clip.HasClipFeedItemsUseCase
import com.torsano.data.ads.AdsFactories
import com.torsano.data.platform.LoggingService
import com.torsano.domain.ads.ports.StorytellerModule
import com.torsano.domain.entities.OpenedReason
import com.torsano.ui.di.DiGraph
import com.torsano.ui.di.StorytellerAppComponent
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

object Storyteller {
    /** Restricted mode: no clip views are recorded. */
    @Volatile
    var restricted: Boolean = false

    /** Viewed clips are kept out of the viewed-clips cache. */
    @Volatile
    var viewedClipsCacheDisabled: Boolean = false

    /** Test mode: the clips lists neither sync nor mark the read status. */
    @Volatile
    var test: Boolean = false

    /** Preview mode: the clips lists keep the feed's order, viewed clips included. */
    @Volatile
    var previewMode: Boolean = false

    /** Whether the clips player is showing; the player sets it. */
    @Volatile
    var isPlayerVisible: Boolean = false

    /** Ad analytics and tracking pixels are sent while this is on. */
    val isAdTrackingEnabled = AtomicBoolean(true)

    internal val loggingService = LoggingService()

    /** The one ads repository: it holds the host's ad modules for every graph initialize builds. */
    private val adsRepository = AdsFactories.repositoryFactory.get()

    /** Sets the host app's ad modules, asked in this order for each clip ad and banner. */
    fun setAdModules(modules: List<StorytellerModule>) {
        adsRepository.ads = modules
    }

    /** Tells whether a collection has clips, over the app graph's clip repository. */
    internal val clipCollectionValidateUseCase
        get() = HasClipFeedItemsUseCase(DiGraph.appComponent().clipRepositoryImpl.get())

    /**
     * Builds the SDK's object graph for the host app. The API key and the address of the API
     * server are kept as settings in the SDK's storage, and every request goes to that address.
     */
    fun initialize(context: Context, apiKey: String, apiBaseUrl: String) {
        val component = StorytellerAppComponent(adsRepository, context.applicationContext)
        component.storageManagerProvider.get().apply {
            setApiKey(apiKey)
            setApiBaseUrl(apiBaseUrl)
        }
        DiGraph.set(component)
    }

    /**
     * Opens the clip player on a collection, or on one of its clips, from [activity]. Errors go to
     * [listener] as error events. Unless [skipValidation], an empty collection is reported and
     * nothing is opened.
     */
    @Suppress("LongParameterList")
    fun openCollection(
        activity: Activity,
        collectionId: String?,
        listener: EventListener,
        clipId: String? = null,
        openedReason: OpenedReason = OpenedReason.DEEPLINK,
        extras: Map<String, String> = emptyMap(),
        tag: String = "",
        autoPlay: Boolean = true,
        showAds: Boolean = true,
        adConfiguration: StorytellerClipsAdConfiguration? = null,
        skipValidation: Boolean = false,
    ) {
        DiGraph.appComponent().mainScopeProvider.get().launch {
            OpenCollectionLambda(
                skipValidation, collectionId, listener, activity, clipId, openedReason, extras, tag,
                autoPlay, showAds, adConfiguration,
            ).openCollection()
        }
    }

    /** Which clip ads the player shows: a pre-roll ad and a banner below the clips. */
    data class StorytellerClipsAdConfiguration(
        val preRollEnabled: Boolean = true,
        val bottomBannerEnabled: Boolean = true,
    )
}
