/*
 * The stories player's lookups in its scope's object graph, each made on first use: the pager
 * dependency and whether the settings are enabled.
 */
package com.torsano.ui.pager

import com.torsano.ui.di.datasource.ScopeContainer

internal class StoryPagerModule(val scopeContainer: Lazy<ScopeContainer>) {
    val dependency: Dependency by lazy { ServiceProviderLambda(this).invoke() }

    val settingsEnabled: Boolean by lazy { SettingsEnabledLambda(this).invoke() }
}
