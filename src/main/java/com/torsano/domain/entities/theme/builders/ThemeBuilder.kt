/*
 * A partly filled theme: every option is null until the host sets it, and resolveTheme replaces
 * the nulls with defaults. Colors are color ints; images and fonts are StorytellerResources.
 */
package com.torsano.domain.entities.theme.builders

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import kotlinx.serialization.Serializable

/**
 * Each section is a val, so a host fills it in place, for example theme.colors.primary =
 * "#FF0000".ofHexCode(), and never swaps it out. Only the leaf options are vars, and every one of
 * them is nullable.
 */
class ThemeBuilder {
    val colors = ColorsBuilder()
    /**
     * This is the theme-wide font. TextBuilder and InstructionsBuilder.headingFont have their own
     * font slots next to it.
     */
    var font: StorytellerResource.StorytellerFont? = null
    val primitives = PrimitivesBuilder()
    val search = SearchBuilder()
    val lists = ListsBuilder()
    val tiles = TilesBuilder()
    val player = PlayerBuilder()
    val cards = CardsBuilder()
    val buttons = ButtonsBuilder()
    val instructions = InstructionsBuilder()
    val engagementUnits = EngagementUnitsBuilder()
    val home = HomeBuilder()

    /** A resource of the host app that a theme points at. */
    @Serializable
    sealed class StorytellerResource {
        /** A drawable resource. */
        @Serializable
        data class StorytellerDrawable(@DrawableRes val resId: Int) : StorytellerResource() {
            companion object {
                fun drawableRes(@DrawableRes resId: Int) = StorytellerDrawable(resId)
            }
        }

        /** A font family: one font resource id for each weight the host supplies. */
        @Serializable
        data class StorytellerFont(val fonts: Map<StorytellerFontWeight, Int>) : StorytellerResource() {
            /**
             * These are the keys a font map may use. Nothing requires all four to be present, so a
             * map can leave out any weight.
             */
            enum class StorytellerFontWeight { REGULAR, MEDIUM, SEMI_BOLD, HEAVY }
        }
    }

    /** A two-color background gradient. */
    @Serializable
    data class StorytellerGradient(@ColorInt val startColor: Int, @ColorInt val endColor: Int)

    /** Text options; each section reads the ones it uses. */
    class TextBuilder {
        var font: StorytellerResource.StorytellerFont? = null
        var textSize: Int? = null
        var lineHeight: Int? = null
        /**
         * Null means unset. TextCaseTheme.DEFAULT is different: it is the explicit choice to keep
         * the text as given.
         */
        var textCase: TextCaseTheme? = null
        /**
         * This is a color int, for example "#80FFFFFF".ofHexCode(), or a color with withAlpha
         * applied.
         */
        var textColor: Int? = null
    }

    /**
     * The top-level palette. It holds three single colors plus white and black, and each of those
     * two is a set of three text shades.
     */
    class ColorsBuilder {
        var primary: Int? = null
        var success: Int? = null
        var alert: Int? = null
        val white = TextColorsBuilder()
        val black = TextColorsBuilder()
    }

    /**
     * The same shape is used for both white and black in ColorsBuilder. Setting one set never
     * touches the other.
     */
    class TextColorsBuilder {
        var primary: Int? = null
        var secondary: Int? = null
        var tertiary: Int? = null
    }

    /**
     * cornerRadius here is separate from ButtonsBuilder.cornerRadius. Each is its own option.
     */
    class PrimitivesBuilder {
        var cornerRadius: Int? = null
    }

    /**
     * The search screen's heading text options and its back icon drawable.
     */
    class SearchBuilder {
        val heading = TextBuilder()
        var backIcon: StorytellerResource.StorytellerDrawable? = null
    }

    /**
     * The list options: row and grid layout, background, list title, and two behaviour flags.
     */
    class ListsBuilder {
        val row = RowBuilder()
        val grid = GridBuilder()
        var backgroundColor: Int? = null
        val title = TextBuilder()
        /**
         * A nullable Boolean has three states. Null defers to the default that resolution picks,
         * while false is an explicit off.
         */
        var animateTilesOnReorder: Boolean? = null
        var enablePlayerOpen: Boolean? = null

        /**
         * Row insets are horizontal, start and end. Grid insets are vertical, top and bottom.
         */
        class RowBuilder {
            var tileSpacing: Int? = null
            var startInset: Int? = null
            var endInset: Int? = null
        }

        class GridBuilder {
            var tileSpacing: Int? = null
            /**
             * The builder accepts any Int here. No range is checked at this point.
             */
            var columns: Int? = null
            var topInset: Int? = null
            var bottomInset: Int? = null
        }
    }

    /**
     * chip and title are shared tile options. circularTile and rectangularTile hold the options
     * for each tile shape.
     */
    class TilesBuilder {
        val chip = ChipBuilder()
        val title = TitleBuilder()
        val circularTile = CircularTileBuilder()
        val rectangularTile = RectangularTileBuilder()

        class ChipBuilder {
            var textSize: Int? = null
            var show: Boolean? = null
            var borderColor: Int? = null
        }

        class TitleBuilder {
            var textSize: Int? = null
            var lineHeight: Int? = null
            /** A horizontal Gravity; the resolved title always keeps Gravity.TOP. */
            var alignment: Int? = null
        }

        /**
         * Most options come in unread and read pairs, and a tile shows one or the other depending
         * on its story's read state.
         */
        class CircularTileBuilder {
            val title = CircularTitleBuilder()
            var unreadIndicatorColor: Int? = null
            var readIndicatorColor: Int? = null
            /**
             * The two border colors stay nullable in the resolved CircularTileTheme. Leaving them
             * unset therefore survives resolution as null.
             */
            var unreadIndicatorBorderColor: Int? = null
            var readIndicatorBorderColor: Int? = null
            var unreadBorderWidth: Int? = null
            var readBorderWidth: Int? = null
            val liveChip = LiveChipBuilder()
            /**
             * In the resolved theme the gradient stays optional, while unreadIndicatorColor
             * becomes required.
             */
            var unreadIndicatorGradient: StorytellerGradient? = null
        }

        class CircularTitleBuilder {
            var unreadTextColor: Int? = null
            var readTextColor: Int? = null
        }

        /**
         * padding is a single Int for the whole tile.
         */
        class RectangularTileBuilder {
            val title = TextBuilder()
            val chip = RectangularChipBuilder()
            val liveChip = LiveChipBuilder()
            val unreadIndicator = UnreadIndicatorBuilder()
            var padding: Int? = null
        }

        class RectangularChipBuilder {
            /** A Gravity for the chip's place on the tile. */
            var alignment: Int? = null
        }

        /**
         * image and borderColor remain nullable in the resolved UnreadIndicatorTheme. The other
         * three options become required.
         */
        class UnreadIndicatorBuilder {
            var image: StorytellerResource.StorytellerDrawable? = null
            var backgroundColor: Int? = null
            var textColor: Int? = null
            var textSize: Int? = null
            var borderColor: Int? = null
        }

        /**
         * This is TilesBuilder.LiveChipBuilder, which has read and unread pairs. PlayerBuilder
         * declares a different LiveChipBuilder with one state, so references need the outer class
         * name.
         */
        class LiveChipBuilder {
            var unreadBackgroundColor: Int? = null
            var readBackgroundColor: Int? = null
            var readTextColor: Int? = null
            var unreadTextColor: Int? = null
            var readImage: StorytellerResource.StorytellerDrawable? = null
            var unreadImage: StorytellerResource.StorytellerDrawable? = null
            /**
             * In the resolved LiveChipTheme, the matching gradient field is named unreadGradient.
             */
            var unreadBackgroundGradient: StorytellerGradient? = null
            var unreadBorderColor: Int? = null
            var readBorderColor: Int? = null
        }
    }

    /**
     * Player visibility flags and icons, plus the clip overlay layout and the player's own live
     * chip.
     */
    class PlayerBuilder {
        var showStoryIcon: Boolean? = null
        var showTimestamp: Boolean? = null
        var showShareButton: Boolean? = null
        var showLikeButton: Boolean? = null
        var enableFollowableCategorySwipeFromRightEdge: Boolean? = null
        val icons = IconsBuilder()
        val clips = ClipsBuilder()
        /**
         * This resolves to PlayerBuilder.LiveChipBuilder, not the tile version.
         */
        val liveChip = LiveChipBuilder()

        /**
         * This is the player's IconsBuilder. InstructionsBuilder declares an unrelated class with
         * the same name.
         */
        class IconsBuilder {
            var share: StorytellerResource.StorytellerDrawable? = null
            var refresh: StorytellerResource.StorytellerDrawable? = null
            var close: StorytellerResource.StorytellerDrawable? = null
            var back: StorytellerResource.StorytellerDrawable? = null
            val like = LikeBuilder()
            val mute = MuteBuilder()
            val captions = CaptionsBuilder()
        }

        /**
         * initial and liked are the static icons and become required when resolved. animation is
         * optional in both states.
         */
        class LikeBuilder {
            var initial: StorytellerResource.StorytellerDrawable? = null
            var liked: StorytellerResource.StorytellerDrawable? = null
            val animation = LikeAnimationBuilder()
        }

        /** Animated drawables played when a clip is liked or unliked. */
        class LikeAnimationBuilder {
            var liked: StorytellerResource.StorytellerDrawable? = null
            var unliked: StorytellerResource.StorytellerDrawable? = null
        }

        class MuteBuilder {
            var muted: StorytellerResource.StorytellerDrawable? = null
            var unmuted: StorytellerResource.StorytellerDrawable? = null
        }

        /**
         * These are named enabled and disabled here. The resolved CaptionsTheme names them on and
         * off.
         */
        class CaptionsBuilder {
            var enabled: StorytellerResource.StorytellerDrawable? = null
            var disabled: StorytellerResource.StorytellerDrawable? = null
        }

        /**
         * The resolved ClipsTheme calls the first flag showControlsBackground. actionIconSize
         * stays nullable there.
         */
        class ClipsBuilder {
            var showButtonBackgrounds: Boolean? = null
            var actionIconSize: Int? = null
            val title = TextBuilder()
            val eyebrow = TextBuilder()
            val spacing = SpacingBuilder()
        }

        /**
         * All six gaps become required Ints in the resolved ClipsSpacingTheme.
         */
        class SpacingBuilder {
            var backButtonStartInset: Int? = null
            var contentInsetHorizontal: Int? = null
            var contentInsetBottom: Int? = null
            var actionSpacing: Int? = null
            var eyebrowToTitleSpacing: Int? = null
            var titleToActionSpacing: Int? = null
        }

        /**
         * A single-state live chip with one background, one text color and an optional gradient.
         */
        class LiveChipBuilder {
            var textColor: Int? = null
            var image: StorytellerResource.StorytellerDrawable? = null
            var backgroundGradient: StorytellerGradient? = null
            var backgroundColor: Int? = null
            var borderColor: Int? = null
        }
    }

    /**
     * Card audio icons for three states: muted, unmuted and unavailable.
     */
    class CardsBuilder {
        val audio = AudioBuilder()

        class AudioBuilder {
            var mutedIcon: StorytellerResource.StorytellerDrawable? = null
            var unmutedIcon: StorytellerResource.StorytellerDrawable? = null
            var unavailableIcon: StorytellerResource.StorytellerDrawable? = null
        }
    }

    /**
     * Button styling that applies across the SDK. InstructionsBuilder.button sets only its own
     * button's colors.
     */
    class ButtonsBuilder {
        var backgroundColor: Int? = null
        var textColor: Int? = null
        var textCase: TextCaseTheme? = null
        var cornerRadius: Int? = null
    }

    /**
     * The heading is styled through separate color, case and font fields rather than a
     * TextBuilder.
     */
    class InstructionsBuilder {
        var show: Boolean? = null
        var headingColor: Int? = null
        var headingTextCase: TextCaseTheme? = null
        var headingFont: StorytellerResource.StorytellerFont? = null
        var subheadingColor: Int? = null
        var backgroundColor: Int? = null
        val icons = IconsBuilder()
        val button = ButtonBuilder()

        /**
         * The four gesture icons shown on the instructions screen.
         */
        class IconsBuilder {
            var forward: StorytellerResource.StorytellerDrawable? = null
            var pause: StorytellerResource.StorytellerDrawable? = null
            var back: StorytellerResource.StorytellerDrawable? = null
            var move: StorytellerResource.StorytellerDrawable? = null
        }

        class ButtonBuilder {
            var backgroundColor: Int? = null
            var textColor: Int? = null
        }
    }

    class EngagementUnitsBuilder {
        val poll = PollBuilder()
        val triviaQuiz = TriviaQuizBuilder()

        class PollBuilder {
            var answerTextColor: Int? = null
            var percentBarColor: Int? = null
            var selectedAnswerBorderColor: Int? = null
            var answeredMessageTextColor: Int? = null
            // This stays nullable after resolution, so an unset image stays absent.
            var selectedAnswerBorderImage: StorytellerResource.StorytellerDrawable? = null
            var showImageAnswerGradientOverlay: Boolean? = null
        }

        /**
         * The two colors for right and wrong trivia answers.
         */
        class TriviaQuizBuilder {
            var correctColor: Int? = null
            var incorrectColor: Int? = null
        }
    }

    /**
     * Five title text blocks for home layouts. rectangularTitle splits its title by size.
     */
    class HomeBuilder {
        val headerTitle = TextBuilder()
        val circularTitle = TextBuilder()
        val rectangularTitle = RectangularTitleBuilder()
        val singletonTitle = TextBuilder()
        val gridTitle = TextBuilder()

        /**
         * Small, medium and large title options. The resolved theme names them small, medium and
         * large.
         */
        class RectangularTitleBuilder {
            val smallTitle = TextBuilder()
            val mediumTitle = TextBuilder()
            val largeTitle = TextBuilder()
        }
    }
}
