/*
 * Which theme of a UiTheme a list shows: the light one, the dark one, or the one that matches the
 * device's night mode.
 */
package com.torsano.domain.entities

enum class StorytellerListViewStyle { AUTO, LIGHT, DARK }
