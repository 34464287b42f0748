/*
 * The StoryRepoEvent that a load started, one shared instance exposed through INSTANCE.
 */
package com.torsano.ui.common;

public final class DataLoadStartedEvent implements StoryRepoEvent {

    public static final DataLoadStartedEvent INSTANCE = new DataLoadStartedEvent();
}
