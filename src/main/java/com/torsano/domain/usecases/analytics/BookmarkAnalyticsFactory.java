/*
 * Provides the bookmark analytics of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BookmarkAnalyticsFactory implements Factory<Object> {
    public BookmarkAnalyticsFactory(Provider<?> storageRepositoryProvider, Provider<?> interactionsRepositoryProvider, Provider<?> interactionDaemonProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
