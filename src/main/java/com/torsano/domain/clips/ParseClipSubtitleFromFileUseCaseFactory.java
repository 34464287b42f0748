/*
 * Creates ParseClipSubtitleFromFileUseCase from a coroutine dispatcher and a LoggingService,
 * fetching both from dagger.internal providers on each get().
 */
package com.torsano.domain.clips;

import com.torsano.data.platform.LoggingService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ParseClipSubtitleFromFileUseCaseFactory implements Factory<ParseClipSubtitleFromFileUseCase> {
    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public final Provider<LoggingService> loggingProvider;

    public ParseClipSubtitleFromFileUseCaseFactory(Provider<CoroutineDispatcher> dispatcherProvider, Provider<LoggingService> loggingProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.loggingProvider = loggingProvider;
    }

    @Override
    public ParseClipSubtitleFromFileUseCase get() {
        // Dispatcher goes first and logging second, matching the ParseClipSubtitleFromFileUseCase
        // constructor, and the factory stores neither value.
        return new ParseClipSubtitleFromFileUseCase(this.dispatcherProvider.get(), this.loggingProvider.get());
    }
}
