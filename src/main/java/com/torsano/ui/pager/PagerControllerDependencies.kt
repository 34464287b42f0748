/*
 * The providers a pager controller is built from, bundled so that nothing is created until the
 * controller asks; the holder lets the bundle be injected as one object.
 */
package com.torsano.ui.pager

import javax.inject.Provider

class PagerControllerDependencies(
    interactionsRepository: Provider<*>,
    screenEvents: Provider<*>,
    screenEventsHandler: Provider<*>,
    audioController: Provider<*>,
    audioSession: Provider<*>,
)

class PagerControllerDependenciesHolder(val dependencies: PagerControllerDependencies)
