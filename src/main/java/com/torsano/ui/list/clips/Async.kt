/*
 * A result that is either still loading or holds a value; because of out T, the single Loading
 * object fits any Async<T>.
 */
package com.torsano.ui.list.clips

sealed class Async<out T> {
    object Loading : Async<Nothing>()
    data class Success<out T>(val data: T) : Async<T>()
}
