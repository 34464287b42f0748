/*
 * Wires one scoped object graph for clips and stories. The constructor takes the parent
 * component's shared providers, a ClipsModule and a ContainerKey, and builds a chain of
 * DoubleCheck providers in dependency order, so each provider exists before anything that takes
 * it. Each DoubleCheck wraps a factory: its first get() builds the object, and every later call
 * returns that same cached object, lazily and across threads. Clip data flows from the remote
 * source and repository through clipDataSource into caches, stores, handlers and clipsController.
 * Story sources and dataBridge feed use cases that end in clipsPagerUseCase and eventUseCase, and
 * nothing is built until someone calls get().
 */
package com.torsano.ui.di;

import com.torsano.data.ContentDataSourceFactory;
import com.torsano.data.ContentDataSource;
import com.torsano.data.ClockProvider;
import com.torsano.data.ContainerKey;
import com.torsano.data.DataBridge;
import com.torsano.data.ReaderUseCaseImpl;
import com.torsano.data.StoryRepositoryImpl;
import com.torsano.data.SyncRepositoryImpl;
import com.torsano.data.UserIdProvider;
import com.torsano.data.clips.ClipsServiceFactory;
import com.torsano.data.settings.SettingsRepository;
import com.torsano.data.stories.StoriesServiceFactory;
import com.torsano.data.stories.StoriesRemoteFactory;
import com.torsano.data.stories.StoriesSourceFactory;
import com.torsano.data.stories.StoriesUserRepositoryFactory;
import com.torsano.device.sharing.ShareHelperFactory;
import com.torsano.domain.ads.AdLoaderFactory;
import com.torsano.domain.ads.AdPolicyFactory;
import com.torsano.domain.clips.ClipBookmarkHandlerFactory;
import com.torsano.domain.clips.FetchClipsUseCaseFactory;
import com.torsano.domain.clips.ClipCaptionHandlerFactory;
import com.torsano.domain.clips.ClipCategoryFactory;
import com.torsano.domain.clips.ClipCleanerFactory;
import com.torsano.domain.clips.ClipDownloadHandlerFactory;
import com.torsano.domain.clips.ClipDurationPolicyFactory;
import com.torsano.domain.clips.ClipSortOrderFactory;
import com.torsano.domain.clips.SelectNextClipUseCaseFactory;
import com.torsano.domain.clips.ClipHistoryFactory;
import com.torsano.domain.clips.ClipIndexTrackerFactory;
import com.torsano.domain.clips.ClipLoaderFactory;
import com.torsano.domain.clips.AdSlotInserterFactory;
import com.torsano.domain.clips.SelectClipUseCaseFactory;
import com.torsano.domain.clips.ClipObserverFactory;
import com.torsano.domain.clips.LoadClipSubtitlesUseCaseFactory;
import com.torsano.domain.clips.MergeClipsWithAdsUseCaseFactory;
import com.torsano.domain.clips.ClipPositionFactory;
import com.torsano.domain.clips.ClipPrefetchFactory;
import com.torsano.domain.clips.ClipPreloaderFactory;
import com.torsano.domain.clips.ClipProgressFactory;
import com.torsano.domain.clips.ClipQualityHandlerFactory;
import com.torsano.domain.clips.ClipsRepositoryBinderFactory;
import com.torsano.domain.clips.ClipReporterFactory;
import com.torsano.domain.clips.ClipRetryHandlerFactory;
import com.torsano.domain.clips.ClipSeenStateFactory;
import com.torsano.domain.clips.ClipShareHandlerFactory;
import com.torsano.domain.clips.ClipsRepositoryAccessorFactory;
import com.torsano.domain.clips.ClipStateMapperFactory;
import com.torsano.domain.clips.GetSortedClipsForFirstPageUseCase_Factory;
import com.torsano.domain.clips.SelectClipByExternalIdUseCaseFactory;
import com.torsano.domain.clips.ClipSubtitleFactory;
import com.torsano.domain.clips.ClipUpdaterFactory;
import com.torsano.domain.clips.ClipVisibilityTrackerFactory;
import com.torsano.domain.clips.ClipSelectionServiceFactory;
import com.torsano.domain.clips.ParseClipSubtitleFromFileUseCaseFactory;
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase;
import com.torsano.domain.usecases.analytics.AnalyticsBatcher;
import com.torsano.domain.usecases.analytics.AnalyticsEventLogger;
import com.torsano.domain.usecases.analytics.AnalyticsTrackerFactory;
import com.torsano.domain.usecases.analytics.AnalyticsUseCase;
import com.torsano.domain.usecases.analytics.EventUseCase;
import com.torsano.domain.usecases.analytics.SessionTracker;
import com.torsano.domain.usecases.analytics.TrackingUseCase;
import com.torsano.domain.usecases.data.AdUseCase;
import com.torsano.domain.usecases.data.BookmarkUseCase;
import com.torsano.domain.usecases.data.CacheUseCase;
import com.torsano.domain.usecases.data.CleanupUseCase;
import com.torsano.domain.usecases.data.StoryDataQueryUseCaseFactory;
import com.torsano.domain.usecases.data.ConfigUseCase;
import com.torsano.domain.usecases.data.DownloadUseCase;
import com.torsano.domain.usecases.data.FlagUseCase;
import com.torsano.domain.usecases.data.HistoryUseCase;
import com.torsano.domain.usecases.data.LogUseCase;
import com.torsano.domain.usecases.data.MediaUseCase;
import com.torsano.domain.usecases.data.PrefsRepository;
import com.torsano.domain.usecases.data.ProfileUseCase;
import com.torsano.domain.usecases.data.ProgressUseCase;
import com.torsano.domain.usecases.data.SearchUseCase;
import com.torsano.domain.usecases.data.SessionUseCase;
import com.torsano.domain.usecases.data.SettingsUseCase;
import com.torsano.domain.usecases.data.StorageUseCase;
import com.torsano.domain.usecases.data.StoryDetailUseCase;
import com.torsano.domain.usecases.data.StoryListUseCase;
import com.torsano.domain.usecases.data.OrderClipsUseCaseFactory;
import com.torsano.domain.usecases.data.StoryDataUseCaseFactory;
import com.torsano.domain.usecases.data.SyncUseCase;
import com.torsano.domain.usecases.data.UserUseCase;
import com.torsano.domain.usecases.interactions.ActionLogUseCase;
import com.torsano.domain.usecases.interactions.CommentUseCase;
import com.torsano.domain.usecases.interactions.FollowUseCase;
import com.torsano.domain.usecases.interactions.MarkClipsViewedUseCaseFactory;
import com.torsano.domain.usecases.interactions.LikeAction;
import com.torsano.domain.usecases.interactions.LikeStateUseCase;
import com.torsano.domain.usecases.interactions.ReactionUseCase;
import com.torsano.domain.usecases.interactions.ShareAction;
import com.torsano.domain.usecases.interactions.StoryViewUseCase;
import com.torsano.domain.usecases.interactions.ViewAction;
import com.torsano.remote.clips.ClipsFactory;
import com.torsano.remote.story.StoryFactory;
import com.torsano.ui.AppRegistry;
import com.torsano.ui.UiProvider;
import com.torsano.ui.common.ClipPagerStateFactory;
import com.torsano.ui.common.DefaultUiHelperFactoryHolder;
import com.torsano.ui.di.datasource.ScopeContainer;
import com.torsano.ui.list.clips.StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory;
import com.torsano.ui.list.delegate.ClipDelegateController_Factory;
import com.torsano.ui.list.delegate.ClipEventHandlingImpl_Factory;
import com.torsano.ui.list.delegate.ClipPagerEventHandlingImpl_Factory;
import com.torsano.ui.pager.Dependency;
import com.torsano.ui.pager.PagerFactory;
import com.torsano.ui.pager.delegates.PagerDelegatesFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Every cached object here lives as long as this instance. Two ScopeComponent objects built from
 * the same parent share the parent's providers, but each has its own DoubleCheck caches, so each
 * gets its own clip data source, stores and use cases.
 */
public final class ScopeComponent implements ScopeContainer {

    /**
     * The key this component was created for. It is also wrapped by containerKeyFactory, so every
     * dependent that asks for a ContainerKey receives this same object.
     */
    public final ContainerKey containerKey;
    /**
     * Source of the app-wide providers read throughout the constructor. None of them is wrapped
     * again here, so their caching is whatever the parent applied.
     */
    public final StorytellerAppComponent parent;
    public final Provider clipRemoteSource;
    public final Provider clipPolicy;
    public final Provider clipMapper;
    public final Provider clipFetcher;
    public final Provider clipRepository;
    public final Provider commonStateProvider;
    public final Provider clipDataSource;
    public final Provider clipCache;
    public final Provider storyPolicy;
    public final Provider clipMapping;
    public final Provider clipStore;
    public final Provider clipPagerState;
    public final Provider pagerEvents;
    public final Provider clipDelegate;
    public final Provider clipFilter;
    public final Provider clipUpdater;
    public final Provider clipRemover;
    public final Provider clipLoader;
    public final Provider interactionTracker;
    public final Provider clipObserver;
    /**
     * Held as a plain object rather than a Provider. The same instance is stored here and handed
     * to the clips controller factory, with no lazy creation step.
     */
    public final ClipsRepositoryAccessorFactory clipSorter;
    public final Provider clipReporter;
    public final Provider clipsController;
    /**
     * A plain factory object, not wrapped in DoubleCheck. It is passed as-is to
     * LoadClipSubtitlesUseCaseFactory.
     */
    public final ParseClipSubtitleFromFileUseCaseFactory clipSelection;
    public final Provider clipPlayback;
    public final Provider storyStore;
    public final Provider storyRemote;
    public final Provider storyLocal;
    public final Provider storyRepository;
    public final Provider analyticsTracker;
    /**
     * Holds an InstanceFactory of containerKey, so get() yields that key without any construction or
     * caching step.
     */
    public final Factory containerKeyFactory;
    public final Provider dataBridge;
    public final Provider storyUseCase;
    public final Provider clipUseCase;
    public final Provider feedUseCase;
    public final Provider<AppRegistry> uiProvider;
    public final LikeAction likeAction;
    public final ShareAction shareAction;
    public final Provider reactionUseCase;
    public final Provider settingsUseCase;
    public final Provider storageUseCase;
    public final ViewAction viewAction;
    /**
     * Kept unwrapped. Dependents receive trackingProvider instead, which caches whatever this
     * object produces.
     */
    public final TrackingUseCase trackingUseCase;
    public final Provider trackingProvider;
    public final Provider commentUseCase;
    public final Provider likeStateUseCase;
    public final Provider followUseCase;
    public final Provider dataRepository;
    public final Provider syncRepository;
    public final Provider prefsRepository;
    public final Provider sessionUseCase;
    public final Provider userIdProvider;
    public final Provider profileUseCase;
    public final Provider bookmarkUseCase;
    /**
     * A single unwrapped instance, shared as the same object by storyListUseCase and
     * progressUseCase.
     */
    public final CacheUseCase cacheUseCase;
    public final Provider downloadUseCase;
    public final Provider storyListUseCase;
    public final Provider storyDetailUseCase;
    public final Provider mediaUseCase;
    public final Provider userUseCase;
    public final Provider logUseCase;
    public final Provider progressUseCase;
    public final Provider clockProvider;
    public final Provider syncUseCase;
    public final Provider adUseCase;
    public final Provider historyUseCase;
    public final Provider searchUseCase;
    public final Provider cleanupUseCase;
    public final Provider readerUseCase;
    public final Provider<ContentDataSource> clipsPagerUseCase;
    public final Provider configUseCase;
    public final Provider flagUseCase;
    public final Provider shareHelper;
    public final Provider<Dependency> pagerProvider;
    public final Provider analyticsUseCase;
    public final Provider sessionTracker;
    public final Provider eventUseCase;

    public ScopeComponent(
        StorytellerAppComponent parent,
        ClipsModule module,
        ContainerKey containerKey
    ) {
        // parent and containerKey are assigned first because later steps read them. Every final field
        // must be assigned exactly once in this constructor. The compiler rejects a read of one,
        // by simple name or through this, before its assignment, and that rule enforces the build
        // order below.
        this.parent = parent;
        this.containerKey = containerKey;

        // Takes only parent providers, so it depends on nothing built in this constructor and can
        // come first.
        this.clipRemoteSource = DoubleCheck.provider(new ClipsFactory(
            parent.clipsAuthorizedApiProvider,
            parent.clipsApiAdapter,
            parent.userAttributesUseCaseProvider,
            parent.storageRepositoryProvider,
            parent.settingsStoreProvider
        ));

        // MergeClipsWithAdsUseCaseFactory.INSTANCE takes no inputs. The DoubleCheck still makes every get() on
        // clipPolicy return one shared policy object for this component.
        this.clipPolicy = DoubleCheck.provider(MergeClipsWithAdsUseCaseFactory.INSTANCE);
        this.clipMapper = DoubleCheck.provider(new AdSlotInserterFactory(parent.settingsStoreProvider));

        this.clipFetcher = DoubleCheck.provider(new ClipSortOrderFactory(parent.storyRepositoryProvider));
        // Kept only in a local variable. clipRepository is its sole holder, so nothing else in
        // this component can receive this provider through a field.
        final Provider clipsUseCaseProvider = DoubleCheck.provider(GetSortedClipsForFirstPageUseCase_Factory.INSTANCE);

        // Combines the module with the policy, mapper and fetcher built just above, plus parent
        // providers, so it must follow them. clipDataSource, clipStore and clipFilter all read
        // this same cached repository.
        this.clipRepository = DoubleCheck.provider(new ClipRepositoryFactory(module, clipPolicy,
            clipMapper,
            parent.storyIdProvider,
            parent.storyMapperProvider,
            parent.mainScopeProvider,
            clipFetcher,
            clipsUseCaseProvider));

        // The same provider object is stored in commonStateProvider and passed to
        // ClipsServiceFactory. As a result, the data source, clipDelegate, feedUseCase and
        // clipsPagerUseCase all share one cached common state.
        this.commonStateProvider = DoubleCheck.provider(DefaultUiHelperFactoryHolder.Factory);

        // Central clip data source, joining the remote source and clipRepository with ads,
        // platform, IO dispatcher and story providers from the parent. About twenty providers below take
        // clipDataSource. However many get() calls are made on it, by whichever dependent, the
        // source is built once on the first call and that object is returned after.
        this.clipDataSource = DoubleCheck.provider(new ClipsServiceFactory(
            clipRemoteSource,
            clipRepository,
            parent.sharedPrefsProvider,
            parent.adsSdkProvider,
            parent.platformProvider,
            commonStateProvider,
            parent.ioDispatcherProvider,
            parent.imageProviderHelperProvider,
            parent.contextFactory,
            parent.storyRepositoryProvider
        ));

        this.clipCache = DoubleCheck.provider(new FetchClipsUseCaseFactory(clipDataSource));

        this.storyPolicy = DoubleCheck.provider(OrderClipsUseCaseFactory.INSTANCE);

        this.clipMapping = DoubleCheck.provider(new SelectClipUseCaseFactory(clipDataSource));

        // dataSourceProvider is a further cached wrapper over clipDataSource, and only clipStore
        // receives it. clipStore also takes clipMapping and clipCache, so it has to come after
        // both.
        final Provider dataSourceProvider = DoubleCheck.provider(new SelectClipByExternalIdUseCaseFactory(clipDataSource));
        this.clipStore = DoubleCheck.provider(new ClipSelectionServiceFactory(
            parent.platformProvider,
            clipRepository,
            clipMapping,
            dataSourceProvider,
            clipCache,
            parent.storyRepositoryProvider
        ));

        // Wraps the parent's pager state for clips. clipDelegate and clipsPagerUseCase share this
        // one cached provider.
        this.clipPagerState = DoubleCheck.provider(new ClipPagerStateFactory(parent.pagerDelegateProvider));

        this.pagerEvents = DoubleCheck.provider(ClipPagerEventHandlingImpl_Factory.create());
        // The ClipEventHandlingImpl provider is created inline and never stored, so clipDelegate
        // is the only holder of that cached handler. pagerEvents, by contrast, is kept in a field.
        this.clipDelegate = DoubleCheck.provider(ClipDelegateController_Factory.create(
            commonStateProvider,
            clipPagerState,
            pagerEvents,
            DoubleCheck.provider(ClipEventHandlingImpl_Factory.create()),
            parent.mainScopeProvider
        ));

        // Unlike the handlers just below, the filter reads clipRepository and clipMapping rather
        // than clipDataSource.
        this.clipFilter = DoubleCheck.provider(new SelectNextClipUseCaseFactory(clipRepository, clipMapping));

        this.clipUpdater = DoubleCheck.provider(new ClipUpdaterFactory(clipDataSource));

        clipRemover = DoubleCheck.provider(new ClipsRepositoryBinderFactory(clipDataSource));

        this.clipLoader = DoubleCheck.provider(new ClipLoaderFactory(clipDataSource));

        // Built only from parent providers, and it must be assigned before clipsController reads
        // it.
        this.interactionTracker = DoubleCheck.provider(new MarkClipsViewedUseCaseFactory(
            parent.platformProvider,
            parent.storyRepositoryProvider
        ));

        this.clipObserver = DoubleCheck.provider(new ClipObserverFactory(clipDataSource));

        // Constructed directly, not through a DoubleCheck, and passed to the controller as this
        // one object.
        this.clipSorter = new ClipsRepositoryAccessorFactory(clipDataSource);
        this.clipReporter = DoubleCheck.provider(new ClipReporterFactory(clipDataSource));

        // The clips controller takes sixteen inputs and is the main consumer of the clip graph
        // above. Every field it reads must already be assigned, which pins it after clipReporter.
        // Creating this provider does not create the controller; that happens on its first get().
        this.clipsController = DoubleCheck.provider(StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory.create(
            clipCache,
            storyPolicy,
            clipStore,
            clipDelegate,
            clipFilter,
            parent.mainScopeProvider,
            clipUpdater,
            clipRemover,
            clipLoader,
            parent.storyRepositoryProvider,
            interactionTracker,
            clipObserver,
            parent.loadingManagerProvider,
            parent.screenEventTrackerProvider,
            this.clipSorter,
            clipReporter
        ));

        // Scoped providers that are built here but not kept by this component
        DoubleCheck.provider(new AdLoaderFactory(this.clipDataSource));
        DoubleCheck.provider(new ClipCleanerFactory(this.clipDataSource));
        DoubleCheck.provider(new AdPolicyFactory(this.clipDataSource));
        DoubleCheck.provider(new ClipPreloaderFactory(this.clipDataSource));
        DoubleCheck.provider(new ClipQualityHandlerFactory(this.clipDataSource));
        DoubleCheck.provider(new ClipCaptionHandlerFactory(this.clipDataSource));
        DoubleCheck.provider(new ClipStateMapperFactory(this.clipDataSource));

        DoubleCheck.provider(new ClipBookmarkHandlerFactory(this.clipDataSource));
        DoubleCheck.provider(new ClipDownloadHandlerFactory(this.clipDataSource));
        DoubleCheck.provider(new ClipDurationPolicyFactory(this.clipDataSource));

        DoubleCheck.provider(new ClipRetryHandlerFactory(this.clipDataSource));
        DoubleCheck.provider(new ClipVisibilityTrackerFactory(this.clipDataSource));

        DoubleCheck.provider(new ClipIndexTrackerFactory(this.clipDataSource));
        DoubleCheck.provider(new ClipShareHandlerFactory(this.clipDataSource));

        // Combines the parent's IO dispatcher and platform providers and stays unwrapped. clipPlayback is
        // the only provider here that takes it.
        clipSelection = new ParseClipSubtitleFromFileUseCaseFactory(
            parent.ioDispatcherProvider,
            parent.platformProvider
        );

        // Needs both the shared data source and clipSelection, so it cannot move above the
        // assignment of clipSelection.
        this.clipPlayback = DoubleCheck.provider(new LoadClipSubtitlesUseCaseFactory(clipDataSource, clipSelection));

        DoubleCheck.provider(new ClipProgressFactory(this.clipDataSource));
        DoubleCheck.provider(new ClipSeenStateFactory(this.clipDataSource));
        DoubleCheck.provider(new ClipHistoryFactory(this.clipDataSource));
        DoubleCheck.provider(new ClipPositionFactory(this.clipDataSource));

        DoubleCheck.provider(new ClipSubtitleFactory(this.clipDataSource));
        DoubleCheck.provider(new ClipCategoryFactory(this.clipDataSource));

        // storyStore and the story providers below form a second graph, independent of
        // clipDataSource. They meet the clip side again in feedUseCase, which also takes
        // commonStateProvider.
        this.storyStore = DoubleCheck.provider(StoriesUserRepositoryFactory.INSTANCE);
        this.storyRemote = DoubleCheck.provider(new StoryFactory(
            parent.apiClientProvider,
            parent.searchApiProvider
        ));

        // storyLocal and storyRepository take the same two parent providers but use different
        // factories. Each has its own DoubleCheck and caches its own result.
        this.storyLocal = DoubleCheck.provider(new StoriesRemoteFactory(
            parent.apiClientProvider,
            parent.storageRepositoryProvider
        ));

        this.storyRepository = DoubleCheck.provider(new StoriesSourceFactory(
            parent.apiClientProvider,
            parent.storageRepositoryProvider
        ));

        // Builds an AnalyticsEventLogger from the parent's storage, dispatcher, session, settings
        // and config providers. dataBridge takes it, so it must be assigned before dataBridge.
        this.analyticsTracker = DoubleCheck.provider(new AnalyticsEventLogger(
            parent.storageRepositoryProvider,
            parent.analyticsDispatcherProvider,
            parent.analyticsSessionProvider,
            parent.settingsStoreProvider,
            parent.configApiProvider
        ));

        // Hands back containerKey on every get(). dataBridge, trackingUseCase, shareHelper,
        // sessionTracker and the other analytics providers all receive the key through it.
        this.containerKeyFactory = InstanceFactory.create(containerKey);

        // Joins the parent's ads, platform, network, cache, fallback cache and settings providers
        // with this component's analytics and key. Many use cases below take only this bridge, for example
        // storyUseCase, clipUseCase, sessionUseCase and mediaUseCase, so they all share one cached
        // bridge.
        this.dataBridge = DoubleCheck.provider(new DataBridge(
            parent.adsSdkProvider,
            parent.platformProvider,
            parent.pagerDelegateProvider,
            parent.httpClientProvider,
            parent.settingsStoreProvider,
            parent.storyCacheProvider,
            parent.fallbackCacheFactoryProvider,
            this.analyticsTracker,
            this.containerKeyFactory
        ));

        this.storyUseCase = DoubleCheck.provider(new StoryDataUseCaseFactory(this.dataBridge));

        this.clipUseCase = DoubleCheck.provider(new StoryDataQueryUseCaseFactory(this.dataBridge));

          // The feed draws on both sides: the story sources and the story and clip use cases, plus
          // commonStateProvider from the clip graph.
          this.feedUseCase = DoubleCheck.provider(new StoriesServiceFactory(
              parent.platformProvider,
              this.storyStore,
              parent.storyRepositoryProvider,
              this.commonStateProvider,
              this.storyRemote,
              this.storyLocal,
              this.storyRepository,
              parent.settingsStoreProvider,
              parent.userAttributesUseCaseProvider,
              parent.storageRepositoryProvider,
              this.storyUseCase,
              this.clipUseCase
          ));

          this.uiProvider = DoubleCheck.provider(UiProvider.INSTANCE);

          // likeAction and shareAction are plain objects passed straight into reactionUseCase.
          // reactionUseCase is later shared by dataRepository and adUseCase.
          this.likeAction = new LikeAction(parent.analyticsDispatcherProvider);
          this.shareAction = new ShareAction(parent.storyRepositoryProvider);
          this.reactionUseCase = DoubleCheck.provider(new ReactionUseCase(
              this.likeAction,
              parent.platformProvider,
              this.shareAction
          ));

          this.settingsUseCase = DoubleCheck.provider(SettingsUseCase.INSTANCE);

          this.storageUseCase = DoubleCheck.provider(StorageUseCase.INSTANCE);

          // viewAction is a plain object that only commentUseCase receives. trackingUseCase is
          // kept in a field and then wrapped at the next step.
          this.viewAction = new ViewAction(parent.storyRepositoryProvider);
          this.trackingUseCase = new TrackingUseCase(
              this.containerKeyFactory,
              parent.storageRepositoryProvider,
              parent.analyticsDispatcherProvider,
              parent.analyticsSessionProvider
          );
          // Dependents take trackingProvider, not trackingUseCase. commentUseCase, followUseCase
          // and eventUseCase therefore share the single object it caches on its first get().
          this.trackingProvider = DoubleCheck.provider(trackingUseCase);

          this.commentUseCase = DoubleCheck.provider(new CommentUseCase(
              this.viewAction,
              this.trackingProvider
          ));

          // Only followUseCase receives this provider.
          this.likeStateUseCase = DoubleCheck.provider(new LikeStateUseCase(parent.storyRepositoryProvider));

          this.followUseCase = DoubleCheck.provider(new FollowUseCase(
              this.likeStateUseCase,
              this.trackingProvider
          ));

          // dataRepository holds a StoryRepositoryImpl built from the reaction, settings, storage,
          // comment and follow providers above, plus the parent's delegate, dispatcher, pager,
          // platform and logger providers. Nine use cases below read it, from syncRepository to
          // flagUseCase, so it must stay above all of them.
          this.dataRepository = DoubleCheck.provider(new StoryRepositoryImpl(
              parent.loadingManagerProvider,
              reactionUseCase,
              this.settingsUseCase,
              this.storageUseCase,
              commentUseCase,
              followUseCase,
              parent.priorityTaskManagerProvider,
              parent.pagerDelegateProvider,
              parent.platformProvider,
              parent.platformProvider
          ));

          // Wraps the cached dataRepository. clipsPagerUseCase and eventUseCase both take this
          // provider.
          this.syncRepository = DoubleCheck.provider(new SyncRepositoryImpl(
              this.dataRepository
          ));

          this.prefsRepository = DoubleCheck.provider(PrefsRepository.INSTANCE);

          this.sessionUseCase = DoubleCheck.provider(new SessionUseCase(this.dataBridge));

          this.userIdProvider = DoubleCheck.provider(UserIdProvider.INSTANCE);

          // Needs dataBridge, dataRepository and userIdProvider.
          this.profileUseCase = DoubleCheck.provider(new ProfileUseCase(
              this.dataBridge,
              this.dataRepository,
              parent.settingsStoreProvider,
              this.userIdProvider
          ));

          this.bookmarkUseCase = DoubleCheck.provider(new BookmarkUseCase(this.dataBridge));

          this.cacheUseCase = new CacheUseCase(parent.storyCacheProvider);

          this.downloadUseCase = DoubleCheck.provider(new DownloadUseCase(this.dataBridge));

          // Gathers the session, profile, bookmark, cache and download use cases with
          // prefsRepository, and every one must be assigned above this line. readerUseCase and
          // clipsPagerUseCase both take the result.
          this.storyListUseCase = DoubleCheck.provider(new StoryListUseCase(
              parent.settingsStoreProvider,
              this.prefsRepository,
              this.sessionUseCase,
              this.profileUseCase,
              this.bookmarkUseCase,
              this.cacheUseCase,
              this.downloadUseCase
          ));

          this.storyDetailUseCase = DoubleCheck.provider(new StoryDetailUseCase(this.dataBridge));

          this.mediaUseCase = DoubleCheck.provider(new MediaUseCase(this.dataBridge));

          this.userUseCase = DoubleCheck.provider(new UserUseCase(this.dataBridge));

          this.logUseCase = DoubleCheck.provider(new LogUseCase(this.dataBridge));

          // Uses the detail, media, user and log use cases where storyListUseCase uses session,
          // profile, bookmark and download. Both share prefsRepository and the same cacheUseCase
          // object.
          this.progressUseCase = DoubleCheck.provider(new ProgressUseCase(
              parent.settingsStoreProvider,
              this.prefsRepository,
              this.storyDetailUseCase,
              this.mediaUseCase,
              this.userUseCase,
              this.cacheUseCase,
              this.logUseCase
          ));

          // The clock is cached like the others and passed to syncUseCase.
          this.clockProvider = DoubleCheck.provider(ClockProvider.INSTANCE);
          this.syncUseCase = DoubleCheck.provider(new SyncUseCase(
              this.dataRepository,
              this.clockProvider
          ));

          // Reuses reactionUseCase, the same cached provider that dataRepository holds.
          // historyUseCase then takes adUseCase, so the order here is fixed.
          this.adUseCase = DoubleCheck.provider(new AdUseCase(reactionUseCase));
          
          this.historyUseCase = DoubleCheck.provider(new HistoryUseCase(
              this.dataRepository,
              this.adUseCase
          ));
          
          this.searchUseCase = DoubleCheck.provider(new SearchUseCase(
              this.dataRepository,
              this.dataBridge
          ));
          
          this.cleanupUseCase = DoubleCheck.provider(new CleanupUseCase(
              this.dataRepository
          ));
          
          // Built only from the two reading use cases assembled above.
          this.readerUseCase = DoubleCheck.provider(new ReaderUseCaseImpl(
              this.storyListUseCase,
              this.progressUseCase
          ));

          // Takes twenty inputs spanning both graphs, so it sits after every provider it names. It
          // holds the clip pager state, the feed, the repositories and nearly every data use case,
          // and eventUseCase below takes it as well.
          this.clipsPagerUseCase = DoubleCheck.provider(new ContentDataSourceFactory(
              this.commonStateProvider,
              this.clipPagerState,
              parent.storyRepositoryProvider,
              parent.platformProvider,
              this.feedUseCase,
              this.uiProvider,
              this.dataRepository,
              this.syncRepository,
              this.storyListUseCase,
              this.progressUseCase,
              this.syncUseCase,
              this.historyUseCase,
              this.mediaUseCase,
              this.profileUseCase,
              this.searchUseCase,
              parent.settingsStoreProvider,
              this.userIdProvider,
              this.cleanupUseCase,
              this.readerUseCase,
              this.dataBridge
          ));

          // configUseCase and flagUseCase both read dataRepository. shareHelper takes flagUseCase,
          // so it must follow it.
          this.configUseCase = DoubleCheck.provider(new ConfigUseCase(
              this.dataBridge,
              this.dataRepository
          ));

          this.flagUseCase = DoubleCheck.provider(new FlagUseCase(
              parent.settingsStoreProvider,
              this.dataRepository
          ));

          // Combines the parent's app context and platform providers with flagUseCase and this
          // component's key.
          this.shareHelper = DoubleCheck.provider(new ShareHelperFactory(
              parent.contextFactory,
              parent.platformProvider,
              this.flagUseCase,
              this.containerKeyFactory
          ));

        // Built from PagerFactory.INSTANCE alone, with no inputs from this component.
        this.pagerProvider = DoubleCheck.provider(PagerFactory.INSTANCE);

        DoubleCheck.provider(new ClipPrefetchFactory(this.clipDataSource));
        DoubleCheck.provider(new StoryViewUseCase(parent.storyIdProvider));

        // Uses the same three parent providers as trackingUseCase, without the ContainerKey.
        this.analyticsUseCase = DoubleCheck.provider(new AnalyticsUseCase(
            parent.storageRepositoryProvider,
            parent.analyticsDispatcherProvider,
            parent.analyticsSessionProvider
        ));

        DoubleCheck.provider(new AnalyticsTrackerFactory(
            this.containerKeyFactory,
            parent.storageRepositoryProvider,
            parent.analyticsDispatcherProvider,
            parent.analyticsSessionProvider
        ));

          // Takes the same four inputs as trackingUseCase but has its own cache, so it holds a
          // separate object. eventUseCase receives it.
          this.sessionTracker = DoubleCheck.provider(new SessionTracker(
              this.containerKeyFactory,
              parent.storageRepositoryProvider,
              parent.analyticsDispatcherProvider,
              parent.analyticsSessionProvider
          ));
          
          // A local plain object, and eventUseCase is its only holder.
          final ActionLogUseCase actionLogUseCase = new ActionLogUseCase(parent.storyRepositoryProvider);

          // The last provider kept in a field. It reads syncRepository, trackingProvider,
          // sessionTracker and clipsPagerUseCase, so it must follow all of them; its remaining
          // inputs come from the parent.
          this.eventUseCase = DoubleCheck.provider(new EventUseCase(
              this.syncRepository,
              this.trackingProvider,
              this.sessionTracker,
              clipsPagerUseCase,
              parent.contextFactory,
              parent.platformProvider,
              parent.settingsStoreProvider,
              parent.subtitleUseCaseProvider,
              actionLogUseCase
          ));

        DoubleCheck.provider(PagerDelegatesFactory.INSTANCE);
          
          DoubleCheck.provider(new AnalyticsBatcher(
              this.containerKeyFactory,
              parent.storageRepositoryProvider,
              parent.analyticsDispatcherProvider,
              parent.analyticsSessionProvider
          ));
      }

    /**
     * Builds a new SettingsThemeGetUseCase on every call instead of caching one. Each call also
     * calls get() on the parent's settingsStoreProvider and casts the result to
     * SettingsRepository, so a result of any other type would throw ClassCastException here.
     */
    public final SettingsThemeGetUseCase settingsThemeGetUseCase() {
        return new SettingsThemeGetUseCase(
                (SettingsRepository) parent.settingsStoreProvider.get()
        );
    }
}
