/*
 * The clip player's category screen, in its grid and list forms: a back button and the category's
 * title over a follow or unfollow button that follows the category's follow status.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsano.R
import com.torsano.cliprefactoring.presentation.model.ClipCategoryModel
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.util.followablelayout.FollowableSwipeState

@Composable
fun FollowableCategoryGridScreen(
    category: StorytellerCategory,
    modifier: Modifier,
    categoryModel: ClipCategoryModel,
    theme: UiTheme.Theme,
    swipeState: FollowableSwipeState,
    followStatuses: Map<String, Boolean>,
    onDismiss: () -> Unit,
    onFollow: () -> Unit,
    onUnfollow: () -> Unit,
    onCategorySelected: (StorytellerCategory) -> Unit,
    onRetry: () -> Unit,
) = FollowableCategoryScreen(category, modifier, theme, followStatuses, onDismiss, onFollow, onUnfollow)

@Composable
fun FollowableCategoryListScreen(
    category: StorytellerCategory,
    modifier: Modifier,
    categoryModel: ClipCategoryModel,
    theme: UiTheme.Theme,
    swipeState: FollowableSwipeState,
    followStatuses: Map<String, Boolean>,
    onDismiss: () -> Unit,
    onFollow: () -> Unit,
    onUnfollow: () -> Unit,
    onCategorySelected: (StorytellerCategory) -> Unit,
    onRetry: () -> Unit,
) = FollowableCategoryScreen(category, modifier, theme, followStatuses, onDismiss, onFollow, onUnfollow)

@Composable
private fun FollowableCategoryScreen(
    category: StorytellerCategory,
    modifier: Modifier,
    theme: UiTheme.Theme,
    followStatuses: Map<String, Boolean>,
    onDismiss: () -> Unit,
    onFollow: () -> Unit,
    onUnfollow: () -> Unit,
) {
    val textColor = if (theme.isDark) Color.White else Color.Black
    Column(modifier.fillMaxSize().background(if (theme.isDark) Color.Black else Color.White).statusBarsPadding()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onDismiss) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.storyteller_accessibility_closeBtn), tint = textColor)
            }
            Text(category.name ?: category.id, color = textColor, fontSize = 22.sp)
        }
        val isFollowing = followStatuses[category.id] == true
        Button(
            onClick = if (isFollowing) onUnfollow else onFollow,
            modifier = Modifier.padding(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(theme.colors.primary), contentColor = Color.White),
        ) {
            Text(stringResource(if (isFollowing) R.string.storyteller_accessibility_unfollow else R.string.storyteller_accessibility_follow))
        }
    }
}
