/*
 * A marker interface with no methods for the events of a StoryRepoDelegate: DataLoadStartedEvent
 * and DataLoadCompleteEvent.
 */
package com.torsano.ui.common;

public interface StoryRepoEvent {
}
