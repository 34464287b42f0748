/*
 * Opens the clip player for a collection and reports problems to the caller's listener as error
 * events. Unless validation is skipped, a non-blank collection id is first checked for feed items,
 * and an empty collection reports ContentNotFoundError and stops. Otherwise it picks a usable
 * context, wraps the listener so events are posted through a main-looper handler, and launches
 * ClipActivity. Any throwable from the launch is logged and reported as a GenericError.
 */
package com.torsano

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.torsano.cliprefactoring.presentation.clip.ClipActivity
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerError

internal class OpenCollectionLambda(
    private val skipValidation: Boolean,
    private val collectionId: String?,
    private val listener: EventListener,
    private val activity: Activity,
    private val clipId: String?,
    private val openedReason: OpenedReason,
    private val extras: Map<String, String>,
    private val tag: String,
    private val autoPlay: Boolean,
    private val showAds: Boolean,
    private val adConfiguration: Storyteller.StorytellerClipsAdConfiguration?,
) {
    suspend fun openCollection() {
        if (!skipValidation) {
            val validCollectionId = collectionId
            // A null or blank id skips the check and goes straight to the launch, where orEmpty
            // turns a null id into an empty string.
            if (validCollectionId != null && validCollectionId.isNotBlank()) {
                val hasFeedItems =
                    Storyteller.clipCollectionValidateUseCase.hasFeedItems(validCollectionId)
                if (!hasFeedItems) {
                    Storyteller.loggingService.logW(
                        "Storyteller.openCollection: collection is empty or has no valid clips, " +
                            "collectionId: $collectionId",
                    )

                    listener.onEvent(
                        ErrorEvent(StorytellerError.ContentNotFoundError),
                    )

                    return
                }
            }
        }

        // A finishing or destroyed activity is swapped for its application context so the launch
        // still has a context to start from.
        val activityOrApplicationContext = if (activity.isFinishing || activity.isDestroyed) {
            Storyteller.loggingService.logW(
                "Storyteller.openCollection: activity is destroyed or finishing, starting ClipActivity " +
                    "from application context",
            )

            activity.applicationContext
        } else {
            activity
        }

        val handler = Handler(Looper.getMainLooper())
        // This local shadows the constructor property, so the catch block uses this.listener to
        // reach the unwrapped listener, and launch errors go to it directly rather than through
        // the handler.
        val listener = HandlerEventListener(listener = listener, handler = handler)

        try {
            ClipActivity.launch(
                context = activityOrApplicationContext,
                collectionId = collectionId.orEmpty(),
                clipId = clipId.orEmpty(),
                openedReason = openedReason,
                extras = extras,
                listener = listener,
                tag = tag,
                autoPlay = autoPlay,
                showAds = showAds,
                adConfiguration = adConfiguration,
                skipValidation = skipValidation,
            )
        } catch (e: Throwable) {
            Storyteller.loggingService.logE("Storyteller.openCollection: failed to start ClipActivity", e)

            // Throwables that are not Exceptions, such as Errors, are wrapped so GenericError
            // always receives an Exception.
            val exception = e as? Exception ?: RuntimeException(e)

            this.listener.onEvent(
                ErrorEvent(StorytellerError.GenericError(exception)),
            )
        }
    }
}
