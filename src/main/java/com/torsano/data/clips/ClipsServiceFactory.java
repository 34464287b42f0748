/*
 * Assembles a ClipRepository for injection from ten collaborators: remote, feed and store
 * ports, an ad source, logging, a UI delegate, a coroutine dispatcher, image-loading help, an
 * Android Context and the status repository. The constructor only keeps the providers. get() asks
 * each provider for its value and passes the results straight into ClipRepository's constructor,
 * so nothing is built until a ClipRepository is requested.
 */
package com.torsano.data.clips;

import android.content.Context;

import com.torsano.data.ads.AdsSource;
import com.torsano.data.clips.ports.ClipFeedPort;
import com.torsano.data.clips.ports.ClipsRemotePort;
import com.torsano.data.clips.ports.ClipsStorePort;
import com.torsano.data.platform.LoggingService;
import com.torsano.data.stories.StatusRepository;
import com.torsano.ui.common.StoryRepoDelegate;
import com.torsano.ui.di.provider.ImageProviderHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ClipsServiceFactory implements Factory<ClipRepository> {
    public final Provider<ClipsRemotePort> remotePortProvider;

    public final Provider<ClipFeedPort> feedPortProvider;

    public final Provider<ClipsStorePort> storePortProvider;

    public final Provider<AdsSource> adsSourceProvider;

    public final Provider<LoggingService> platformInfoProvider;

    /**
     * Typed as dagger.internal.Provider, as contextProvider is, while the other eight fields use
     * javax.inject.Provider. The constructor's parameter types must match these field types
     * exactly.
     */
    public final dagger.internal.Provider<StoryRepoDelegate> storyRepoDelegateProvider;

    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public final Provider<ImageProviderHelper> imageProviderProvider;

    public final dagger.internal.Provider<Context> contextProvider;

    public final Provider<StatusRepository> statusRepositoryProvider;

    /**
     * Parameter order here and argument order in get() must both follow ClipRepository's
     * constructor, because each provider feeds exactly one argument slot.
     */
    public ClipsServiceFactory(Provider<ClipsRemotePort> remotePortProvider, Provider<ClipFeedPort> feedPortProvider, Provider<ClipsStorePort> storePortProvider, Provider<AdsSource> adsSourceProvider, Provider<LoggingService> platformInfoProvider, dagger.internal.Provider<StoryRepoDelegate> storyRepoDelegateProvider, Provider<CoroutineDispatcher> dispatcherProvider, Provider<ImageProviderHelper> imageProviderProvider, dagger.internal.Provider<Context> contextProvider, Provider<StatusRepository> statusRepositoryProvider) {
        this.remotePortProvider = remotePortProvider;
        this.feedPortProvider = feedPortProvider;
        this.storePortProvider = storePortProvider;
        this.adsSourceProvider = adsSourceProvider;
        this.platformInfoProvider = platformInfoProvider;
        this.storyRepoDelegateProvider = storyRepoDelegateProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.imageProviderProvider = imageProviderProvider;
        this.contextProvider = contextProvider;
        this.statusRepositoryProvider = statusRepositoryProvider;
    }

    @Override
    public ClipRepository get() {
        // Every call resolves all ten providers again, so whether two repositories share
        // collaborators depends on how each provider is scoped.
        return new ClipRepository(this.remotePortProvider.get(), this.feedPortProvider.get(), this.storePortProvider.get(), this.adsSourceProvider.get(), this.platformInfoProvider.get(), this.storyRepoDelegateProvider.get(), this.dispatcherProvider.get(), this.imageProviderProvider.get(), this.contextProvider.get(), this.statusRepositoryProvider.get());
    }
}
