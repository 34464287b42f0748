/*
 * The providers a page coordinator is built from; the holder lets the bundle be injected as one
 * object.
 */
package com.torsano.ui.pager.pages

import javax.inject.Provider

class PageCoordinatorDependencies(settingsRepository: Provider<*>, customViews: Provider<*>)

class PageCoordinatorDependenciesHolder(val dependencies: PageCoordinatorDependencies)
