/*
 * An action as the API sends it: the kind's key, button texts, link, image and sheet size.
 */
package com.torsano.remote.dtos

import com.torsano.domain.entities.Action
import com.torsano.domain.settings.entities.ActionSettings
import com.torsano.ui.bottomsheet.BottomSheetActions
import kotlinx.serialization.Serializable

@Serializable
data class ActionDto(
    val type: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val url: String? = null,
    val image: String? = null,
    val size: Int? = null,
) {
    /** An unknown or missing kind gives no action. */
    fun toAction(isCustomAction: Boolean): Action? {
        val actionType = ActionSettings.fromKey(type)
        if (actionType == ActionSettings.NONE) return null
        return Action(actionType, title, subtitle, url, image, BottomSheetActions.fromValue(size))
    }
}
