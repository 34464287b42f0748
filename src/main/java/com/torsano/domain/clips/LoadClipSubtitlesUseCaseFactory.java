/*
 * Provides the clip playback of a scope graph: the subtitles use case over the scope's clip
 * repository, with the I/O context that parses the downloaded files.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipsRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoadClipSubtitlesUseCaseFactory implements Factory<LoadClipSubtitlesUseCase> {
    private final Provider<? extends ClipsRepository> clipRepositoryProvider;
    private final Provider<ParseClipSubtitleFromFileUseCase> parseSubtitleFileProvider;

    public LoadClipSubtitlesUseCaseFactory(Provider<? extends ClipsRepository> clipRepositoryProvider, Provider<ParseClipSubtitleFromFileUseCase> parseSubtitleFileProvider) {
        this.clipRepositoryProvider = clipRepositoryProvider;
        this.parseSubtitleFileProvider = parseSubtitleFileProvider;
    }

    @Override
    public LoadClipSubtitlesUseCase get() {
        return new LoadClipSubtitlesUseCase(clipRepositoryProvider.get(), parseSubtitleFileProvider.get());
    }
}
