/*
 * The providers a page link controller is built from; the holder lets the bundle be injected as
 * one object.
 */
package com.torsano.ui.pager.pages

import javax.inject.Provider

class PageLinkControllerDependencies(customViews: Provider<*>, settingsRepository: Provider<*>)

class PageLinkControllerDependenciesHolder(val dependencies: PageLinkControllerDependencies)
