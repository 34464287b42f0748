/*
 * A screen whose focus manager others can reach; null while no hardware keyboard drives it.
 */
package com.torsano.ui.util

interface FocusProvider {
    fun getFocusManager(): FocusManager?
}
