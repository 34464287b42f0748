/*
 * The stories service: the logging, user, status, UI, storage, remote, settings, attributes and
 * story-data parts that StoriesServiceFactory wires into it.
 */
package com.torsano.data.stories;

import com.torsano.data.platform.LoggingService;
import com.torsano.data.settings.SettingsRepository;
import com.torsano.data.storage.UserService;
import com.torsano.domain.usecases.attributes.StorytellerUserAttributes;
import com.torsano.domain.usecases.data.StoryDataQueryUseCase;
import com.torsano.domain.usecases.data.StoryDataUseCase;
import com.torsano.ui.common.StoryRepoDelegate;

/**
 * Collects twelve collaborators, passed to its constructor, in final fields. Together they cover
 * logging, the user, read status, the UI delegate, device storage, two API-backed repositories,
 * settings, user attributes, the user id and story data. Nothing is derived or computed here; each
 * collaborator is used exactly as the graph provides it.
 */
public final class StoriesService {
    private final LoggingService loggingService;
    /**
     * This is the stories-side user repository. It is separate from userService, which supplies
     * the install's user id.
     */
    private final StoriesUserRepository userRepository;
    /**
     * The status repository that keeps viewed clip ids, read page and story ids and liked clip
     * ids.
     */
    private final StatusRepository statusRepository;
    private final StoryRepoDelegate storyRepoDelegate;
    /**
     * Stories kept on the device, unlike the two API-backed repositories that follow.
     */
    private final StoriesStorage storage;
    private final StoriesRemoteRepository remoteRepository;
    private final StoriesSourceRepository sourceRepository;
    /**
     * Its getSettings returns the current settings.
     */
    private final SettingsRepository settingsRepository;
    private final StorytellerUserAttributes userAttributes;
    private final UserService userService;
    private final StoryDataUseCase storyDataUseCase;
    private final StoryDataQueryUseCase storyDataQueryUseCase;

    /**
     * Each argument is stored as given, without any null check.
     */
    public StoriesService(LoggingService loggingService, StoriesUserRepository userRepository, StatusRepository statusRepository, StoryRepoDelegate storyRepoDelegate, StoriesStorage storage, StoriesRemoteRepository remoteRepository, StoriesSourceRepository sourceRepository, SettingsRepository settingsRepository, StorytellerUserAttributes userAttributes, UserService userService, StoryDataUseCase storyDataUseCase, StoryDataQueryUseCase storyDataQueryUseCase) {
        this.loggingService = loggingService;
        this.userRepository = userRepository;
        this.statusRepository = statusRepository;
        this.storyRepoDelegate = storyRepoDelegate;
        this.storage = storage;
        this.remoteRepository = remoteRepository;
        this.sourceRepository = sourceRepository;
        this.settingsRepository = settingsRepository;
        this.userAttributes = userAttributes;
        this.userService = userService;
        this.storyDataUseCase = storyDataUseCase;
        this.storyDataQueryUseCase = storyDataQueryUseCase;
    }
}
