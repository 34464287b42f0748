/*
 * Provides the clip analytics of the app graph: the clip analytics use cases over the graph's user
 * and analytics tracker. It reads them from the graph when first asked for, after
 * Storyteller.initialize has set it.
 */
package com.torsano.cliprefactoring.presentation;

import com.torsano.data.interactions.InteractionService;
import com.torsano.data.interactions.daemons.InteractionsDaemonController;
import com.torsano.data.storage.UserService;
import com.torsano.domain.usecases.analytics.ClipAnalyticsUseCases;
import com.torsano.domain.usecases.analytics.ClipAnalyticsUseCasesImpl;
import com.torsano.domain.usecases.analytics.GetClipFeedTypeAnalyticsName;
import com.torsano.ui.di.DiGraph;
import com.torsano.ui.di.StorytellerAppComponent;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClipAnalyticsFactory implements Factory<ClipAnalyticsUseCases> {
    public ClipAnalyticsFactory(Provider<?> analyticsEventProvider) {
    }

    @Override
    public ClipAnalyticsUseCases get() {
        StorytellerAppComponent graph = DiGraph.INSTANCE.appComponent();
        return new ClipAnalyticsUseCasesImpl(new GetClipFeedTypeAnalyticsName(), (UserService) graph.storageRepositoryProvider.get(),
                new InteractionService(graph.getAnalyticsTrackerProvider().get()), new InteractionsDaemonController());
    }
}
