/*
 * Suspending two-argument boolean OR, usable wherever a suspend combining function is expected.
 */
package com.torsano.ui.search

internal object BooleanOrCombiner : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(first: Boolean, second: Boolean): Boolean = first || second
}
