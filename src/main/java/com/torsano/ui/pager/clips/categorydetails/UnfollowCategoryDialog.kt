/*
 * Asks before a category is unfollowed: confirming unfollows it, cancelling closes the dialog.
 */
package com.torsano.ui.pager.clips.categorydetails

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torsano.R

/**
 * The dialog shows for as long as the caller keeps it in composition: confirming runs only
 * onConfirm, so the caller must also stop showing it.
 */
@Composable
fun UnfollowCategoryDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Back presses and taps outside the dialog run onDismiss, just like the Cancel button.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(stringResource(R.string.storyteller_unfollow_category_question)) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.storyteller_accessibility_unfollow)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.storyteller_cancel)) }
        },
    )
}
