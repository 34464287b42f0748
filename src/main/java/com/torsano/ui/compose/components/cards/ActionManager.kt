/*
 * Carries out a clip or card action: a share action shares its link, any other action with a link
 * opens it (a web page or an app deep link; a store action's link is the app id of its store
 * listing) from the given activity. An action without a link, or of type NONE, does nothing; a
 * link that no app opens is logged.
 */
package com.torsano.ui.compose.components.cards

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.torsano.cliprefactoring.domain.usecase.clip.HasClipDescriptionUseCase
import com.torsano.data.platform.LoggingService
import com.torsano.domain.settings.entities.ActionSettings
import com.torsano.ui.common.AppContextHolder
import com.torsano.ui.common.StoreIntentHelper

class ActionManager internal constructor(
    private val appContextHolder: AppContextHolder,
    private val loggingService: LoggingService,
    private val clipUseCase: HasClipDescriptionUseCase,
) {
    suspend fun handleAction(activity: Activity, wrapper: ActionWrapper) {
        val action = wrapper.action
        val link = action.deeplink
        if (action.type == ActionSettings.NONE || link.isNullOrBlank()) return
        val intent = when (action.type) {
            ActionSettings.SHARE -> Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link), action.title)
            ActionSettings.STORE -> StoreIntentHelper.buildPlayStoreIntent(null, activity, link)
            else -> Intent(Intent.ACTION_VIEW, Uri.parse(link))
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            loggingService.log("No app opens the action link $link", "ActionManager")
        }
    }
}
