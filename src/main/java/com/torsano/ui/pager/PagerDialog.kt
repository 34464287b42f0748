/*
 * Shows the clip pager's dialog for its state. Confirm and dismiss are its two buttons; cancel is
 * a tap outside or the back key.
 */
package com.torsano.ui.pager

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun PagerDialog(
    dialogState: PagerDialogState,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
) {
    if (dialogState is ConfirmDialogState) {
        AlertDialog(
            onDismissRequest = onCancel,
            text = { Text(dialogState.message) },
            confirmButton = { TextButton(onClick = onConfirm) { Text(dialogState.confirmText) } },
            dismissButton = { TextButton(onClick = onDismiss) { Text(dialogState.dismissText) } },
        )
    }
}
