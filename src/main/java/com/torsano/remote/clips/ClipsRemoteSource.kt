/*
 * Loads clip feeds, feed pages, single clips, search results and clip counts from two API services
 * and maps the responses to domain entities. Every feed, search and count request sends the user's
 * custom attributes as a query map together with the user id. getClipFeed keeps the last checksum
 * seen for each feed id in an in-memory map, so a refresh can be compared against the previous
 * load. Private extension functions turn feed and clip responses into entities, reading paging
 * values from the settings. Failures propagate as exceptions, except in getClip, which returns
 * null, and getClipCount, which logs and returns 0.
 */
package com.torsano.remote.clips

import com.torsano.Storyteller
import com.torsano.cliprefactoring.data.remote.api.ClipApiService
import com.torsano.cliprefactoring.data.remote.response.clip.ClipFeedResponse
import com.torsano.cliprefactoring.data.remote.response.clip.ClipResponse
import com.torsano.cliprefactoring.data.remote.response.clip.orEmpty
import com.torsano.data.clips.ports.ClipsRemotePort
import com.torsano.data.settings.SettingsRepository
import com.torsano.data.storage.UserService
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.clips.entities.ClipFeed
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.domain.usecases.attributes.AttributeValueParser
import com.torsano.domain.usecases.attributes.StorytellerUserAttributes
import com.torsano.remote.common.ApiResponseExtensions
import com.torsano.remote.common.ClipFeedException
import com.torsano.remote.dtos.CountDto
import com.torsano.ui.common.ActivityUtils
import com.torsano.ui.search.DatePosted
import com.torsano.ui.search.SearchInput

class ClipsRemoteSource(
    private val clipsAuthorizedApiService: ClipsAuthorizedApiService,
    private val clipApiService: ClipApiService,
    private val userAttributes: StorytellerUserAttributes,
    private val userService: UserService,
    private val settingsRepository: SettingsRepository
) : ClipsRemotePort {

    /**
     * Keyed by feed id, with a null id sharing one slot. Entries are written on each successful
     * load and never removed, so they last as long as this instance.
     */
    private val checksumsByFeed = HashMap<String?, String?>()

    /**
     * A cache load always records the checksum and returns the feed. Otherwise the new checksum is
     * compared with the stored one. With no stored entry the lookup yields null, so a response
     * whose checksum is also null counts as unchanged and throws.
     */
    override suspend fun getClipFeed(
        isCache: Boolean,
        collectionId: String?,
        size: Int?,
        pageToken: String?
    ): ClipFeed {
        // Any request failure is rethrown here, before the checksum map is touched.
        val response = clipApiService.getClipFeed(
            collectionId,
            null,
            AttributeValueParser.toQueryMap(userAttributes.customAttributes),
            userService.getUserId(),
            size,
            null,
            pageToken
        ).getOrThrow()

        // A refresh fails when the feed checksum has not changed since the last load
        return if (isCache) {
            checksumsByFeed[collectionId] = response.checksum
            response.toFeedEntity()
        } else if (checksumsByFeed[collectionId] == response.checksum) {
            throw ClipFeedException("The clip feed has not been updated")
        } else {
            checksumsByFeed[collectionId] = response.checksum
            response.toFeedEntity()
        }
    }

    /**
     * Unlike getClipFeed, this reads no stored checksum and records none.
     */
    override suspend fun getClipFeedPage(
        collectionId: String?,
        size: Int?,
        pageToken: String?
    ): ClipFeed {
        return clipApiService.getClipFeedPage(
            collectionId,
            null,
            AttributeValueParser.toQueryMap(userAttributes.customAttributes),
            userService.getUserId(),
            size,
            null,
            pageToken
        ).getOrThrow().toFeedEntity()
    }

    override suspend fun getClip(clipId: String?, playFullLength: Boolean): Clip? {
        // A failed request becomes null instead of an exception.
        return clipApiService.getClip(clipId).getOrNull()?.let { response ->
            response.toClipEntity(playFullLength)
        }
    }

    /**
     * Every missing input field gets a default. For a null input this sends an empty query, an
     * empty sort order, "descending" and an empty date filter. DatePosted.ALL is sent as "all"
     * rather than its own value.
     */
    override suspend fun searchClips(input: SearchInput?): ClipFeed {
        return clipApiService.searchClips(
            input?.searchQuery.orEmpty(),
            input?.filterSettings?.sortOrder?.serializedValue.orEmpty(),
            input?.filterSettings?.searchOrder?.value ?: "descending",
            input?.filterSettings?.datePosted?.let { if (it == DatePosted.ALL) "all" else it.value } ?: "",
            AttributeValueParser.toQueryMap(userAttributes.customAttributes),
            userService.getUserId()
        ).getOrThrow().toFeedEntity()
    }

    /**
     * The body of the response is returned, with null as the fallback.
     */
    override suspend fun getApiResponse(url: String?) =
        ApiResponseExtensions.bodyOrDefault(clipsAuthorizedApiService.fetchResponse(url), null)

    override suspend fun getClipCount(clipId: String?): Int {
        try {
            val response = clipsAuthorizedApiService.getClipCount(
                clipId,
                AttributeValueParser.toQueryMap(userAttributes.customAttributes),
                userService.getUserId()
            )
            // A default CountDto is used when the response yields no body.
            val countDto = ApiResponseExtensions.bodyOrDefault(response, CountDto())
            return ActivityUtils.orZero(countDto.count)
        } catch (e: Exception) {
            // Because 0 is then returned, callers cannot tell a failed request from a clip count of
            // zero.
            Storyteller.loggingService
                .logE(
                    "Error fetching clips count",
                    e
                )
            return 0
        }
    }

    private fun ClipFeedResponse.toFeedEntity(): ClipFeed {
        // Scaling by 1000 turns realTimeUpdate into milliseconds, for example 30 into 30000. A
        // null value gives 0, which also sets isAutoReload to false.
        val reloadDurationInMillis = realTimeUpdate?.times(1000L) ?: 0L
        // When paging is disabled in settings, defaultPageSize and defaultPageBuffer become 0,
        // while isInitialized stays true.
        val pagingConfig = settingsRepository.getSettings().clipPagingConfig
        return ClipFeed(
            feedTitle = feedTitle,
            feedTitleImageUrl = feedTitleImageUrl,
            clips = clips.orEmpty()
                .map {
                    // The feed-level navigation flag is applied to every clip, and a null flag
                    // counts as false.
                    it.toClipEntity(supportsNavigation = supportsNavigation == true)
                },
            enableViewedOrdering = enableViewedOrdering == true,
            autoReloadEnabled = reloadDurationInMillis != 0L,
            autoReloadDurationMs = reloadDurationInMillis,
            theme = theme,
            enableFollowing = enableFollowing == true,
            isInitialized = true,
            defaultPageSize = if (pagingConfig.isEnabled) pagingConfig.pageSize else 0,
            defaultPageBuffer = if (pagingConfig.isEnabled) pagingConfig.prefetchDistance else 0,
            totalCountClips = ActivityUtils.orZero(total),
            supportsNavigation = supportsNavigation == true,
            continuousPlayEnabled = continuousPlayEnabled ?: true,
        )
    }

    /**
     * Missing counts become -1. The display text falls back to the count as a string, so likeCount
     * 42 with no likeCountDisplay gives "42". If both are missing, the text is empty. A missing
     * sortOrder becomes Int.MAX_VALUE. primaryAction is preferred over action and mapped with
     * true, while secondary actions are mapped with false and null results are dropped.
     */
    private fun ClipResponse.toClipEntity(supportsNavigation: Boolean) = Clip(
        id = id.orEmpty(),
        externalId = externalId,
        imageUrl = playcardUrl.orEmpty(),
        videoUrl = url.orEmpty(),
        thumbnails = thumbnails.orEmpty().let { Thumbnails(it.small, it.medium, it.large) },
        description = description.orEmpty(),
        likeCountDisplay = likeCountDisplay ?: likeCount?.toString() ?: "",
        likeCount = likeCount ?: -1,
        shareCountDisplay = shareCountDisplay ?: shareCount?.toString() ?: "",
        shareCount = shareCount ?: -1,
        sortOrder = sortOrder ?: Int.MAX_VALUE,
        shareUrl = links?.android.orEmpty(),
        navigableCategories = categories.orEmpty(),
        supportsNavigation = supportsNavigation,
        action = (primaryAction ?: action)?.toAction(true),
        actions = secondaryActions?.mapNotNull { it.toAction(false) }.orEmpty(),
        duration = duration,
        categories = followableCategories.orEmpty().map { it.toStorytellerCategory() }.toMutableList(),
        isLive = isLive ?: false,
        customLiveChipText = customLiveChipText,
        vtt = subtitle?.vtt.orEmpty(),
        metadata = metadata.orEmpty()
    )
}
