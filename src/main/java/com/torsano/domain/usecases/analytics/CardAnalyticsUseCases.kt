/*
 * Analytics of cards.
 */
package com.torsano.domain.usecases.analytics

interface CardAnalyticsUseCases
