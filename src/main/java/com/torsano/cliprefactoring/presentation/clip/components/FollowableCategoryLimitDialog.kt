/*
 * Tells the user the follow limit is reached. Its action, when the limit has a link, hands the
 * link on; dismissing closes the dialog.
 */
package com.torsano.cliprefactoring.presentation.clip.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torsano.R
import com.torsano.cliprefactoring.presentation.model.FollowableCategoryLimit

@Composable
fun FollowableCategoryLimitDialog(
    limit: FollowableCategoryLimit,
    onDismiss: () -> Unit,
    onAction: (String) -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.storyteller_follow_limit_title)) },
        text = { Text(stringResource(R.string.storyteller_follow_limit_message, limit.maxFollowed)) },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.storyteller_ok)) }
        },
        dismissButton = limit.actionUrl?.let { url ->
            { TextButton(onClick = { onAction(url) }) { Text(stringResource(R.string.storyteller_follow_limit_action)) } }
        },
    )
}
