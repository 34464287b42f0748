/*
 * What the clip pager's dialog shows: nothing (HiddenDialogState).
 */
package com.torsano.ui.pager

sealed interface PagerDialogState

object HiddenDialogState : PagerDialogState
