/*
 * Builds the app-wide object graph from Dagger runtime helpers. Each dependency is a provider
 * field, and most are wrapped in DoubleCheck.provider, so the first get() builds the object and
 * later calls return that same object for the life of this component. Kotlin runs these property
 * initializers from top to bottom, so a provider may only take providers declared above it; a
 * provider declared further down would still be null when passed. Feature code reaches the graph
 * through Holder objects that wrap Dependencies bundles of providers. The companion and member
 * create methods build clip, subtitle, card and action objects by hand from the cached providers,
 * and they return new instances on every call.
 */
package com.torsano.ui.di

import android.content.Context
import com.torsano.cliprefactoring.data.cache.ClipCacheFactory
import com.torsano.cliprefactoring.data.datasource.clip.ClipLocalDataSourceFactory
import com.torsano.cliprefactoring.data.datasource.clip.ClipRemoteDataSource
import com.torsano.cliprefactoring.data.datasource.clip.ClipRemoteDataSourceFactory
import com.torsano.cliprefactoring.data.datasource.subtitle.SubtitleLocalDataSource
import com.torsano.cliprefactoring.data.datasource.subtitle.SubtitleRemoteDataSource
import com.torsano.cliprefactoring.data.remote.api.ClipApiService
import com.torsano.cliprefactoring.data.remote.api.SubtitleApiService
import com.torsano.cliprefactoring.data.repository.ClipViewedRepository as ClipRepository
import com.torsano.cliprefactoring.data.repository.ClipRepositoryFactory
import com.torsano.cliprefactoring.data.repository.SubtitleRepository
import com.torsano.cliprefactoring.domain.providers.ClipDomainProviderFactory
import com.torsano.cliprefactoring.domain.usecase.clip.DeleteClipUseCaseFactory
import com.torsano.cliprefactoring.domain.usecase.clip.RecordClipViewUseCaseFactory
import com.torsano.cliprefactoring.domain.usecase.clip.HasClipDescriptionUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.HasClipDescriptionUseCaseFactory
import com.torsano.cliprefactoring.domain.usecase.clip.SaveClipUseCaseFactory
import com.torsano.cliprefactoring.domain.usecase.subtitle.SubtitleFetcherFactory
import com.torsano.cliprefactoring.domain.usecase.subtitle.SubtitleParserFactory
import com.torsano.cliprefactoring.presentation.ClipAnalyticsFactory
import com.torsano.cliprefactoring.presentation.clip.utils.ClipUtilsFactory
import com.torsano.data.SharedPrefsFactory
import com.torsano.data.ads.AdsSdkFactory
import com.torsano.data.ads.AdsServiceFactory
import com.torsano.data.ads.AnalyticsReporterFactory
import com.torsano.data.clips.ClipDtoMapperFactory
import com.torsano.data.download.DownloadManagerFactory
import com.torsano.data.interactions.InteractionsRepositoryFactory
import com.torsano.data.interactions.InteractionsSourceFactory
import com.torsano.data.interactions.daemons.InteractionDaemonFactory
import com.torsano.data.platform.LoggingServiceFactory
import com.torsano.data.preloading.ImagePreloader
import com.torsano.data.preloading.ImagePreloaderFactory
import com.torsano.data.preloading.PreloadListener
import com.torsano.data.preloading.VideoPreloaderFactory
import com.torsano.data.settings.SettingsSourceFactory
import com.torsano.data.settings.SettingsStoreFactory
import com.torsano.data.storage.LocalStorage
import com.torsano.data.storage.LocalStorageFactory
import com.torsano.data.storage.ReadStatusService
import com.torsano.data.storage.StorageRepositoryFactory
import com.torsano.data.stories.FeedRepositoryFactory
import com.torsano.data.stories.StoryCacheFactory
import com.torsano.data.stories.InMemoryClipLikeServiceFactory
import com.torsano.data.stories.InMemoryClipShareServiceFactory
import com.torsano.data.stories.StatusRepository
import com.torsano.data.stories.InMemoryStatusRepositoryFactory
import com.torsano.device.userattibutes.UserAttributesFactory
import com.torsano.device.userattibutes.UserAttributesSourceFactory
import com.torsano.domain.ads.ports.DefaultAdPortFactory
import com.torsano.domain.ads.ports.AdsPort
import com.torsano.domain.audio.AudioControllerFactory
import com.torsano.domain.audio.AudioEngineFactory
import com.torsano.domain.audio.AudioFocusFactory
import com.torsano.domain.audio.AudioPlayerFactory
import com.torsano.domain.repositories.DomainRepositoryFactory
import com.torsano.domain.usecases.analytics.AnalyticsEventFactory
import com.torsano.domain.usecases.analytics.AnalyticsSessionFactory
import com.torsano.domain.usecases.analytics.AnalyticsStateFactory
import com.torsano.domain.usecases.analytics.AnalyticsTrackerFactory
import com.torsano.domain.usecases.analytics.BookmarkAnalyticsFactory
import com.torsano.domain.usecases.attributes.StorytellerUserAttributesFactory
import com.torsano.domain.usecases.card.CardInteractionsHandlerFactory
import com.torsano.domain.usecases.card.CardInteractionsSyncUseCaseFactory
import com.torsano.domain.usecases.clip.ClipUseCaseFactory
import com.torsano.domain.usecases.interactions.InteractionsHandlerUseCaseFactory
import com.torsano.domain.usecases.interactions.InteractionsUseCaseFactory
import com.torsano.domain.usecases.interactions.SyncReadStatusUseCaseFactory
import com.torsano.domain.usecases.settings.SettingsUseCaseFactory
import com.torsano.domain.usecases.subtitle.SubtitleUseCaseFactory
import com.torsano.remote.api.interceptors.ApiInterceptorFactory
import com.torsano.remote.card.CardDataSource
import com.torsano.remote.card.CardDataSourceFactory
import com.torsano.remote.card.CardMapperFactory
import com.torsano.remote.card.CardRemoteDataSource
import com.torsano.remote.card.CardRemoteDataSourceFactory
import com.torsano.remote.card.CardRemoteService
import com.torsano.remote.card.CardRemoteServiceFactory
import com.torsano.remote.search.SearchApiFactory
import com.torsano.remote.search.SearchRepositoryFactory
import com.torsano.ui.bottomsheet.BottomSheetFactory
import com.torsano.ui.common.AppContextFactory
import com.torsano.ui.common.AppContextHolder
import com.torsano.ui.common.PreloadingFactory
import com.torsano.ui.compose.components.cards.ActionManager
import com.torsano.ui.compose.components.cards.ActionManager_Factory
import com.torsano.ui.compose.components.cards.CardAudioFocusManager_Factory
import com.torsano.ui.compose.components.cards.CardAudioSessionManager_Factory
import com.torsano.ui.compose.viewmodel.StorytellerTileAnimationController_Factory
import com.torsano.ui.customviews.CustomViewsFactory
import com.torsano.ui.debugtools.DebugToolsControllerFactory
import com.torsano.ui.di.compose.clips.ClipApiServiceFactory
import com.torsano.ui.di.modules.AdsApiModuleFactory
import com.torsano.ui.di.modules.AnalyticsDispatcherModuleFactory
import com.torsano.ui.di.modules.ApiClientModuleFactory
import com.torsano.ui.di.modules.ApiServiceConfigModuleFactory
import com.torsano.ui.di.modules.CacheDataSourceModuleFactory
import com.torsano.ui.di.modules.AppInfoModuleFactory
import com.torsano.ui.di.modules.AppInfoSourceModuleFactory
import com.torsano.ui.di.modules.HttpDataSourceModuleFactory
import com.torsano.ui.di.modules.ClipsAuthorizedApiModuleFactory
import com.torsano.ui.di.modules.AudioSessionModuleFactory
import com.torsano.ui.di.modules.CardApiModuleFactory
import com.torsano.ui.di.modules.CardAudioFocusModuleFactory
import com.torsano.ui.di.modules.ConfigApiModuleFactory
import com.torsano.ui.di.modules.MediaCacheModuleFactory
import com.torsano.ui.di.modules.DeviceInfoModuleFactory
import com.torsano.ui.di.modules.PriorityTaskManagerModuleFactory
import com.torsano.ui.di.modules.EventGatewayModuleFactory
import com.torsano.ui.di.modules.FeedApiModuleFactory
import com.torsano.ui.di.modules.FeedModuleFactory
import com.torsano.ui.di.modules.IoDispatcherModuleFactory
import com.torsano.ui.di.modules.IoScopeModuleFactory
import com.torsano.ui.di.modules.PlayerModuleFactory
import com.torsano.ui.di.modules.PlayerSourceModuleFactory
import com.torsano.ui.di.modules.ImageLoaderModuleFactory
import com.torsano.ui.di.modules.RetrofitModuleFactory
import com.torsano.ui.di.modules.MainScopeModuleFactory
import com.torsano.ui.di.modules.SessionHolderModuleFactory
import com.torsano.ui.di.modules.JsonModuleFactory
import com.torsano.ui.di.modules.ImageProviderHelperModuleFactory
import com.torsano.ui.di.modules.SubscriptionGatewayModuleFactory
import com.torsano.ui.di.modules.SubscriptionSourceModuleFactory
import com.torsano.ui.di.modules.FallbackCacheDataSourceModuleFactory
import com.torsano.ui.di.modules.TokenRefreshModuleFactory
import com.torsano.ui.list.StorytellerSearchDelegate_Factory
import com.torsano.ui.list.clips.StorytellerClipsControllerManager_Factory
import com.torsano.ui.onboarding.ViewModelDependencies
import com.torsano.ui.onboarding.ViewModelDependenciesHolder
import com.torsano.ui.pager.PagerControllerDependencies
import com.torsano.ui.pager.PagerControllerDependenciesHolder
import com.torsano.ui.pager.PagerCoordinatorDependencies
import com.torsano.ui.pager.PagerCoordinatorDependenciesHolder
import com.torsano.ui.pager.PagerFactory
import com.torsano.ui.pager.delegates.PagerDelegateFactory
import com.torsano.ui.pager.pages.PageCoordinatorDependencies
import com.torsano.ui.pager.pages.PageCoordinatorDependenciesHolder
import com.torsano.ui.pager.pages.PageLinkControllerDependencies
import com.torsano.ui.pager.pages.PageLinkControllerDependenciesHolder
import com.torsano.ui.pager.pages.PageLoaderDependencies
import com.torsano.ui.pager.pages.PageLoaderDependenciesHolder
import com.torsano.ui.pager.pages.PageRouterDependencies
import com.torsano.ui.pager.pages.PageRouterDependenciesHolder
import com.torsano.ui.pager.pages.PageStateControllerDependencies
import com.torsano.ui.pager.pages.PageStateControllerDependenciesHolder
import com.torsano.ui.pager.screenevents.ScreenEventsFactory
import com.torsano.ui.pager.screenevents.ScreenEventsHandlerFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import dagger.internal.Preconditions
import retrofit2.Retrofit

/**
 * adModules is used only by repositoryProvider and is not kept as a property. appContext is kept
 * as a public property because the companion factory methods read it from the component they are
 * given.
 */
class StorytellerAppComponent(
    adModules: AdsPort,
    val appContext: Context,
) : ComponentScope {

    val ownComponent: StorytellerAppComponent = this

    @JvmField val platformProvider = DoubleCheck.provider(LoggingServiceFactory.INSTANCE)

    /**
     * InjectorBridge receives this while the component is still being built. Only ownComponent and
     * platformProvider are set at this point, so any property declared further down is still null
     * if the bridge reads it during its own construction.
     */
    val injectorBridge = InjectorBridge(this)

    @JvmField val imageProviderHelperProvider = DoubleCheck.provider(ImageProviderHelperModuleFactory.INSTANCE)

    /**
     * The main scope is built from the cached image provider helper, so both resolve to single
     * instances. The main scope then also feeds repositoryProvider and
     * screenEventsHandlerProvider.
     */
    @JvmField val mainScopeProvider = DoubleCheck.provider(MainScopeModuleFactory(imageProviderHelperProvider))

    /**
     * This is the only place adModules is consumed. Through injectorBridge, the repository
     * provider can reach back into this component. clipsControllerProvider takes it further down.
     */
    @JvmField val repositoryProvider = DoubleCheck.provider(RepositoryProviderFactory(adModules,
            platformProvider, injectorBridge, mainScopeProvider))

    val screenEventsProvider = DoubleCheck.provider(ScreenEventsFactory.INSTANCE)

    val screenEventsHandlerProvider = DoubleCheck.provider(ScreenEventsHandlerFactory(mainScopeProvider))

    /**
     * contextFactory turns the constructor Context into a provider whose get() always returns that
     * same object, so it needs no DoubleCheck. Every context-dependent factory below takes this
     * provider rather than appContext.
     */
    @JvmField val contextFactory = InstanceFactory.create(appContext)

    val mediaCacheProvider = DoubleCheck.provider(MediaCacheModuleFactory(contextFactory))

    val httpFactoryProvider = DoubleCheck.provider(HttpDataSourceModuleFactory(contextFactory))

    @JvmField val priorityTaskManagerProvider = DoubleCheck.provider(PriorityTaskManagerModuleFactory.INSTANCE)

    /**
     * The API service config provider is built inline and never stored as a field, so only
     * cacheFactoryProvider can reach it. It is still cached, and it combines the HTTP data source
     * factory and priority task manager singletons.
     */
    val cacheFactoryProvider = DoubleCheck.provider(CacheDataSourceModuleFactory(mediaCacheProvider,
            DoubleCheck.provider(ApiServiceConfigModuleFactory(httpFactoryProvider, priorityTaskManagerProvider))))

    @JvmField val fallbackCacheFactoryProvider = DoubleCheck.provider(FallbackCacheDataSourceModuleFactory(mediaCacheProvider, httpFactoryProvider))

    @JvmField val ioDispatcherProvider = DoubleCheck.provider(IoDispatcherModuleFactory.INSTANCE)

    /**
     * The IO scope is built from the cached IO dispatcher provider, so the first get() on
     * ioScopeProvider also resolves the dispatcher.
     */
    val ioScopeProvider = DoubleCheck.provider(IoScopeModuleFactory(ioDispatcherProvider))

    val jsonProvider = DoubleCheck.provider(JsonModuleFactory.INSTANCE)

    /**
     * storageManager is kept as a bare factory so that it can be handed to DoubleCheck.provider
     * more than once below. Each of those wrappers caches its own instance:
     * storageFactoryProvider, storageManagerProvider and localStorageProvider each build their
     * object on their own first get().
     */
    val storageManager = LocalStorageFactory(contextFactory, jsonProvider)

    val storageFactoryProvider: Provider<ReadStatusService> = DoubleCheck.provider(storageManager)

    @JvmField val storyIdProvider = DoubleCheck.provider(InMemoryClipLikeServiceFactory.INSTANCE)

    @JvmField val storyMapperProvider = DoubleCheck.provider(InMemoryClipShareServiceFactory.INSTANCE)

    /**
     * The story repository combines the storage object cached by storageFactoryProvider with the
     * story id and mapper singletons. Navigation, preloading, the interaction use cases and the
     * screen event tracker all share it.
     */
    @JvmField val storyRepositoryProvider: Provider<StatusRepository> = DoubleCheck.provider(InMemoryStatusRepositoryFactory(storageFactoryProvider,
            storyIdProvider, storyMapperProvider))

    /**
     * The first get() here cascades through seven providers: the cache data source factory, the
     * fallback cache data source factory, the HTTP data source factory, the IO scope (and therefore
     * the IO dispatcher), platform, priority task manager and story repository. Each of those is
     * built once and then reused.
     */
    val preloadManagerProvider: Provider<PreloadListener> = DoubleCheck.provider(VideoPreloaderFactory(cacheFactoryProvider,
            fallbackCacheFactoryProvider, httpFactoryProvider, ioScopeProvider, platformProvider,
            priorityTaskManagerProvider, storyRepositoryProvider))

    /**
     * The cached custom views object is shared by the onboarding bundle and by every page bundle
     * below, so they all see one instance.
     */
    val customViewsProvider = DoubleCheck.provider(CustomViewsFactory(contextFactory, platformProvider,
            preloadManagerProvider, priorityTaskManagerProvider, fallbackCacheFactoryProvider, ioScopeProvider))

    val storageManagerProvider: Provider<LocalStorage> = DoubleCheck.provider(storageManager)

    /**
     * Dependencies bundles carry providers, not built objects, so nothing inside them is created
     * until the consumer calls get(). Wrapping the Holder in InstanceFactory lets it be injected
     * like any other provider, always returning this one holder.
     */
    val onboardingFactory = InstanceFactory.create(ViewModelDependenciesHolder(ViewModelDependencies(
        screenEventsProvider, screenEventsHandlerProvider, customViewsProvider, storageManagerProvider)))

    val pagerProvider = DoubleCheck.provider(PagerFactory.INSTANCE)

    /**
     * Only the subscription source is cached. The gateway factory itself is passed unwrapped to
     * imageLoaderProvider and httpClientProvider, so no DoubleCheck sits around the
     * gateway here.
     */
    val subscriptionGateway = SubscriptionGatewayModuleFactory(DoubleCheck.provider(SubscriptionSourceModuleFactory(contextFactory)))

    val eventGatewayProvider = DoubleCheck.provider(EventGatewayModuleFactory(contextFactory))

    /**
     * The session holder provider is created inline and cached, and it is reachable only through
     * this coordinator.
     */
    val imageLoaderProvider = DoubleCheck.provider(ImageLoaderModuleFactory(contextFactory,
            subscriptionGateway, eventGatewayProvider,
            DoubleCheck.provider(SessionHolderModuleFactory(contextFactory))))

    val imagePreloaderProvider: Provider<ImagePreloader> = DoubleCheck.provider(ImagePreloaderFactory(contextFactory,
            storyRepositoryProvider, imageLoaderProvider))

    /**
     * Built by PreloadingFactory from the context, image preloader, preload manager and image
     * loader. It is the first provider in PagerCoordinatorDependencies.
     */
    @JvmField val loadingManagerProvider = DoubleCheck.provider(PreloadingFactory(contextFactory, imagePreloaderProvider,
            preloadManagerProvider, imageLoaderProvider))

    val interactionsSourceProvider = DoubleCheck.provider(InteractionsSourceFactory.INSTANCE)

    val interactionsRepository = InteractionsRepositoryFactory(interactionsSourceProvider)

    /**
     * A single cached interactions repository is shared by the pager controller, the storage
     * repository, the interaction daemon and every analytics provider below.
     */
    val interactionsRepositoryProvider = DoubleCheck.provider(interactionsRepository)

    val audioPlayerProvider = DoubleCheck.provider(AudioPlayerFactory(storageManagerProvider))

    val audioFocusProvider = DoubleCheck.provider(AudioFocusFactory(storageManagerProvider))

    /**
     * The audio controller joins the cached player and focus objects, both built from
     * storageManagerProvider. The audio session, the pager controller, the page loader, the page
     * router and the storage repository all receive this same controller.
     */
    val audioControllerProvider = DoubleCheck.provider(AudioControllerFactory(audioPlayerProvider,
            audioFocusProvider))

    val audioSessionProvider = DoubleCheck.provider(AudioSessionModuleFactory(contextFactory, audioControllerProvider))

    /**
     * The pager controller bundle holds the providers unresolved, so calling get() on them later
     * returns the shared cached instances.
     */
    val pagerController = PagerControllerDependencies(interactionsRepositoryProvider, screenEventsProvider,
        screenEventsHandlerProvider, audioControllerProvider,
        audioSessionProvider)

    val pagerControllerFactory = InstanceFactory.create(PagerControllerDependenciesHolder(pagerController))

    val debugToolsController = DebugToolsControllerFactory(storageManagerProvider)

    val debugToolsControllerProvider = DoubleCheck.provider(debugToolsController)

    val adPortsAdapter = DefaultAdPortFactory(platformProvider)

    val adPortsProvider = DoubleCheck.provider(adPortsAdapter)

    val deviceInfoProvider = DoubleCheck.provider(DeviceInfoModuleFactory(contextFactory))

    /**
     * The interceptor is built from the storage, platform and device info singletons. It reaches
     * Retrofit only through httpClientProvider.
     */
    val apiInterceptorProvider = DoubleCheck.provider(ApiInterceptorFactory(storageManagerProvider,
            platformProvider, deviceInfoProvider))

    /**
     * Built by HttpClientFactory from the unwrapped subscription gateway and the
     * interceptor. RetrofitModuleFactory receives it, so every Retrofit-backed API in this
     * component goes through it. The bottom sheet and the interaction daemon take it too.
     */
    @JvmField val httpClientProvider = DoubleCheck.provider(HttpClientFactory(subscriptionGateway, apiInterceptorProvider))

    /**
     * Exactly one Retrofit instance is cached here. Every *ApiModuleFactory below,
     * ClipApiServiceFactory and the create methods at the end call into this same instance.
     */
    val retrofitProvider = DoubleCheck.provider(RetrofitModuleFactory(storageManagerProvider,
            httpClientProvider, jsonProvider, ioScopeProvider))

    @JvmField val apiClientProvider = DoubleCheck.provider(ApiClientModuleFactory(retrofitProvider))

    @JvmField val searchApiProvider = DoubleCheck.provider(SearchApiFactory(apiClientProvider))

    val userAttributesProvider = DoubleCheck.provider(UserAttributesFactory(contextFactory))

    val userAttributesSourceProvider = DoubleCheck.provider(UserAttributesSourceFactory(contextFactory))

    val adsApiProvider = DoubleCheck.provider(AdsApiModuleFactory(retrofitProvider))

    @JvmField val storyCacheProvider = DoubleCheck.provider(StoryCacheFactory.INSTANCE)

    /**
     * This use case factory is passed without a DoubleCheck wrapper into storageRepositoryProvider
     * only, and it draws on the story repository, cache, mapper and id singletons.
     */
    val interactionsUseCase = InteractionsUseCaseFactory(storageManagerProvider,
        storyRepositoryProvider, storyCacheProvider, storyMapperProvider, storyIdProvider)

    val clipCacheProvider = DoubleCheck.provider(ClipCacheFactory.INSTANCE)

    val audioEngineProvider = DoubleCheck.provider(AudioEngineFactory(storageManagerProvider))

    /**
     * The storage repository is the widest hub in the graph. It pulls in user attributes,
     * interactions, the clip cache and both audio objects, and it feeds settings, search, the
     * domain and clip repositories, cards and all analytics providers. Because of that, any of
     * those must be declared after it.
     */
    @JvmField val storageRepositoryProvider = DoubleCheck.provider(StorageRepositoryFactory(storageManagerProvider,
        userAttributesProvider, userAttributesSourceProvider, interactionsRepositoryProvider,
        interactionsUseCase,
        clipCacheProvider,
        audioControllerProvider,
        audioEngineProvider
    ))

    val settingsRepositoryProvider = DoubleCheck.provider(SettingsSourceFactory(adsApiProvider,
            storageRepositoryProvider))

    val localStorageProvider = DoubleCheck.provider(storageManager)

    /**
     * The settings store combines the settings repository (which needs the ads API and the storage
     * repository) with the storage object cached by localStorageProvider. The page bundles and the
     * clip repository read it.
     */
    @JvmField val settingsStoreProvider = DoubleCheck.provider(SettingsStoreFactory(settingsRepositoryProvider,
            localStorageProvider))

    val clipDataSource = ClipLocalDataSourceFactory(clipCacheProvider)
    /**
     * The local clip source is cached over the shared clip cache, so the domain repository,
     * clipRepositoryImpl and createClipRepository all get the same local source.
     */
    val clipDataSourceProvider = DoubleCheck.provider(clipDataSource)

    @JvmField val clipsApiAdapter = ClipApiServiceFactory(retrofitProvider)

    /**
     * Both the API adapter and the remote source are left without DoubleCheck. The domain
     * repository factory and ClipRepositoryFactory each take this remote source factory.
     */
    val clipRemoteSource = ClipRemoteDataSourceFactory(clipsApiAdapter)

    /**
     * The domain repository merges user attributes, settings, both clip sources and the storage
     * repository. The user attributes use case and the clip repository depend on it.
     */
    val domainRepositoryProvider = DoubleCheck.provider(DomainRepositoryFactory(userAttributesProvider,
        userAttributesSourceProvider,
        settingsStoreProvider,
        clipDataSourceProvider,
        clipRemoteSource,
        storageRepositoryProvider
    ))

    /**
     * This use case is built from the domain repository and the IO scope, and it feeds search and
     * the remote card source.
     */
    @JvmField val userAttributesUseCaseProvider = DoubleCheck.provider(StorytellerUserAttributesFactory(domainRepositoryProvider,
        ioScopeProvider))

    val searchRepositoryProvider = DoubleCheck.provider(SearchRepositoryFactory(apiClientProvider,
            userAttributesUseCaseProvider, storageRepositoryProvider))

    val downloadManagerProvider = DoubleCheck.provider(DownloadManagerFactory(contextFactory, platformProvider))

    val bottomSheetProvider = DoubleCheck.provider(BottomSheetFactory(contextFactory, httpClientProvider,
            platformProvider))

    /**
     * The fetcher and parser factories stay without DoubleCheck, while the subtitle use case right
     * below is cached. All three go into PagerCoordinatorDependencies.
     */
    val subtitleFetcher = SubtitleFetcherFactory(storageManagerProvider)
    val subtitleParser = SubtitleParserFactory(storageManagerProvider)
    @JvmField val subtitleUseCaseProvider = DoubleCheck.provider(SubtitleUseCaseFactory(storageManagerProvider))

    /**
     * Supplies ActionManager's context argument from contextFactory. createActionManager fills the
     * same role with a new AppContextHolder instead.
     */
    val cardActionHelper = AppContextFactory(contextFactory)

    /**
     * This takes the same six inputs as createClipRepository. The difference is that here the
     * remote source comes from the clipRemoteSource factory, while createClipRepository calls
     * retrofit.create directly. The get, delete, save and description use cases all wrap this
     * factory.
     */
    val clipRepositoryImpl = ClipRepositoryFactory(clipRemoteSource,
        clipDataSourceProvider, domainRepositoryProvider, storageRepositoryProvider,
        settingsStoreProvider, userAttributesSourceProvider)

    val clipFetchUseCase = HasClipDescriptionUseCaseFactory(clipRepositoryImpl)

    /**
     * The ActionManager factory is not wrapped in DoubleCheck here, and it is passed into the
     * pager coordinator bundle together with the platform provider and the clip description use
     * case.
     */
    val actionManagerFactory = ActionManager_Factory
        .create(cardActionHelper, platformProvider, clipFetchUseCase)

    val settingsUseCase = SettingsUseCaseFactory(settingsStoreProvider)

    /**
     * The pager coordinator bundle gathers nine providers: preloading, download, platform, bottom
     * sheet, the three subtitle pieces, actions and settings.
     */
    val pagerCoordinator = PagerCoordinatorDependencies(loadingManagerProvider, downloadManagerProvider,
            platformProvider, bottomSheetProvider, subtitleFetcher, subtitleParser,
            subtitleUseCaseProvider, actionManagerFactory, settingsUseCase)

    val pagerCoordinatorFactory = InstanceFactory.create(PagerCoordinatorDependenciesHolder(pagerCoordinator))

    /**
     * All four page bundles below share customViewsProvider and settingsStoreProvider, so they see
     * the same cached instances. The loader and the router also get the shared audio controller.
     */
    val pageStateController = PageStateControllerDependencies(customViewsProvider, settingsStoreProvider)

    val pageStateControllerFactory = InstanceFactory.create(PageStateControllerDependenciesHolder(pageStateController))

    val pageLoader = PageLoaderDependencies(customViewsProvider, platformProvider, settingsStoreProvider,
            audioControllerProvider)

    val pageLoaderFactory = InstanceFactory.create(PageLoaderDependenciesHolder(pageLoader))

    val pageCoordinator = PageCoordinatorDependencies(settingsStoreProvider, customViewsProvider)

    val pageCoordinatorFactory = InstanceFactory.create(PageCoordinatorDependenciesHolder(pageCoordinator))

    val pageLinkController = PageLinkControllerDependencies(customViewsProvider, settingsStoreProvider)

    val pageLinkControllerFactory = InstanceFactory.create(PageLinkControllerDependenciesHolder(pageLinkController))

    val pageRouter = PageRouterDependencies(audioControllerProvider, customViewsProvider,
            settingsStoreProvider)

    val pageRouterFactory = InstanceFactory.create(PageRouterDependenciesHolder(pageRouter))

    val clipDomainProvider = DoubleCheck.provider(ClipDomainProviderFactory.INSTANCE)

    val feedApiProvider = DoubleCheck.provider(FeedApiModuleFactory(retrofitProvider))

    val feedRepositoryProvider = DoubleCheck.provider(FeedRepositoryFactory(feedApiProvider))

    /**
     * The daemon joins the interactions repository, the feed API, the interaction client, platform
     * and context. The analytics tracker, dispatcher, event, bookmark and session providers all
     * take this one cached daemon.
     */
    val interactionDaemonProvider = DoubleCheck.provider(InteractionDaemonFactory(interactionsRepositoryProvider,
            feedApiProvider, httpClientProvider, platformProvider, contextFactory))

    val analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTrackerFactory(storageRepositoryProvider,
            interactionsRepositoryProvider, interactionDaemonProvider))

    @JvmField val sharedPrefsProvider = DoubleCheck.provider(SharedPrefsFactory.INSTANCE)

    init {
        // The provider is created but not kept
        DoubleCheck.provider(StorytellerSearchDelegate_Factory.create())
    }

    val adsServiceProvider = DoubleCheck.provider(AdsServiceFactory(apiClientProvider, storageRepositoryProvider))

    /**
     * The app info source is created inline and cached, so it is reachable only through
     * appInfoProvider.
     */
    val appInfoProvider = DoubleCheck.provider(AppInfoModuleFactory(DoubleCheck.provider(AppInfoSourceModuleFactory.INSTANCE)))

    /**
     * The get, delete and save use cases each wrap clipRepositoryImpl without DoubleCheck. They
     * flow into the interaction handler use case, and the get use case also flows into the screen
     * event tracker.
     */
    val clipGetUseCase = RecordClipViewUseCaseFactory(clipRepositoryImpl)

    val clipDeleteUseCase = DeleteClipUseCaseFactory(clipRepositoryImpl)

    val clipSaveUseCase = SaveClipUseCaseFactory(clipRepositoryImpl)

    val cardApiProvider = DoubleCheck.provider(CardApiModuleFactory(retrofitProvider))

    /**
     * The remote card source uses the card API, the user attributes use case and the storage
     * repository. createCardRemoteService builds the same combination directly.
     */
    val cardRemoteSource = CardRemoteDataSourceFactory(cardApiProvider, userAttributesUseCaseProvider,
            storageRepositoryProvider)

    val cardMapperProvider = DoubleCheck.provider(CardMapperFactory.INSTANCE)

    /**
     * The run block keeps the card data source, the remote card service, the handler and the sync
     * use case local, so only the returned factory holds them. The handler and the sync use case
     * share one remote service factory.
     */
    val interactionsUseCaseInstance = run {
        val cardDataSource = CardDataSourceFactory(cardMapperProvider)
        val cardRemoteService = CardRemoteServiceFactory(cardRemoteSource, cardDataSource)
        val interactionsHandler = CardInteractionsHandlerFactory(cardRemoteService)
        val interactionsSyncUseCase = CardInteractionsSyncUseCaseFactory(cardRemoteService)
        InteractionsHandlerUseCaseFactory(
            feedRepositoryProvider, storyRepositoryProvider, platformProvider,
            storyIdProvider, storageRepositoryProvider, clipGetUseCase, clipDeleteUseCase,
            clipSaveUseCase, interactionsHandler, interactionsSyncUseCase)
    }

    /**
     * The screen event tracker reads storage through storageFactoryProvider, the cache that the
     * story repository also uses, not through storageManagerProvider.
     */
    @JvmField val screenEventTrackerProvider = SyncReadStatusUseCaseFactory(storageFactoryProvider,
            storyRepositoryProvider, clipGetUseCase)

    init {
        // The provider is created but not kept
        DoubleCheck.provider(AnalyticsStateFactory())
    }

    val tileAnimationProvider = DoubleCheck.provider(StorytellerTileAnimationController_Factory.create())

    /**
     * The clips controller manager is the second consumer of repositoryProvider, and through it of
     * adModules and injectorBridge.
     */
    internal val clipsControllerProvider = DoubleCheck.provider(StorytellerClipsControllerManager_Factory.create(repositoryProvider))

    val playerProvider = DoubleCheck.provider(PlayerModuleFactory(
        DoubleCheck.provider(PlayerSourceModuleFactory.INSTANCE),
        platformProvider))

    /**
     * The dispatcher takes the same storage, interactions and daemon trio as the other analytics
     * providers, plus device info.
     */
    @JvmField val analyticsDispatcherProvider = DoubleCheck.provider(AnalyticsDispatcherModuleFactory(storageRepositoryProvider,
            interactionsRepositoryProvider, interactionDaemonProvider, deviceInfoProvider))

    @JvmField val pagerDelegateProvider = DoubleCheck.provider(PagerDelegateFactory.INSTANCE)

    @JvmField val adsSdkProvider = DoubleCheck.provider(AdsSdkFactory.INSTANCE)

    /**
     * Token refresh combines the context with the cached fallback cache data source factory and HTTP
     * data source factory, so it works on the same fallback cache factory that the custom views and
     * card audio focus receive.
     */
    val tokenRefreshProvider = DoubleCheck.provider(TokenRefreshModuleFactory(contextFactory, fallbackCacheFactoryProvider,
            httpFactoryProvider))

    /**
     * The analytics event object adds storageManagerProvider to the usual analytics trio.
     * clipAnalyticsProvider is built on top of it.
     */
    val analyticsEventProvider = DoubleCheck.provider(AnalyticsEventFactory(storageRepositoryProvider, interactionsRepositoryProvider, interactionDaemonProvider, storageManagerProvider))

    @JvmField val clipsAuthorizedApiProvider = DoubleCheck.provider(ClipsAuthorizedApiModuleFactory(retrofitProvider))

    val clipDtoMapperProvider = DoubleCheck.provider(ClipDtoMapperFactory(userAttributesSourceProvider))

    init {
        // The provider is created but not kept
        DoubleCheck.provider(ClipUseCaseFactory(storageManagerProvider))
    }

    val analyticsReporterProvider = DoubleCheck.provider(AnalyticsReporterFactory(feedApiProvider,
            storageRepositoryProvider))

    val bookmarkAnalyticsProvider = DoubleCheck.provider(BookmarkAnalyticsFactory(storageRepositoryProvider,
            interactionsRepositoryProvider, interactionDaemonProvider))

    @JvmField val configApiProvider = DoubleCheck.provider(ConfigApiModuleFactory(retrofitProvider))

    val feedProvider = DoubleCheck.provider(FeedModuleFactory(retrofitProvider))

    val cardAudioFocusProvider = DoubleCheck.provider(CardAudioFocusModuleFactory(contextFactory, fallbackCacheFactoryProvider))

    val cardAudioFocusManagerProvider = DoubleCheck.provider(CardAudioFocusManager_Factory.create(contextFactory))

    /**
     * The card audio session manager uses the same cached audio engine that the storage repository
     * holds.
     */
    val cardAudioSessionProvider = DoubleCheck.provider(CardAudioSessionManager_Factory.create(audioEngineProvider))

    val clipAnalyticsProvider = DoubleCheck.provider(ClipAnalyticsFactory(analyticsEventProvider))

    val clipUtilsProvider = DoubleCheck.provider(ClipUtilsFactory(contextFactory))

    @JvmField val analyticsSessionProvider = DoubleCheck.provider(AnalyticsSessionFactory(storageRepositoryProvider,
            interactionsRepositoryProvider, interactionDaemonProvider))

    companion object {
        // Builds a new ActionManager on every call from a fresh AppContextHolder around
        // appContext, the component's cached platform object, and a HasClipDescriptionUseCase over
        // a newly built ClipRepository. Two calls therefore share only the platform object and the
        // cached inputs of that repository. @JvmStatic lets Java callers invoke it on the class
        // rather than through Companion.
        @JvmStatic
        fun createActionManager(component: StorytellerAppComponent): ActionManager {
            return ActionManager(
                AppContextHolder(component.appContext),
                component.platformProvider.get(),
                HasClipDescriptionUseCase(component.createClipRepository())
            )
        }

        // Returns a new SubtitleRepository on every call, pairing a local source over appContext
        // with a remote source. The remote source uses a service created from the component's
        // shared Retrofit instance.
        @JvmStatic
        fun createSubtitleRepository(component: StorytellerAppComponent): SubtitleRepository {
            val context = component.appContext
            val subtitleDataSource = SubtitleLocalDataSource(context)
            val retrofit: Retrofit = component.retrofitProvider.get()
            // retrofit.create returns an implementation of the SubtitleApiService interface that
            // inherits the shared Retrofit's configuration, including the client that carries the
            // interaction client built above.
            val subtitleApiService = retrofit.create(SubtitleApiService::class.java)
            // checkNotNullFromProvides throws a NullPointerException if the service is null, so a
            // missing service fails here instead of later inside the remote source.
            val subtitleRemoteDataSource =
                SubtitleRemoteDataSource(Preconditions.checkNotNullFromProvides(subtitleApiService))
            return SubtitleRepository(subtitleDataSource, subtitleRemoteDataSource)
        }
    }

    /**
     * Each call returns a new ClipRepository with its own remote data source. The other five
     * arguments come from cached providers, so every repository built here shares the same local
     * source, domain repository, storage repository, settings store and user attributes source.
     */
    fun createClipRepository(): ClipRepository {
        val retrofit: Retrofit = retrofitProvider.get()
        // A fresh ClipApiService is created from the shared Retrofit on each call rather than
        // cached.
        val clipApiService = retrofit.create(ClipApiService::class.java)
        return ClipRepository(
            ClipRemoteDataSource(Preconditions.checkNotNullFromProvides(clipApiService)),
            clipDataSourceProvider.get(),
            domainRepositoryProvider.get(),
            storageRepositoryProvider.get(),
            settingsStoreProvider.get(),
            userAttributesSourceProvider.get()
        )
    }

    /**
     * Each call builds a new remote card service, a new remote data source and a new local card
     * source. The card API, the user attributes use case, the storage repository and the mapper
     * they receive are the component's cached singletons.
     */
    fun createCardRemoteService(): CardRemoteService {
        return CardRemoteService(
            CardRemoteDataSource(cardApiProvider.get(), userAttributesUseCaseProvider.get(),
                storageRepositoryProvider.get()),
            CardDataSource(cardMapperProvider.get())
        )
    }
}
