/*
 * The providers a page state controller is built from; the holder lets the bundle be injected as
 * one object.
 */
package com.torsano.ui.pager.pages

import javax.inject.Provider

class PageStateControllerDependencies(customViews: Provider<*>, settingsRepository: Provider<*>)

class PageStateControllerDependenciesHolder(val dependencies: PageStateControllerDependencies)
