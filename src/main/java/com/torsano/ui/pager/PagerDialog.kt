/*
 * The clip pager's dialog for its state. The pager asks nothing of its own (the category screen
 * asks before an unfollow), so its only state is HiddenDialogState and it shows nothing.
 */
package com.torsano.ui.pager

import androidx.compose.runtime.Composable

@Suppress("UNUSED_PARAMETER")
@Composable
fun PagerDialog(
    dialogState: PagerDialogState,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
) {
}
