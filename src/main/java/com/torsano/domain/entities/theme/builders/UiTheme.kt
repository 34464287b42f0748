/*
 * A named pair of resolved themes, one for light and one for dark, and the resolved theme tree
 * that ThemeBuilder.resolveTheme fills. Every value of a Theme is final: colors are color ints,
 * sizes are in dp or sp, alignments are Gravity flags. A Theme is serializable so that it can be
 * handed to the player activity as a string.
 */
package com.torsano.domain.entities.theme.builders

import android.content.Context
import android.content.res.Configuration
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerGradient
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont
import kotlinx.serialization.Serializable

data class UiTheme(
    val light: Theme,
    val dark: Theme,
    val name: String,
) {
    /**
     * The theme a list shows with the given style: LIGHT and DARK pick their theme, AUTO follows
     * the night mode of the context's configuration.
     */
    fun activeTheme(context: Context, style: StorytellerListViewStyle): Theme = when (style) {
        // The when is an expression over the enum, so adding a style value breaks compilation
        // until a branch is added. LIGHT ignores the device's night mode.
        StorytellerListViewStyle.LIGHT -> light
        StorytellerListViewStyle.DARK -> dark
        // Infix and binds tighter than ==, so the mask is applied before the comparison. For
        // example, uiMode = UI_MODE_TYPE_NORMAL or UI_MODE_NIGHT_YES masks to NIGHT_YES and gives
        // dark, while NIGHT_NO or NIGHT_UNDEFINED gives light.
        StorytellerListViewStyle.AUTO ->
            if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
            ) dark else light
    }

    @Serializable
    data class Theme(
        val name: String,
        val colors: ColorsTheme,
        val font: StorytellerFont?,
        val primitives: PrimitivesTheme,
        val lists: ListsTheme,
        val tiles: StoryTilesTheme,
        val player: PlayerTheme,
        val cards: CardsTheme,
        val buttons: ButtonsTheme,
        val instructions: InstructionsTheme,
        val engagementUnits: EngagementUnitsTheme,
        val isDark: Boolean,
        val search: SearchTheme,
        val home: HomeTheme,
    ) {
        /**
         * This mirrors ColorsBuilder with every color made non-null.
         */
        @Serializable
        data class ColorsTheme(
            val primary: Int,
            val success: Int,
            val alert: Int,
            val white: TextColorsSetTheme,
            val black: TextColorsSetTheme,
        ) {
            /**
             * This one class is used for both white and black.
             */
            @Serializable
            data class TextColorsSetTheme(val primary: Int, val secondary: Int, val tertiary: Int)
        }

        /**
         * A single corner radius, separate from ButtonsTheme.cornerRadius.
         */
        @Serializable
        data class PrimitivesTheme(val cornerRadius: Int)

        /**
         * backIcon is a required drawable here, while ThemeBuilder leaves it nullable.
         */
        @Serializable
        data class SearchTheme(val searchText: SearchTextTheme, val backIcon: StorytellerDrawable) {
            /**
             * This class has no color field. It holds only font, size, line height and case.
             */
            @Serializable
            data class SearchTextTheme(
                val font: StorytellerFont?,
                val textSize: Int,
                val lineHeight: Int,
                val textCase: TextCaseTheme,
            )
        }

        /**
         * The resolved list settings, with both behaviour flags now plain Booleans.
         */
        @Serializable
        data class ListsTheme(
            val row: RowTheme,
            val grid: GridTheme,
            val backgroundColor: Int,
            val title: TitleTheme,
            val animateTilesOnReorder: Boolean,
            val enablePlayerOpen: Boolean,
        ) {
            @Serializable
            data class RowTheme(val tileSpacing: Int, val startInset: Int, val endInset: Int)

            /**
             * columns carries whatever Int resolution produced. No range is enforced in this
             * class.
             */
            @Serializable
            data class GridTheme(val tileSpacing: Int, val columns: Int, val topInset: Int, val bottomInset: Int)

            /**
             * HomeTheme.headerTitle reuses this class, so a change here affects both lists and the
             * home header.
             */
            @Serializable
            data class TitleTheme(
                val font: StorytellerFont?,
                val textSize: Int,
                val lineHeight: Int,
                val textCase: TextCaseTheme,
                val textColor: Int,
            )
        }

        /**
         * Tiles share title and chip, and each shape has its own nested theme.
         */
        @Serializable
        data class StoryTilesTheme(
            val title: TitleTheme,
            val chip: ChipTheme,
            val circularTile: CircularTileTheme,
            val rectangularTile: RectangularTileTheme,
        ) {
            /**
             * alignment is a combined Gravity value. Test it with Gravity's horizontal or vertical
             * masks, not with equality to one constant.
             */
            @Serializable
            data class TitleTheme(val textSize: Int, val lineHeight: Int, val alignment: Int)

            /**
             * borderColor stays nullable after resolution, so readers must handle null.
             */
            @Serializable
            data class ChipTheme(val textSize: Int, val show: Boolean, val borderColor: Int?)

            /**
             * The indicator colors and border widths are required. The border colors and the
             * gradient may still be null.
             */
            @Serializable
            data class CircularTileTheme(
                val title: TitleTheme,
                val unreadIndicatorColor: Int,
                val readIndicatorColor: Int,
                val unreadIndicatorBorderColor: Int?,
                val readIndicatorBorderColor: Int?,
                val unreadBorderWidth: Int,
                val readBorderWidth: Int,
                val liveChip: LiveChipTheme,
                val unreadIndicatorGradient: StorytellerGradient?,
            ) {
                /**
                 * Several nested classes are named TitleTheme, so refer to this one as
                 * CircularTileTheme.TitleTheme.
                 */
                @Serializable
                data class TitleTheme(val unreadTextColor: Int, val readTextColor: Int)
            }

            @Serializable
            data class RectangularTileTheme(
                val title: TitleTheme,
                val chip: ChipTheme,
                val liveChip: LiveChipTheme,
                val unreadIndicator: UnreadIndicatorTheme,
                val padding: Int,
            ) {
                /**
                 * Only the unread text color is kept for rectangular tile titles.
                 */
                @Serializable
                data class TitleTheme(val unreadTextColor: Int)

                /**
                 * The field here is named gravity, while the builder calls it alignment.
                 */
                @Serializable
                data class ChipTheme(val gravity: Int)

                /**
                 * image and borderColor may be null. Background, text color and size are required.
                 */
                @Serializable
                data class UnreadIndicatorTheme(
                    val image: StorytellerDrawable?,
                    val backgroundColor: Int,
                    val textColor: Int,
                    val textSize: Int,
                    val borderColor: Int?,
                )
            }
        }

        /**
         * This chip type is shared by circular and rectangular tiles. The player uses
         * LiveChipPlayerTheme instead.
         */
        @Serializable
        data class LiveChipTheme(
            val unreadBackgroundColor: Int,
            val readBackgroundColor: Int,
            val readTextColor: Int,
            val unreadTextColor: Int,
            val readImage: StorytellerDrawable?,
            val unreadImage: StorytellerDrawable?,
            val unreadGradient: StorytellerGradient?,
            val unreadBorderColor: Int?,
            val readBorderColor: Int?,
        )

        /**
         * Player flags, icons, the clip overlay and the player's live chip.
         */
        @Serializable
        data class PlayerTheme(
            val showStoryIcon: Boolean,
            val showTimestamp: Boolean,
            val showShareButton: Boolean,
            val showLikeButton: Boolean,
            val enableFollowableCategorySwipeFromRightEdge: Boolean,
            val icons: IconsTheme,
            val clips: ClipsTheme,
            val liveChip: LiveChipPlayerTheme,
        ) {
            /**
             * All four single icons are required, and like, mute and captions are grouped under
             * them.
             */
            @Serializable
            data class IconsTheme(
                val share: StorytellerDrawable,
                val refresh: StorytellerDrawable,
                val close: StorytellerDrawable,
                val back: StorytellerDrawable,
                val like: LikeTheme,
                val mute: MuteTheme,
                val captions: CaptionsTheme,
            )

            @Serializable
            data class LikeTheme(
                val initial: StorytellerDrawable,
                val liked: StorytellerDrawable,
                val animation: LikeAnimationTheme,
            ) {
                /**
                 * Either animation drawable may be null independently of the other.
                 */
                @Serializable
                data class LikeAnimationTheme(val liked: StorytellerDrawable?, val unliked: StorytellerDrawable?)
            }

            @Serializable
            data class MuteTheme(val muted: StorytellerDrawable, val unmuted: StorytellerDrawable)

            /**
             * These correspond to the builder's enabled and disabled icons.
             */
            @Serializable
            data class CaptionsTheme(val on: StorytellerDrawable, val off: StorytellerDrawable)

            /**
             * actionIconSize is the one optional size in this class.
             */
            @Serializable
            data class ClipsTheme(
                val showControlsBackground: Boolean,
                val actionIconSize: Int?,
                val title: ClipTitleTheme,
                val eyebrow: ClipEyebrowTheme,
                val spacing: ClipsSpacingTheme,
            )

            /**
             * lineHeight and textColor are nullable here, while ClipEyebrowTheme requires
             * lineHeight.
             */
            @Serializable
            data class ClipTitleTheme(
                val font: StorytellerFont?,
                val textSize: Int,
                val lineHeight: Int?,
                val textColor: Int?,
            )

            @Serializable
            data class ClipEyebrowTheme(
                val font: StorytellerFont?,
                val textSize: Int,
                val lineHeight: Int,
                val textColor: Int?,
            )

            /**
             * Six required spacing values for the clip overlay.
             */
            @Serializable
            data class ClipsSpacingTheme(
                val backButtonStartInset: Int,
                val contentInsetHorizontal: Int,
                val contentInsetBottom: Int,
                val actionSpacing: Int,
                val eyebrowToTitleSpacing: Int,
                val titleToActionSpacing: Int,
            )

            /**
             * backgroundColor is required even when a gradient is set. image, gradient and
             * borderColor may be null.
             */
            @Serializable
            data class LiveChipPlayerTheme(
                val textColor: Int,
                val image: StorytellerDrawable?,
                val gradient: StorytellerGradient?,
                val backgroundColor: Int,
                val borderColor: Int?,
            )
        }

        @Serializable
        data class CardsTheme(val audio: AudioTheme) {
            /**
             * All three audio icons are required drawables.
             */
            @Serializable
            data class AudioTheme(
                val mutedIcon: StorytellerDrawable,
                val unmutedIcon: StorytellerDrawable,
                val unavailableIcon: StorytellerDrawable,
            )
        }

        /**
         * The case value is always set here, so DEFAULT means the text is left as given.
         */
        @Serializable
        data class ButtonsTheme(
            val backgroundColor: Int,
            val textColor: Int,
            val textCase: TextCaseTheme,
            val cornerRadius: Int,
        )

        /**
         * The nested class named Button is not android.widget.Button, so references to it should
         * be qualified as InstructionsTheme.Button.
         */
        @Serializable
        data class InstructionsTheme(
            val show: Boolean,
            val headingColor: Int,
            val headingTextCase: TextCaseTheme,
            val headingFont: StorytellerFont?,
            val subheadingColor: Int,
            val backgroundColor: Int,
            val icons: IconsTheme,
            val button: Button,
        ) {
            /**
             * Four required gesture icons.
             */
            @Serializable
            data class IconsTheme(
                val forward: StorytellerDrawable,
                val pause: StorytellerDrawable,
                val back: StorytellerDrawable,
                val move: StorytellerDrawable,
            )

            @Serializable
            data class Button(val backgroundColor: Int, val textColor: Int)
        }

        @Serializable
        data class EngagementUnitsTheme(val poll: PollTheme, val triviaQuiz: TriviaQuizTheme) {
            /**
             * Only selectedAnswerBorderImage is optional. The gradient overlay flag is a plain
             * Boolean.
             */
            @Serializable
            data class PollTheme(
                val answerTextColor: Int,
                val percentBarColor: Int,
                val selectedAnswerBorderColor: Int,
                val answeredMessageTextColor: Int,
                val selectedAnswerBorderImage: StorytellerDrawable?,
                val showImageAnswerGradientOverlay: Boolean,
            )

            @Serializable
            data class TriviaQuizTheme(val correctColor: Int, val incorrectColor: Int)
        }

        /**
         * headerTitle carries the full list title style, with font, case and color. The other four
         * titles keep only size and line height.
         */
        @Serializable
        data class HomeTheme(
            val headerTitle: ListsTheme.TitleTheme,
            val circularTitle: TitleTheme,
            val rectangularTitle: RectangularTitleTheme,
            val singletonTitle: TitleTheme,
            val gridTitle: TitleTheme,
        ) {
            @Serializable
            data class TitleTheme(val textSize: Int, val lineHeight: Int)

            /**
             * Three size tiers for rectangular home titles, each holding only textSize and
             * lineHeight.
             */
            @Serializable
            data class RectangularTitleTheme(val small: TitleTheme, val medium: TitleTheme, val large: TitleTheme)
        }
    }
}
