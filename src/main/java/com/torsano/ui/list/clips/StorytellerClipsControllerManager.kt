/*
 * Hands out one StorytellerClipsController per DI container, which is found by its ContainerKey
 * through the delegated ScopeManager. The container is cast to ScopeComponent, and its
 * clipsController provider is asked for the controller. Each provider builds its controller once,
 * on the first init under the provider's lock, and an AtomicBoolean marks it built.
 * markClipAsReadForAll walks every container and passes viewed clip ids only to controllers that
 * already exist. A provider's controller can be read only after controllerOf or
 * existingControllerOf has run init on it.
 */
package com.torsano.ui.list.clips

import com.torsano.data.ContainerKey
import com.torsano.data.ScopeHandle
import com.torsano.data.ScopeManager
import com.torsano.data.stories.StatusRepository
import com.torsano.domain.clips.ClipSelectionService
import com.torsano.domain.clips.ClipsRepositoryAccessor
import com.torsano.domain.clips.ClipsRepositoryBinder
import com.torsano.domain.clips.ClipsRepositoryGateway
import com.torsano.domain.clips.ClipUpdater
import com.torsano.domain.clips.ClipLoader
import com.torsano.domain.clips.ClipsRepositoryWrapper
import com.torsano.domain.clips.FetchClipsUseCase
import com.torsano.domain.clips.SelectNextClipUseCase
import com.torsano.domain.usecases.data.OrderClipsUseCase
import com.torsano.domain.usecases.interactions.MarkClipsViewedUseCase
import com.torsano.domain.usecases.interactions.SyncReadStatusUseCase
import com.torsano.ui.ThemeHolder
import com.torsano.ui.common.LoadingManager
import com.torsano.ui.di.ScopeComponent
import com.torsano.ui.list.delegate.ClipDelegateController
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Every ScopeManager member is delegated to the injected manager, so callers can also use this
 * class as the ScopeManager itself.
 */
@Singleton
internal class StorytellerClipsControllerManager @Inject constructor(
    private val scopeManager: ScopeManager,
) : ScopeManager by scopeManager {

    /**
     * Gets or creates the container for the scope through containerOf, then runs init on its
     * provider with a ThemeHolder built from the component's containerKey. A new ThemeHolder
     * is built on every call, but only the first init uses it.
     */
    fun controllerOf(scope: ContainerKey, scopeHandle: ScopeHandle): StorytellerClipsController {
        val component = scopeManager.containerOf(scope, scopeHandle) as ScopeComponent
        val provider = component.clipsController.get() as StorytellerClipsControllerProvider
        provider.init(scope, ThemeHolder(component.containerKey))
        return provider.controller
    }

    /**
     * Does the same as controllerOf but reads the container through existingContainerOf, so it
     * relies on a container already made for this scope.
     */
    fun existingControllerOf(scope: ContainerKey): StorytellerClipsController {
        val component = scopeManager.existingContainerOf(scope) as ScopeComponent
        val provider = component.clipsController.get() as StorytellerClipsControllerProvider
        provider.init(scope, ThemeHolder(component.containerKey))
        return provider.controller
    }

    fun markClipAsReadForAll(clipIds: Set<String>) {
        // Only providers that already created their controller are notified.
        scopeManager.allComponents().forEach { container ->
            val provider = ((container as ScopeComponent).clipsController.get() as StorytellerClipsControllerProvider)
            // Skips providers whose init has not finished, because reading the lateinit controller
            // there would throw UninitializedPropertyAccessException.
            if (provider.initialized.get()) {
                provider.controller.markClipAsViewed(clipIds)
            }
        }
    }

    /**
     * Holds every dependency the controller needs and builds the controller at most once for each
     * provider instance.
     */
    class StorytellerClipsControllerProvider @Inject constructor(
        private val refreshClipFeedUseCase: FetchClipsUseCase,
        private val orderClipsUseCase: OrderClipsUseCase,
        private val openClipByIdUseCase: ClipSelectionService,
        private val clipDelegateController: ClipDelegateController,
        private val selectDifferentClipUseCase: SelectNextClipUseCase,
        private val coroutineScope: CoroutineScope,
        private val setCollectionUseCase: ClipUpdater,
        private val setSearchQueryUseCase: ClipsRepositoryBinder,
        private val getClipByIdUseCase: ClipLoader,
        private val storiesRepo: StatusRepository,
        private val markClipAsViewedUseCase: MarkClipsViewedUseCase,
        private val sortedClipFeedUseCase: ClipsRepositoryWrapper,
        private val loadingManager: LoadingManager,
        private val syncLocalClipSavedStatusUseCase: SyncReadStatusUseCase,
        private val clipsObserveFirstPageUseCase: ClipsRepositoryAccessor,
        private val clipsIsReloadingUseCase: ClipsRepositoryGateway,
    ) {
        /**
         * Only init sets this flag, from false to true once the controller is assigned, and no
         * shown code sets it back to false.
         */
        val initialized = AtomicBoolean(false)
        /**
         * Only init assigns this property, so reading it before the first init throws.
         */
        lateinit var controller: StorytellerClipsController
            private set

        @Synchronized
        fun init(
            scope: ContainerKey,
            themeHolder: ThemeHolder
        ) {
            // Only the first caller builds the controller, and callers that come while it is being
            // built wait for it. Later calls with a different scope or themeHolder do nothing, so
            // the controller keeps the first scope and theme.
            if (!initialized.get()) {
                controller = StorytellerClipsController(
                    loadingManager = loadingManager,
                    clipDelegateController = clipDelegateController,
                    refreshClipFeedUseCase = refreshClipFeedUseCase,
                    openClipByIdUseCase = openClipByIdUseCase,
                    setSortedClipFeedUseCase = sortedClipFeedUseCase,
                    selectDifferentClipByIdUseCase = selectDifferentClipUseCase,
                    getClipByIdUseCase = getClipByIdUseCase,
                    markClipAsViewedUseCase = markClipAsViewedUseCase,
                    syncLocalClipSavedStatusUseCase = syncLocalClipSavedStatusUseCase,
                    orderClipsUseCase = orderClipsUseCase,
                    statusRepo = storiesRepo,
                    coroutineScope = coroutineScope,
                    scope = scope,
                    themeHolder = themeHolder,
                    setCollectionUseCase = setCollectionUseCase,
                    setSearchQueryUseCase = setSearchQueryUseCase,
                    clipsObserveFirstPageUseCase = clipsObserveFirstPageUseCase,
                    clipsIsReloadingUseCase = clipsIsReloadingUseCase,
                )
                initialized.set(true)
            }
        }
    }
}
