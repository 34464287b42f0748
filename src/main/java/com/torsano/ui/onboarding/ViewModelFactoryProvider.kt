/*
 * What the onboarding activity builds its view model factory from: the app graph's bundle of the
 * view model's dependency providers.
 */
package com.torsano.ui.onboarding

interface ViewModelFactoryProvider
