/*
 * Whether the clip pager rests on a page (SettledPagerStatus) or is moving between pages.
 */
package com.torsano.ui.pager

sealed interface PagerStatus

object SettledPagerStatus : PagerStatus

object ScrollingPagerStatus : PagerStatus
