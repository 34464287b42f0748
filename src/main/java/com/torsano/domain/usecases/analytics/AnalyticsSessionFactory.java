/*
 * Provides the analytics session of the app graph: the graph's tracker and settings, and no
 * player yet, so playback positions read as 0. It reads them from the graph when the session is
 * first asked for, after Storyteller.initialize has set it.
 */
package com.torsano.domain.usecases.analytics;

import com.torsano.ui.di.DiGraph;
import com.torsano.ui.di.StorytellerAppComponent;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsSessionFactory implements Factory<AnalyticsSession> {
    public AnalyticsSessionFactory(Provider<?> storageRepositoryProvider, Provider<?> interactionsRepositoryProvider, Provider<?> interactionDaemonProvider) {
    }

    @Override
    public AnalyticsSession get() {
        StorytellerAppComponent graph = DiGraph.INSTANCE.appComponent();
        return new AnalyticsSession(graph.getAnalyticsTrackerProvider().get(), graph.settingsStoreProvider.get(),
                () -> 0L, null, null, null, null, null);
    }
}
