/*
 * The instructions overlay over the clip player: a heading, one line for each gesture with the
 * theme's icon for it, and two buttons, one closing the overlay for good and one for now. Colours
 * come from the theme's instructions. While the overlay leaves, its buttons no longer respond.
 */
package com.torsano.cliprefactoring.presentation.clip

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsano.R
import com.torsano.cliprefactoring.domain.usecase.clip.ClipInstructionsState
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable
import com.torsano.domain.entities.theme.builders.UiTheme

/**
 * The player's theme supplies only the done button's corner radius; every colour and icon comes
 * from state's instructions theme. onDone and onLater go straight to the buttons, so the caller
 * decides what each one closes.
 */
@Composable
internal fun ClipContent(
    theme: UiTheme.Theme,
    state: ClipInstructionsState,
    isInstructionsReady: Boolean,
    onLater: () -> Unit,
    onDone: () -> Unit,
) {
    val instructions = state.theme
    // Fills the screen in the instructions background colour; spacedBy with CenterVertically both
    // keeps 20dp between children and centres the whole stack vertically inside the 24dp padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(instructions.backgroundColor))
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
    ) {
        // The heading is the only text in headingColor, at 22sp bold.
        Text(
            stringResource(R.string.storyteller_instructions_heading),
            color = Color(instructions.headingColor),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
        // The four gesture lines appear top to bottom in call order, each pairing a theme icon
        // with its string and all sharing subheadingColor.
        InstructionLine(instructions.icons.forward, R.string.storyteller_instructions_next, instructions.subheadingColor)
        InstructionLine(instructions.icons.back, R.string.storyteller_instructions_previous, instructions.subheadingColor)
        InstructionLine(instructions.icons.pause, R.string.storyteller_instructions_pause, instructions.subheadingColor)
        InstructionLine(instructions.icons.move, R.string.storyteller_instructions_move, instructions.subheadingColor)
        // Only this button takes the instructions button colours; its corner radius is read as dp,
        // so a cornerRadius of 12 gives 12.dp corners.
        Button(
            onClick = onDone,
            enabled = isInstructionsReady,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(theme.buttons.cornerRadius.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(instructions.button.backgroundColor),
                contentColor = Color(instructions.button.textColor),
            ),
        ) {
            Text(stringResource(R.string.storyteller_instructions_done))
        }
        // The later action is a plain text button under the same ready gate, tinted with
        // subheadingColor rather than the button colours.
        TextButton(onClick = onLater, enabled = isInstructionsReady, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.storyteller_instructions_later), color = Color(instructions.subheadingColor))
        }
    }
}

/**
 * text is a string resource id and color a packed ARGB Int, turned into a Compose Color.
 */
@Composable
private fun InstructionLine(icon: StorytellerDrawable, text: Int, color: Int) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // The icon is decorative, so it has no content description; the text beside it carries the
        // meaning. Icons are fixed at 40dp square.
        Image(painterResource(icon.resId), contentDescription = null, modifier = Modifier.size(40.dp))
        Text(stringResource(text), color = Color(color), fontSize = 16.sp)
    }
}
