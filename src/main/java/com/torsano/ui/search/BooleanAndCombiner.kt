/*
 * Suspending two-argument boolean AND, usable wherever a suspend combining function is expected.
 */
package com.torsano.ui.search

internal object BooleanAndCombiner : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(first: Boolean, second: Boolean): Boolean = first && second
}
