/*
 * The clip repository over the viewed-clips data source: it loads feeds, searches and single clips
 * through the remote source with the user's custom attributes and user id, keeps each key's feed
 * in the data source, and answers which clips were seen and which categories the user follows.
 */
package com.torsano.cliprefactoring.data.repository

import com.torsano.cliprefactoring.data.cache.model.CachedClipFeed
import com.torsano.cliprefactoring.data.cache.model.ClipFeedMapper
import com.torsano.cliprefactoring.data.datasource.clip.ClipRemoteDataSource
import com.torsano.cliprefactoring.data.datasource.clip.ClipViewedDataSource
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.repository.ClipRepository
import com.torsano.data.settings.SettingsRepository
import com.torsano.data.storage.UserService
import com.torsano.device.userattibutes.FollowedCategoriesStore
import com.torsano.domain.repositories.DomainRepository
import com.torsano.domain.usecases.attributes.AttributeValueParser
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.search.SearchInput

class ClipViewedRepository internal constructor(
    val datasource: ClipViewedDataSource,
    private val remote: ClipRemoteDataSource,
    val settings: SettingsRepository,
    private val followedCategoriesStore: FollowedCategoriesStore,
    private val domainRepository: DomainRepository,
    private val userService: UserService,
) : ClipRepository {
    /**
     * The form the app graph builds it in; the user attributes source is the followed categories
     * store, which the graph holds as a plain object.
     */
    internal constructor(
        remote: ClipRemoteDataSource,
        datasource: ClipViewedDataSource,
        domainRepository: DomainRepository,
        userService: UserService,
        settings: SettingsRepository,
        userAttributesSource: Any,
    ) : this(datasource, remote, settings, userAttributesSource as FollowedCategoriesStore, domainRepository, userService)

    /** Read from the store on each access. */
    val followedCategories: Set<String> get() = followedCategoriesStore.getFollowedCategories()

    /** The user's custom attributes as the requests' query parameters. */
    private val attributes: Map<String, String>
        get() = AttributeValueParser.toQueryMap(domainRepository.attributeStore.getAttributes())

    fun isSeen(id: String): Boolean = id in datasource.cache.seenIds

    /**
     * A loaded page replaces the key's cached feed when invalidateCache is set and is merged into
     * it otherwise; the answer is the key's whole cached feed. A failure leaves the cache as it was.
     * A paging load is asked for by its pageId, as any other page.
     */
    suspend fun updateClipFeed(
        invalidateCache: Boolean,
        key: ClipKey,
        page: Int,
        pageId: String?,
        isPaging: Boolean = false,
    ): OperationResult<CachedClipFeed> =
        when (val result = remote.getFeed(key, page, pageId, attributes, userService.userId, followedCategories)) {
            is OperationResult.Success -> {
                if (invalidateCache) datasource.cache.feeds.remove(key)
                OperationResult.Success(datasource.mergeFeed(key, CachedClipFeed(result.data))!!)
            }
            is OperationResult.Failure -> result
        }

    suspend fun search(input: SearchInput): OperationResult<CachedClipFeed> =
        when (val result = remote.search(input, attributes, userService.userId)) {
            is OperationResult.Success -> OperationResult.Success(CachedClipFeed(result.data))
            is OperationResult.Failure -> result
        }

    override suspend fun getClip(id: String): OperationResult<ClipModel> =
        when (val result = remote.getClip(id)) {
            is OperationResult.Success -> OperationResult.Success(ClipFeedMapper.toModel(dto = result.data))
            is OperationResult.Failure -> result
        }
}
