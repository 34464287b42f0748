/*
 * The providers the onboarding view model is built from, read afresh each time its factory creates
 * one; the holder lets the bundle be injected as one object.
 */
package com.torsano.ui.onboarding

import javax.inject.Provider

class ViewModelDependencies(
    val screenEventsFactory: Provider<*>,
    val screenEventHandler: Provider<*>,
    val storyViewCache: Provider<*>,
    val localStorageProvider: Provider<*>,
)

class ViewModelDependenciesHolder(val dependencies: ViewModelDependencies) : ViewModelFactoryProvider
