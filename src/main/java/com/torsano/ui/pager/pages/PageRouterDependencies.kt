/*
 * The providers a page router is built from; the holder lets the bundle be injected as one object.
 */
package com.torsano.ui.pager.pages

import javax.inject.Provider

class PageRouterDependencies(
    audioController: Provider<*>,
    customViews: Provider<*>,
    settingsRepository: Provider<*>,
)

class PageRouterDependenciesHolder(val dependencies: PageRouterDependencies)
