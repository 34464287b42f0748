/*
 * Gives a composable its own object graph: the factory runs once, with the graph of the app as the
 * parent scope, and the result is kept for as long as the composable stays.
 */
package com.torsano.ui.di.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.torsano.ui.di.ComponentScope
import com.torsano.ui.di.DiGraph

@Composable
fun <T> rememberComponent(factory: (ComponentScope) -> T): T = remember { factory(DiGraph.current()) }
