/*
 * Tells the UI what happens to the data behind stories and clips.
 */
package com.torsano.ui.common;

public interface StoryRepoDelegate {
}
