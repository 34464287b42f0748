/*
 * The providers a pager coordinator is built from, bundled so that nothing is created until the
 * coordinator asks; the holder lets the bundle be injected as one object.
 */
package com.torsano.ui.pager

import javax.inject.Provider

class PagerCoordinatorDependencies(
    loadingManager: Provider<*>,
    downloadManager: Provider<*>,
    loggingService: Provider<*>,
    bottomSheet: Provider<*>,
    subtitleFetcher: Provider<*>,
    subtitleParser: Provider<*>,
    subtitleUseCase: Provider<*>,
    actionManager: Provider<*>,
    settingsUseCase: Provider<*>,
)

class PagerCoordinatorDependenciesHolder(val dependencies: PagerCoordinatorDependencies)
