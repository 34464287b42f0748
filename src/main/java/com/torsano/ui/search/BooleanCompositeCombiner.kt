/*
 * True when a holds and either b or c holds; for example, a=true, b=false, c=true gives true.
 */
package com.torsano.ui.search

internal object BooleanCompositeCombiner
    : suspend (Boolean, Boolean, Boolean) -> Boolean {
    override suspend fun invoke(a: Boolean, b: Boolean, c: Boolean): Boolean {
        return a && b || a && c
    }
}
