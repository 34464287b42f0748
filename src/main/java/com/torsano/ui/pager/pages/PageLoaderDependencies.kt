/*
 * The providers a page loader is built from; the holder lets the bundle be injected as one object.
 */
package com.torsano.ui.pager.pages

import javax.inject.Provider

class PageLoaderDependencies(
    customViews: Provider<*>,
    loggingService: Provider<*>,
    settingsRepository: Provider<*>,
    audioController: Provider<*>,
)

class PageLoaderDependenciesHolder(val dependencies: PageLoaderDependencies)
