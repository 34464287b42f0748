/*
 * What the app graph's repositoryProvider gives: the scope containers of the injector bridge, and
 * the ad modules the host app handed in, which the ad code reads through it.
 */
package com.torsano.ui.di

import com.torsano.data.ScopeManager
import com.torsano.domain.ads.ports.AdsPort

internal class ScopeRepository(adModules: AdsPort, scopes: ScopeManager) : ScopeManager by scopes, AdsPort by adModules
