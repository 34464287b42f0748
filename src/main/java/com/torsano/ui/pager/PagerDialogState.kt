/*
 * What the clip pager's dialog shows: nothing (HiddenDialogState), or a question with confirm,
 * dismiss and cancel answers.
 */
package com.torsano.ui.pager

sealed interface PagerDialogState

object HiddenDialogState : PagerDialogState

data class ConfirmDialogState(
    val message: String,
    val confirmText: String,
    val dismissText: String,
) : PagerDialogState
