/*
 * The clip repository over the remote clip source and the viewed-clips data source, with the
 * domain repository, user service, settings and user attributes source it is built with.
 */
package com.torsano.cliprefactoring.data.repository

import com.torsano.cliprefactoring.data.datasource.clip.ClipRemoteDataSource
import com.torsano.cliprefactoring.data.datasource.clip.ClipViewedDataSource
import com.torsano.cliprefactoring.domain.repository.ClipRepository
import com.torsano.data.settings.SettingsRepository
import com.torsano.data.storage.UserService
import com.torsano.domain.repositories.DomainRepository

class ClipViewedRepository(
    private val remote: ClipRemoteDataSource,
    val datasource: ClipViewedDataSource,
    domainRepository: DomainRepository,
    userService: UserService,
    val settings: SettingsRepository,
    userAttributesSource: Any,
) : ClipRepository {
    override suspend fun getClip(id: String) = remote.getClip(id)
}
