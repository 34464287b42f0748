/*
 * Analytics of the user's interactions with lists and tiles.
 */
package com.torsano.domain.usecases.analytics

interface UserInteractionAnalytics
