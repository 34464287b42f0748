/*
 * The clips component under the name ClipsComponentFactory builds it by.
 */
package com.torsano.ui.di

import com.torsano.ui.di.compose.clips.ClipsComponent

typealias ClipsStateHolder = ClipsComponent
