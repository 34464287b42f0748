/*
 * Turns a partly filled ThemeBuilder into a complete UiTheme.Theme, replacing every null option
 * with a fixed default or a derived one. The shared colors are resolved first, and many later
 * sections fall back to them. The isDark flag picks between light and dark defaults through the
 * two private helpers at the end, but a value the builder sets always wins over the flag. Some
 * sections also fall back to others resolved earlier, so the order of the local values in
 * resolveTheme matters.
 */
package com.torsano.domain.entities.theme.builders

import android.annotation.SuppressLint
import android.view.Gravity
import com.torsano.R
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable

/**
 * Builds the final [UiTheme.Theme] from this builder, filling every value that was not set
 * with its default, some of which depend on whether the theme is dark.
 */
@SuppressLint("WrongConstant")
fun ThemeBuilder.resolveTheme(
    isDark: Boolean,
    name: String
): UiTheme.Theme {
    // The colors are resolved before every other section because lists, tiles, player, buttons,
    // instructions and engagement units all use colorsTheme entries as fallbacks; moving this
    // block later would not compile.
    val colors = this.colors
    // Each brand color falls back to its own fixed hex value through ofHexCode when the builder
    // leaves it null.
    val colorsTheme = UiTheme.Theme.ColorsTheme(
        primary = colors.primary ?: "#1C62EB".ofHexCode(),
        success = colors.success ?: "#3BB327".ofHexCode(),
        alert = colors.alert ?: "#E21219".ofHexCode(),
        white = with(colors.white) {
            // Inside this with block, primary, secondary and tertiary refer to colors.white, not
            // to the outer colors. The resolved white is computed once so both derived shades can
            // reuse it.
            val white = primary ?: "#ffffff".ofHexCode()
            // An unset secondary or tertiary is derived from the resolved primary with
            // withAlpha(0.85) or withAlpha(0.7). So a custom white primary also changes the
            // default lighter shades, but an explicit secondary or tertiary is kept as given.
            UiTheme.Theme.ColorsTheme.TextColorsSetTheme(
                primary = white,
                secondary = secondary ?: white.withAlpha(0.85),
                tertiary = tertiary ?: white.withAlpha(0.7),
            )
        },
        black = with(colors.black) {
            // This mirrors the white set: primary, secondary and tertiary come from colors.black,
            // and unset shades are derived from the resolved black primary.
            val black = primary ?: "#1A1A1A".ofHexCode()
            UiTheme.Theme.ColorsTheme.TextColorsSetTheme(
                primary = black,
                secondary = secondary ?: black.withAlpha(0.85),
                tertiary = tertiary ?: black.withAlpha(0.7),
            )
        },
    )
    // The shared font is kept as it is, with no default, and may be null. It is the fallback for
    // the search heading font and the instructions heading font, and it is passed unchanged into
    // the final theme.
    val font = this.font
    val primitives = this.primitives
    // The corner radius defaults to 8. The resolved value is also the fallback for
    // buttonsTheme.cornerRadius, so it must exist before the buttons block.
    val primitivesTheme = UiTheme.Theme.PrimitivesTheme(
        cornerRadius = primitives.cornerRadius ?: 8,
    )
    val search = this.search
    // The search heading font falls back to the shared font above. The size, line height and case
    // use fixed defaults, and the back icon defaults to a bundled chevron drawable resource.
    val searchTheme = UiTheme.Theme.SearchTheme(
        searchText = UiTheme.Theme.SearchTheme.SearchTextTheme(
            font = search.heading.font ?: font,
            textSize = search.heading.textSize ?: 22,
            lineHeight = search.heading.lineHeight ?: 28,
            textCase = search.heading.textCase ?: TextCaseTheme.DEFAULT,
        ),
        backIcon = search.backIcon ?: StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_new_chevron_left),
    )

    val lists = this.lists
    // Row and grid spacing and insets have fixed defaults; for example, an unset grid gets 2
    // columns, spacing 8 and zero top and bottom insets. The list background follows the theme:
    // with isDark true and no background color set, it becomes colorsTheme.black.primary.
    val listsTheme = UiTheme.Theme.ListsTheme(
        row = UiTheme.Theme.ListsTheme.RowTheme(
            tileSpacing = lists.row.tileSpacing ?: 8,
            startInset = lists.row.startInset ?: 12,
            endInset = lists.row.endInset ?: 12,
        ),
        grid = UiTheme.Theme.ListsTheme.GridTheme(
            tileSpacing = lists.grid.tileSpacing ?: 8,
            columns = lists.grid.columns ?: 2,
            topInset = lists.grid.topInset ?: 0,
            bottomInset = lists.grid.bottomInset ?: 0,
        ),
        backgroundColor = lists.backgroundColor.orDefaultByTheme(
            isDark = isDark,
            lightDefault = colorsTheme.white.primary,
            darkDefault = colorsTheme.black.primary,
        ),
        title = with(lists.title) {
            // Here this.font is the receiver's own font, lists.title.font, not the shared font. It
            // is passed through with no fallback. The title text color defaults to black primary
            // in light mode and white primary in dark mode, the opposite of the list background,
            // which keeps the two in contrast.
            UiTheme.Theme.ListsTheme.TitleTheme(
                font = this.font,
                textSize = textSize ?: 22,
                lineHeight = lineHeight ?: 28,
                textCase = textCase ?: TextCaseTheme.DEFAULT,
                textColor = textColor.orDefaultByTheme(
                    isDark = isDark,
                    lightDefault = colorsTheme.black.primary,
                    darkDefault = colorsTheme.white.primary,
                )
            )
        },
        animateTilesOnReorder = lists.animateTilesOnReorder ?: true,
        enablePlayerOpen = lists.enablePlayerOpen ?: true,
    )
    // The tile sections read from the builder's tiles, and the chip theme is resolved into its own
    // value first.
    val tiles = this.tiles
    // chipTheme is built apart from the tiles theme because it is used twice: as the tiles chip
    // and as the default text size of the rectangular unread indicator. For example, a chip
    // textSize of 13 makes the indicator text 13 unless the indicator sets its own.
    val chipTheme = UiTheme.Theme.StoryTilesTheme.ChipTheme(
        textSize = tiles.chip.textSize ?: 11,
        show = tiles.chip.show ?: true,
        borderColor = tiles.chip.borderColor,
    )
    // The title alignment is combined with Gravity.TOP by a bitwise or, so the vertical part is
    // always top. With no alignment set, the result is CENTER_HORIZONTAL or TOP; a caller's
    // Gravity.START becomes START or TOP.
    val storyTilesTheme = UiTheme.Theme.StoryTilesTheme(
        title = UiTheme.Theme.StoryTilesTheme.TitleTheme(
            textSize = tiles.title.textSize ?: 11,
            lineHeight = tiles.title.lineHeight ?: 13,
            alignment = (tiles.title.alignment ?: Gravity.CENTER_HORIZONTAL) or Gravity.TOP,
        ),
        chip = chipTheme,
        circularTile = with(tiles.circularTile) {
            // Circular tile title colors depend on isDark: unread titles use the primary shade of
            // the contrasting text set and read titles its tertiary shade. The unread indicator
            // falls back to the brand primary. Border colors and the gradient stay null when
            // unset.
            UiTheme.Theme.StoryTilesTheme.CircularTileTheme(
                title = UiTheme.Theme.StoryTilesTheme.CircularTileTheme.TitleTheme(
                    unreadTextColor = title.unreadTextColor.orDefaultByTheme(
                        isDark = isDark,
                        lightDefault = colorsTheme.black.primary,
                        darkDefault = colorsTheme.white.primary,
                    ),
                    readTextColor = title.readTextColor.orDefaultByTheme(
                        isDark = isDark,
                        lightDefault = colorsTheme.black.tertiary,
                        darkDefault = colorsTheme.white.tertiary,
                    ),
                ),
                unreadIndicatorColor = unreadIndicatorColor ?: colorsTheme.primary,
                readIndicatorColor = readIndicatorColor ?: "#C1C1C1".ofHexCode(),
                unreadIndicatorBorderColor = unreadIndicatorBorderColor,
                readIndicatorBorderColor = readIndicatorBorderColor,
                unreadBorderWidth = unreadBorderWidth ?: 2,
                readBorderWidth = readBorderWidth ?: 1,
                liveChip = with(liveChip) {
                    // Read and unread live chip states resolve separately. Unread uses the alert
                    // color, and read uses black tertiary, which is itself derived from black
                    // primary unless set. Both text colors default to white primary. Images, the
                    // gradient and the borders pass through and may be null.
                    UiTheme.Theme.LiveChipTheme(
                        unreadBackgroundColor = unreadBackgroundColor ?: colorsTheme.alert,
                        readBackgroundColor = readBackgroundColor ?: colorsTheme.black.tertiary,
                        readTextColor = readTextColor ?: colorsTheme.white.primary,
                        unreadTextColor = unreadTextColor ?: colorsTheme.white.primary,
                        readImage = readImage,
                        unreadImage = unreadImage,
                        unreadGradient = unreadBackgroundGradient,
                        unreadBorderColor = unreadBorderColor,
                        readBorderColor = readBorderColor,
                    )
                },
                unreadIndicatorGradient = unreadIndicatorGradient,
            )
        },
        rectangularTile = with(tiles.rectangularTile) {
            // Unlike the circular tile, the rectangular title color does not depend on isDark and
            // always defaults to white primary. The chip gravity defaults to Gravity.END, and
            // padding defaults to 8.
            UiTheme.Theme.StoryTilesTheme.RectangularTileTheme(
                title = UiTheme.Theme.StoryTilesTheme.RectangularTileTheme.TitleTheme(
                    unreadTextColor = title.textColor ?: colorsTheme.white.primary,
                ),
                chip = UiTheme.Theme.StoryTilesTheme.RectangularTileTheme.ChipTheme(
                    gravity = chip.alignment ?: Gravity.END,
                ),
                liveChip = with(liveChip) {
                    // The live chip mapping is the same as the circular tile's but reads the
                    // rectangular tile's own live chip settings, so the two tile shapes can
                    // differ.
                    UiTheme.Theme.LiveChipTheme(
                        unreadBackgroundColor = unreadBackgroundColor ?: colorsTheme.alert,
                        readBackgroundColor = readBackgroundColor ?: colorsTheme.black.tertiary,
                        readTextColor = readTextColor ?: colorsTheme.white.primary,
                        unreadTextColor = unreadTextColor ?: colorsTheme.white.primary,
                        readImage = readImage,
                        unreadImage = unreadImage,
                        unreadGradient = unreadBackgroundGradient,
                        unreadBorderColor = unreadBorderColor,
                        readBorderColor = readBorderColor,
                    )
                },
                unreadIndicator = UiTheme.Theme.StoryTilesTheme.RectangularTileTheme.UnreadIndicatorTheme(
                    image = unreadIndicator.image,
                    backgroundColor = unreadIndicator.backgroundColor ?: colorsTheme.primary,
                    textColor = unreadIndicator.textColor ?: colorsTheme.white.primary,
                    textSize = unreadIndicator.textSize ?: chipTheme.textSize,
                    borderColor = unreadIndicator.borderColor,
                ),
                padding = padding ?: 8,
            )
        },
    )
    // The player sections read from the builder's player settings.
    val player = this.player
    // Every player feature flag defaults to true except showStoryIcon, which defaults to false.
    val playerTheme = UiTheme.Theme.PlayerTheme(
        showStoryIcon = player.showStoryIcon ?: false,
        showTimestamp = player.showTimestamp ?: true,
        showShareButton = player.showShareButton ?: true,
        showLikeButton = player.showLikeButton ?: true,
        enableFollowableCategorySwipeFromRightEdge = player.enableFollowableCategorySwipeFromRightEdge ?: true,
        icons = with(player.icons) {
            // Each player icon falls back to a bundled drawable resource. The like animations have
            // no default and stay null when unset.
            UiTheme.Theme.PlayerTheme.IconsTheme(
                share = share ?: StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_share_white),
                refresh = refresh ?: StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_refresh_white),
                close = close ?: StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_close_white),
                back = back ?: StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_new_chevron_left),
                like = UiTheme.Theme.PlayerTheme.LikeTheme(
                    initial = like.initial ?: StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_heart),
                    liked = like.liked ?: StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_heart_solid),
                    animation = UiTheme.Theme.PlayerTheme.LikeTheme.LikeAnimationTheme(
                        liked = like.animation.liked,
                        unliked = like.animation.unliked,
                    ),
                ),
                mute = UiTheme.Theme.PlayerTheme.MuteTheme(
                    muted = mute.muted ?: StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_player_sound_off),
                    unmuted = mute.unmuted ?: StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_player_sound_on),
                ),
                captions = UiTheme.Theme.PlayerTheme.CaptionsTheme(
                    on = captions.enabled
                        ?: StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_closed_caption_on_white),
                    off = captions.disabled
                        ?: StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_closed_caption_off_white),
                ),
            )
        },
        clips = with(player.clips) {
            // Only some clip values get defaults. actionIconSize, the title line height and both
            // text colors pass through as given. The title and eyebrow fonts come from their own
            // receivers through this.font, not from the shared font.
            UiTheme.Theme.PlayerTheme.ClipsTheme(
                showControlsBackground = showButtonBackgrounds ?: true,
                actionIconSize = actionIconSize,
                title = with(title) {
                    // The clip title text size defaults to 16.
                    UiTheme.Theme.PlayerTheme.ClipTitleTheme(
                        font = this.font,
                        textSize = textSize ?: 16,
                        lineHeight = lineHeight,
                        textColor = textColor,
                    )
                },
                eyebrow = with(eyebrow) {
                    // The eyebrow defaults to a text size of 15 and a line height of 20.
                    UiTheme.Theme.PlayerTheme.ClipEyebrowTheme(
                        font = this.font,
                        textSize = textSize ?: 15,
                        lineHeight = lineHeight ?: 20,
                        textColor = textColor,
                    )
                },
                spacing = with(spacing) {
                    // All spacing values have fixed defaults. For example, an empty spacing block
                    // gives a back button inset of 0, horizontal and bottom content insets of 16,
                    // and 12 between actions.
                    UiTheme.Theme.PlayerTheme.ClipsSpacingTheme(
                        backButtonStartInset = backButtonStartInset ?: 0,
                        contentInsetHorizontal = contentInsetHorizontal ?: 16,
                        contentInsetBottom = contentInsetBottom ?: 16,
                        actionSpacing = actionSpacing ?: 12,
                        eyebrowToTitleSpacing = eyebrowToTitleSpacing ?: 4,
                        titleToActionSpacing = titleToActionSpacing ?: 16,
                    )
                }
            )
        },
        liveChip = with(player.liveChip) {
            // The player live chip uses one set of colors with no read or unread split: white
            // primary text on the alert color, with the image, gradient and border passed through.
            UiTheme.Theme.PlayerTheme.LiveChipPlayerTheme(
                textColor = textColor ?: colorsTheme.white.primary,
                image = image,
                gradient = backgroundGradient,
                backgroundColor = backgroundColor ?: colorsTheme.alert,
                borderColor = borderColor,
            )
        },
    )
    val cards = this.cards
    val audio = cards.audio
    // The audio card icons each fall back to their own bundled drawable resource when unset.
    val cardsTheme = UiTheme.Theme.CardsTheme(
        audio = UiTheme.Theme.CardsTheme.AudioTheme(
            mutedIcon = audio.mutedIcon ?: StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_sound_off),
            unmutedIcon = audio.unmutedIcon ?: StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_sound_on),
            unavailableIcon = audio.unavailableIcon
                ?: StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_sound_unavailable),
        ),
    )

    val buttons = this.buttons
    // The button colors do not depend on isDark: white primary background and black primary text
    // by default. The corner radius inherits the resolved primitives radius, so setting only
    // primitives.cornerRadius to 12 gives buttons a radius of 12 too.
    val buttonsTheme = UiTheme.Theme.ButtonsTheme(
        backgroundColor = buttons.backgroundColor ?: colorsTheme.white.primary,
        textColor = buttons.textColor ?: colorsTheme.black.primary,
        textCase = buttons.textCase ?: TextCaseTheme.DEFAULT,
        cornerRadius = buttons.cornerRadius ?: primitivesTheme.cornerRadius,
    )

    val instructions = this.instructions
    // Every color here follows isDark. The heading and subheading use the contrasting text set's
    // primary and secondary shades, and the background uses the opposite set's primary. The
    // heading font falls back to the shared font.
    val instructionsTheme = UiTheme.Theme.InstructionsTheme(
        show = instructions.show ?: true,
        headingColor = instructions.headingColor.orDefaultByTheme(
            isDark = isDark,
            lightDefault = colorsTheme.black.primary,
            darkDefault = colorsTheme.white.primary,
        ),
        headingTextCase = instructions.headingTextCase ?: TextCaseTheme.DEFAULT,
        headingFont = instructions.headingFont ?: font,
        subheadingColor = instructions.subheadingColor.orDefaultByTheme(
            isDark = isDark,
            lightDefault = colorsTheme.black.secondary,
            darkDefault = colorsTheme.white.secondary,
        ),
        backgroundColor = instructions.backgroundColor.orDefaultByTheme(
            isDark = isDark,
            lightDefault = colorsTheme.white.primary,
            darkDefault = colorsTheme.black.primary,
        ),
        icons = with(instructions.icons) {
            // Each instruction icon picks a bundled light or dark drawable through
            // orDefaultDrawableByTheme, but only when the builder leaves it null.
            UiTheme.Theme.InstructionsTheme.IconsTheme(
                forward = forward.orDefaultDrawableByTheme(
                    isDark = isDark,
                    lightDrawable = StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_forward_light),
                    darkDrawable = StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_forward_dark),
                ),
                pause = pause.orDefaultDrawableByTheme(
                    isDark = isDark,
                    lightDrawable = StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_pause_light),
                    darkDrawable = StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_pause_dark),
                ),
                back = back.orDefaultDrawableByTheme(
                    isDark = isDark,
                    lightDrawable = StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_back_light),
                    darkDrawable = StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_back_dark),
                ),
                move = move.orDefaultDrawableByTheme(
                    isDark = isDark,
                    lightDrawable = StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_move_light),
                    darkDrawable = StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_move_dark),
                )
            )
        },
        button = with(instructions.button) {
            // The instructions button inverts the page colors: in light mode it uses a black
            // primary background with white primary text, and in dark mode the reverse.
            UiTheme.Theme.InstructionsTheme.Button(
                backgroundColor = backgroundColor.orDefaultByTheme(
                    isDark = isDark,
                    lightDefault = colorsTheme.black.primary,
                    darkDefault = colorsTheme.white.primary,
                ),
                textColor = textColor.orDefaultByTheme(
                    isDark = isDark,
                    lightDefault = colorsTheme.white.primary,
                    darkDefault = colorsTheme.black.primary,
                ),
            )
        },
    )

    val engagementUnits = this.engagementUnits
    // Poll colors do not depend on isDark, and the percent bar uses its own fixed hex default.
    // Trivia results reuse the success and alert brand colors, so changing those colors also
    // recolors correct and incorrect answers unless these are set.
    val engagementUnitsTheme = UiTheme.Theme.EngagementUnitsTheme(
        poll = with(engagementUnits.poll) {
            UiTheme.Theme.EngagementUnitsTheme.PollTheme(
                answerTextColor = answerTextColor ?: colorsTheme.black.primary,
                percentBarColor = percentBarColor ?: "#CDD0DC".ofHexCode(),
                selectedAnswerBorderColor = selectedAnswerBorderColor ?: colorsTheme.primary,
                answeredMessageTextColor = answeredMessageTextColor ?: colorsTheme.white.primary,
                selectedAnswerBorderImage = selectedAnswerBorderImage,
                showImageAnswerGradientOverlay = showImageAnswerGradientOverlay ?: true,
            )
        },
        triviaQuiz = UiTheme.Theme.EngagementUnitsTheme.TriviaQuizTheme(
            correctColor = engagementUnits.triviaQuiz.correctColor ?: colorsTheme.success,
            incorrectColor = engagementUnits.triviaQuiz.incorrectColor ?: colorsTheme.alert,
        ),
    )

    val home = this.home
    // The home header is a lists TitleTheme whose font comes from home.headerTitle. It has the
    // same defaults as the list title except a line height of 25.
    val homeTheme = UiTheme.Theme.HomeTheme(
        headerTitle = with(home.headerTitle) {
            UiTheme.Theme.ListsTheme.TitleTheme(
                font = this.font,
                textSize = textSize ?: 22,
                lineHeight = lineHeight ?: 25,
                textCase = textCase ?: TextCaseTheme.DEFAULT,
                textColor = textColor.orDefaultByTheme(
                    isDark = isDark,
                    lightDefault = colorsTheme.black.primary,
                    darkDefault = colorsTheme.white.primary,
                ),
            )
        },
        circularTitle = with(home.circularTitle) {
            // The circular title falls back to the resolved lists title size and line height, not
            // to fixed numbers. So listsTheme must exist first, and setting lists.title.textSize
            // to 20 makes this 20 as well, while an empty builder gives 22 and 28.
            UiTheme.Theme.HomeTheme.TitleTheme(
                textSize = textSize ?: listsTheme.title.textSize,
                lineHeight = lineHeight ?: listsTheme.title.lineHeight,
            )
        },
        rectangularTitle = UiTheme.Theme.HomeTheme.RectangularTitleTheme(
            small = with(home.rectangularTitle.smallTitle) {
                // The small rectangular title inherits from the lists title in the same way. The
                // medium, large, singleton and grid titles use fixed defaults.
                UiTheme.Theme.HomeTheme.TitleTheme(
                    textSize = textSize ?: listsTheme.title.textSize,
                    lineHeight = lineHeight ?: listsTheme.title.lineHeight,
                )
            },
            medium = with(home.rectangularTitle.mediumTitle) {
                UiTheme.Theme.HomeTheme.TitleTheme(
                    textSize = textSize ?: 16,
                    lineHeight = lineHeight ?: 22,
                )
            },
            large = with(home.rectangularTitle.largeTitle) {
                UiTheme.Theme.HomeTheme.TitleTheme(
                    textSize = textSize ?: 18,
                    lineHeight = lineHeight ?: 24,
                )
            },
        ),
        singletonTitle = with(home.singletonTitle) {
            UiTheme.Theme.HomeTheme.TitleTheme(
                textSize = textSize ?: 22,
                lineHeight = lineHeight ?: 28,
            )
        },
        gridTitle = with(home.gridTitle) {
            UiTheme.Theme.HomeTheme.TitleTheme(
                textSize = textSize ?: 16,
                lineHeight = lineHeight ?: 22,
            )
        }
    )

    // The final theme gathers the resolved sections. The caller's name and isDark are stored as
    // given, and the shared font stays possibly null.
    return UiTheme.Theme(
        name = name,
        colors = colorsTheme,
        font = font,
        primitives = primitivesTheme,
        lists = listsTheme,
        tiles = storyTilesTheme,
        player = playerTheme,
        cards = cardsTheme,
        buttons = buttonsTheme,
        instructions = instructionsTheme,
        engagementUnits = engagementUnitsTheme,
        isDark = isDark,
        search = searchTheme,
        home = homeTheme,
    )
}

/** Returns this color, or the light or dark default when it is not set. */
private fun Int?.orDefaultByTheme(
    isDark: Boolean,
    lightDefault: Int,
    darkDefault: Int
) = this ?: if (isDark) darkDefault else lightDefault

/** Returns this drawable, or the light or dark default when it is not set. */
private fun ThemeBuilder.StorytellerResource.StorytellerDrawable?.orDefaultDrawableByTheme(
    isDark: Boolean,
    lightDrawable: ThemeBuilder.StorytellerResource.StorytellerDrawable,
    darkDrawable: ThemeBuilder.StorytellerResource.StorytellerDrawable
) = this ?: if (isDark) darkDrawable else lightDrawable
