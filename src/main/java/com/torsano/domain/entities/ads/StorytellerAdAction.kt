/*
 * Describes an ad call-to-action as a serializable value: an action type, an optional label, a
 * target that is a URL or a store id depending on the type, and an optional sheet size. The
 * companion factories fix the type by method and supply a default label when none is passed.
 */
package com.torsano.domain.entities.ads

import androidx.annotation.Keep
import com.torsano.domain.settings.entities.ActionType
import kotlinx.serialization.Serializable

@Serializable
@Keep
public data class StorytellerAdAction(
    public val type: ActionType,
    public val text: String? = null,
    public val urlOrStoreId: String? = null,
    public val sheetSize: Int? = null
) {
    public companion object {
        public fun createWebAction(
            url: String,
            actionText: String? = defaultActionText
        ): StorytellerAdAction =
            StorytellerAdAction(type = ActionType.WEB, text = actionText, urlOrStoreId = url)

        public fun createInAppAction(
            url: String,
            actionText: String? = defaultActionText
        ): StorytellerAdAction =
            StorytellerAdAction(type = ActionType.IN_APP, text = actionText, urlOrStoreId = url)

        public fun createExternalAppAction(
            url: String,
            actionText: String? = defaultActionText
        ): StorytellerAdAction =
            StorytellerAdAction(
                type = ActionType.EXTERNAL_APP,
                text = actionText,
                urlOrStoreId = url
            )

        /**
         * The store id goes into the same urlOrStoreId field the URL factories fill, so readers
         * must check type to know which one it holds.
         */
        public fun createStoreAction(
            playStoreId: String,
            actionText: String? = defaultActionText
        ): StorytellerAdAction =
            StorytellerAdAction(
                type = ActionType.STORE,
                text = actionText,
                urlOrStoreId = playStoreId
            )

        /**
         * Only this factory sets sheetSize; every other factory leaves it null.
         */
        public fun createSheetAction(
            url: String,
            actionText: String? = defaultActionText,
            sheetSize: Int? = null
        ): StorytellerAdAction =
            StorytellerAdAction(
                type = ActionType.SHEET,
                text = actionText,
                urlOrStoreId = url,
                sheetSize = sheetSize
            )

        /**
         * The default applies only when actionText is omitted, so passing an explicit null leaves
         * text null.
         */
        private const val defaultActionText = "ad action"
    }
}
