/*
 * Assembles a ClipsRemoteSource from two clip API services, the user attributes, the user storage
 * and the settings repository. Each get() call queries all five providers and constructs a new
 * repository. Any sharing of these dependencies therefore comes from the providers' own bindings.
 */
package com.torsano.remote.clips;

import com.torsano.cliprefactoring.data.remote.api.ClipApiService;
import com.torsano.data.settings.SettingsRepository;
import com.torsano.data.storage.UserService;
import com.torsano.domain.usecases.attributes.StorytellerUserAttributes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipsFactory implements Factory<ClipsRemoteSource> {
  public final Provider<ClipsAuthorizedApiService> clipsAuthorizedApiProvider;

  /**
   * The only dagger.internal.Provider here; it is read through get() like the javax.inject ones.
   */
  public final dagger.internal.Provider<ClipApiService> clipsApiProvider;

  public final Provider<StorytellerUserAttributes> attributesProvider;

  public final Provider<UserService> storageProvider;

  public final Provider<SettingsRepository> settingsProvider;

  public ClipsFactory(Provider<ClipsAuthorizedApiService> clipsAuthorizedApiProvider,
      dagger.internal.Provider<ClipApiService> clipsApiProvider,
      Provider<StorytellerUserAttributes> attributesProvider,
      Provider<UserService> storageProvider, Provider<SettingsRepository> settingsProvider) {
    this.clipsAuthorizedApiProvider = clipsAuthorizedApiProvider;
    this.clipsApiProvider = clipsApiProvider;
    this.attributesProvider = attributesProvider;
    this.storageProvider = storageProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Providers are resolved left to right in argument order. If one throws, construction stops
   * before the later ones are asked.
   */
  @Override
  public final ClipsRemoteSource get() {
    return new ClipsRemoteSource(clipsAuthorizedApiProvider.get(), clipsApiProvider.get(),
        attributesProvider.get(), storageProvider.get(), settingsProvider.get());
  }
}
