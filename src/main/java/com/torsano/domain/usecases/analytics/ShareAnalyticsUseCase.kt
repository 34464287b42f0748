/*
 * Analytics of clip shares.
 */
package com.torsano.domain.usecases.analytics

interface ShareAnalyticsUseCase
