/*
 * Creates the holder of a container's clips controller from the sixteen use cases, services and
 * scopes of the container's graph that the controller is built with.
 */
package com.torsano.ui.list.clips;

import com.torsano.data.stories.StatusRepository;
import com.torsano.domain.clips.ClipSelectionService;
import com.torsano.domain.clips.ClipsRepositoryAccessor;
import com.torsano.domain.clips.ClipsRepositoryBinder;
import com.torsano.domain.clips.ClipsRepositoryGateway;
import com.torsano.domain.clips.ClipUpdater;
import com.torsano.domain.clips.ClipLoader;
import com.torsano.domain.clips.ClipsRepositoryWrapper;
import com.torsano.domain.clips.FetchClipsUseCase;
import com.torsano.domain.clips.SelectNextClipUseCase;
import com.torsano.domain.usecases.data.OrderClipsUseCase;
import com.torsano.domain.usecases.interactions.MarkClipsViewedUseCase;
import com.torsano.domain.usecases.interactions.SyncReadStatusUseCase;
import com.torsano.ui.common.LoadingManager;
import com.torsano.ui.list.delegate.ClipDelegateController;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new StorytellerClipsControllerProvider on every get(), passing it one freshly resolved
 * value from each of sixteen providers. The factory holds only the providers and keeps no built
 * holder, so any sharing between holders depends on how the providers passed to create were
 * scoped.
 */
public final class StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory implements Factory<StorytellerClipsControllerManager.StorytellerClipsControllerProvider> {
    /**
     * Every field is typed Provider<? extends T>, so a provider of an implementation of the use
     * case, service or repository can be passed without a cast, and get() on it still yields a
     * value usable as T. Fields are assigned once in the constructor and never changed, and get()
     * reads them in the order they are declared here.
     */
    private final Provider<? extends FetchClipsUseCase> refreshClipFeedUseCaseProvider;
    private final Provider<? extends OrderClipsUseCase> orderClipsUseCaseProvider;
    private final Provider<? extends ClipSelectionService> openClipByIdUseCaseProvider;
    /**
     * If this is ClipDelegateController_Factory, each holder gets its own controller, because that
     * factory builds a new one on every get() from its five providers.
     */
    private final Provider<? extends ClipDelegateController> clipDelegateControllerProvider;
    private final Provider<? extends SelectNextClipUseCase> selectDifferentClipUseCaseProvider;
    /**
     * The scope comes from a provider like every other input, so the holder gets whatever scope
     * the graph binds to CoroutineScope; this class neither creates nor cancels it.
     */
    private final Provider<? extends CoroutineScope> coroutineScopeProvider;
    private final Provider<? extends ClipUpdater> setCollectionUseCaseProvider;
    private final Provider<? extends ClipsRepositoryBinder> setSearchQueryUseCaseProvider;
    private final Provider<? extends ClipLoader> getClipByIdUseCaseProvider;
    private final Provider<? extends StatusRepository> storiesRepoProvider;
    private final Provider<? extends MarkClipsViewedUseCase> markClipAsViewedUseCaseProvider;
    private final Provider<? extends ClipsRepositoryWrapper> sortedClipFeedUseCaseProvider;
    private final Provider<? extends LoadingManager> loadingManagerProvider;
    private final Provider<? extends SyncReadStatusUseCase> syncLocalClipSavedStatusUseCaseProvider;
    private final Provider<? extends ClipsRepositoryAccessor> clipsObserveFirstPageUseCaseProvider;
    private final Provider<? extends ClipsRepositoryGateway> clipsIsReloadingUseCaseProvider;

    /**
     * Private, so instances come only from create. It stores the sixteen providers without calling
     * get() on any of them, so nothing is built until the first get().
     */
    private StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory(Provider<? extends FetchClipsUseCase> refreshClipFeedUseCaseProvider, Provider<? extends OrderClipsUseCase> orderClipsUseCaseProvider, Provider<? extends ClipSelectionService> openClipByIdUseCaseProvider, Provider<? extends ClipDelegateController> clipDelegateControllerProvider, Provider<? extends SelectNextClipUseCase> selectDifferentClipUseCaseProvider, Provider<? extends CoroutineScope> coroutineScopeProvider, Provider<? extends ClipUpdater> setCollectionUseCaseProvider, Provider<? extends ClipsRepositoryBinder> setSearchQueryUseCaseProvider, Provider<? extends ClipLoader> getClipByIdUseCaseProvider, Provider<? extends StatusRepository> storiesRepoProvider, Provider<? extends MarkClipsViewedUseCase> markClipAsViewedUseCaseProvider, Provider<? extends ClipsRepositoryWrapper> sortedClipFeedUseCaseProvider, Provider<? extends LoadingManager> loadingManagerProvider, Provider<? extends SyncReadStatusUseCase> syncLocalClipSavedStatusUseCaseProvider, Provider<? extends ClipsRepositoryAccessor> clipsObserveFirstPageUseCaseProvider, Provider<? extends ClipsRepositoryGateway> clipsIsReloadingUseCaseProvider) {
        // Stored as given; a null provider is not rejected here and would only fail when get()
        // dereferences it.
        this.refreshClipFeedUseCaseProvider = refreshClipFeedUseCaseProvider;
        this.orderClipsUseCaseProvider = orderClipsUseCaseProvider;
        this.openClipByIdUseCaseProvider = openClipByIdUseCaseProvider;
        this.clipDelegateControllerProvider = clipDelegateControllerProvider;
        this.selectDifferentClipUseCaseProvider = selectDifferentClipUseCaseProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.setCollectionUseCaseProvider = setCollectionUseCaseProvider;
        this.setSearchQueryUseCaseProvider = setSearchQueryUseCaseProvider;
        this.getClipByIdUseCaseProvider = getClipByIdUseCaseProvider;
        this.storiesRepoProvider = storiesRepoProvider;
        this.markClipAsViewedUseCaseProvider = markClipAsViewedUseCaseProvider;
        this.sortedClipFeedUseCaseProvider = sortedClipFeedUseCaseProvider;
        this.loadingManagerProvider = loadingManagerProvider;
        this.syncLocalClipSavedStatusUseCaseProvider = syncLocalClipSavedStatusUseCaseProvider;
        this.clipsObserveFirstPageUseCaseProvider = clipsObserveFirstPageUseCaseProvider;
        this.clipsIsReloadingUseCaseProvider = clipsIsReloadingUseCaseProvider;
    }

    /**
     * Takes the providers in the same order as the constructor and the holder's constructor. Since
     * create only passes them through, adding or removing a dependency means changing the
     * parameter list here, in the constructor, in the fields and in get() together.
     */
    public static StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory create(Provider<? extends FetchClipsUseCase> refreshClipFeedUseCaseProvider, Provider<? extends OrderClipsUseCase> orderClipsUseCaseProvider, Provider<? extends ClipSelectionService> openClipByIdUseCaseProvider, Provider<? extends ClipDelegateController> clipDelegateControllerProvider, Provider<? extends SelectNextClipUseCase> selectDifferentClipUseCaseProvider, Provider<? extends CoroutineScope> coroutineScopeProvider, Provider<? extends ClipUpdater> setCollectionUseCaseProvider, Provider<? extends ClipsRepositoryBinder> setSearchQueryUseCaseProvider, Provider<? extends ClipLoader> getClipByIdUseCaseProvider, Provider<? extends StatusRepository> storiesRepoProvider, Provider<? extends MarkClipsViewedUseCase> markClipAsViewedUseCaseProvider, Provider<? extends ClipsRepositoryWrapper> sortedClipFeedUseCaseProvider, Provider<? extends LoadingManager> loadingManagerProvider, Provider<? extends SyncReadStatusUseCase> syncLocalClipSavedStatusUseCaseProvider, Provider<? extends ClipsRepositoryAccessor> clipsObserveFirstPageUseCaseProvider, Provider<? extends ClipsRepositoryGateway> clipsIsReloadingUseCaseProvider) {
        return new StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory(refreshClipFeedUseCaseProvider, orderClipsUseCaseProvider, openClipByIdUseCaseProvider, clipDelegateControllerProvider, selectDifferentClipUseCaseProvider, coroutineScopeProvider, setCollectionUseCaseProvider, setSearchQueryUseCaseProvider, getClipByIdUseCaseProvider, storiesRepoProvider, markClipAsViewedUseCaseProvider, sortedClipFeedUseCaseProvider, loadingManagerProvider, syncLocalClipSavedStatusUseCaseProvider, clipsObserveFirstPageUseCaseProvider, clipsIsReloadingUseCaseProvider);
    }

    /**
     * Overrides Factory.get(), the one method the graph calls to obtain a holder.
     */
    @Override
    public StorytellerClipsControllerManager.StorytellerClipsControllerProvider get() {
        // Java evaluates arguments left to right, so the providers are resolved in declaration
        // order, from the FetchClipsUseCase provider to the ClipsRepositoryGateway provider; if
        // one throws, the later ones are not asked and no holder is built. Each call asks all
        // sixteen providers again, so two calls resolve thirty-two values, and each holder gets
        // its own copy of any value that is created anew per request.
        return new StorytellerClipsControllerManager.StorytellerClipsControllerProvider(refreshClipFeedUseCaseProvider.get(), orderClipsUseCaseProvider.get(), openClipByIdUseCaseProvider.get(), clipDelegateControllerProvider.get(), selectDifferentClipUseCaseProvider.get(), coroutineScopeProvider.get(), setCollectionUseCaseProvider.get(), setSearchQueryUseCaseProvider.get(), getClipByIdUseCaseProvider.get(), storiesRepoProvider.get(), markClipAsViewedUseCaseProvider.get(), sortedClipFeedUseCaseProvider.get(), loadingManagerProvider.get(), syncLocalClipSavedStatusUseCaseProvider.get(), clipsObserveFirstPageUseCaseProvider.get(), clipsIsReloadingUseCaseProvider.get());
    }
}
