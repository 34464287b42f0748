/*
 * Reports whether the loaded settings are enabled, reading the repository through the parent's
 * settings store provider and returning false when it yields no settings.
 */
package com.torsano.ui.pager

import com.torsano.data.settings.SettingsRepository
import com.torsano.ui.di.ScopeComponent

internal class SettingsEnabledLambda(val module: StoryPagerModule) : () -> Boolean {
    override fun invoke(): Boolean = ((module.scopeContainer.value as ScopeComponent)
        .parent.settingsStoreProvider
        .get() as SettingsRepository)
        .getSettings()?.enabled ?: false
}
