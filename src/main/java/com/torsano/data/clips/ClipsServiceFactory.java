/*
 * Assembles a ClipRepository for injection from ten collaborators: clip cache, feed and store
 * ports, an ad source, logging, a UI delegate, a coroutine dispatcher, image-loading help, an
 * Android Context and the status repository. The constructor only keeps the providers. get() asks
 * each provider for its value and passes the results straight into ClipRepository's constructor,
 * so nothing is built until a ClipRepository is requested.
 */
package com.torsano.data.clips;

import android.content.Context;

import com.torsano.data.ads.AdsSource;
import com.torsano.data.clips.ports.ClipFeedPort;
import com.torsano.data.clips.ports.ClipsCachePort;
import com.torsano.data.clips.ports.ClipsStorePort;
import com.torsano.data.platform.LoggingService;
import com.torsano.data.stories.StatusRepository;
import com.torsano.ui.common.StoryRepoDelegate;
import com.torsano.ui.di.provider.ImageProviderHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ClipsServiceFactory implements Factory<ClipRepository> {
    public final Provider<ClipsCachePort> cachePortProvider;

    public final Provider<ClipFeedPort> sourcePortProvider;

    public final Provider<ClipsStorePort> storePortProvider;

    public final Provider<AdsSource> adsSourceProvider;

    public final Provider<LoggingService> platformInfoProvider;

    /**
     * Typed as dagger.internal.Provider, as contextProvider is, while the other eight fields use
     * javax.inject.Provider. The constructor's parameter types must match these field types
     * exactly.
     */
    public final dagger.internal.Provider<StoryRepoDelegate> uiHelperProvider;

    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public final Provider<ImageProviderHelper> imageProviderProvider;

    public final dagger.internal.Provider<Context> contextProvider;

    public final Provider<StatusRepository> storiesProvider;

    /**
     * Parameter order here and argument order in get() must both follow ClipRepository's
     * constructor, because each provider feeds exactly one argument slot.
     */
    public ClipsServiceFactory(Provider<ClipsCachePort> provider, Provider<ClipFeedPort> provider2, Provider<ClipsStorePort> provider3, Provider<AdsSource> provider4, Provider<LoggingService> provider5, dagger.internal.Provider<StoryRepoDelegate> provider6, Provider<CoroutineDispatcher> provider7, Provider<ImageProviderHelper> provider8, dagger.internal.Provider<Context> provider9, Provider<StatusRepository> provider10) {
        this.cachePortProvider = provider;
        this.sourcePortProvider = provider2;
        this.storePortProvider = provider3;
        this.adsSourceProvider = provider4;
        this.platformInfoProvider = provider5;
        this.uiHelperProvider = provider6;
        this.dispatcherProvider = provider7;
        this.imageProviderProvider = provider8;
        this.contextProvider = provider9;
        this.storiesProvider = provider10;
    }

    @Override
    public ClipRepository get() {
        // Every call resolves all ten providers again, so whether two repositories share
        // collaborators depends on how each provider is scoped.
        return new ClipRepository((ClipsCachePort) this.cachePortProvider.get(), (ClipFeedPort) this.sourcePortProvider.get(), (ClipsStorePort) this.storePortProvider.get(), (AdsSource) this.adsSourceProvider.get(), (LoggingService) this.platformInfoProvider.get(), (StoryRepoDelegate) this.uiHelperProvider.get(), (CoroutineDispatcher) this.dispatcherProvider.get(), (ImageProviderHelper) this.imageProviderProvider.get(), (Context) this.contextProvider.get(), (StatusRepository) this.storiesProvider.get());
    }
}
