/*
 * How a clip list destination was reached: the first one, a new one, one earlier in the history,
 * or the last one again.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

internal enum class NavTransition {
    Initial,
    Backward,
    Replace,
    Forward,
}
