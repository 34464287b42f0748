/*
 * Builds a clips remote source for tests that talks to a running ClipsApiServer over real HTTP.
 * clipsRetrofit sets up a Retrofit client with the OperationResult call adapter and a JSON
 * converter that skips unknown keys. clipsRemoteSource creates both API services from that one
 * client and hands them to ClipsFactory as lazy providers, along with user attributes, read-status
 * storage and the given settings. It then takes the built source from get().
 */
package com.torsano.remote.clips

import android.content.Context
import com.torsano.cliprefactoring.data.remote.api.ClipApiService
import com.torsano.data.settings.SettingsRepositoryImpl
import com.torsano.data.storage.ReadStatusStorage
import com.torsano.device.userattibutes.AttributeStore
import com.torsano.domain.usecases.attributes.StorytellerUserAttributes
import com.torsano.remote.common.result.OperationResultCallAdapterFactory
import com.torsano.stubs.ClipsApiServer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** Retrofit for the clips API at baseUrl, with the OperationResult adapter and JSON. */
internal fun clipsRetrofit(baseUrl: String): Retrofit = Retrofit.Builder().baseUrl(baseUrl)
    .addCallAdapterFactory(OperationResultCallAdapterFactory())
    .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
    .build()

/** The remote clip source on the stand-in server, joined through ClipsFactory as the object graph does. */
internal fun clipsRemoteSource(server: ClipsApiServer, context: Context, settings: SettingsRepositoryImpl): ClipsRemoteSource {
    // One Retrofit instance backs both services, so the authorized and plain clip APIs hit the
    // same server base URL.
    val retrofit = clipsRetrofit(server.baseUrl)
    return ClipsFactory(
        { retrofit.create(ClipsAuthorizedApiService::class.java) },
        { retrofit.create(ClipApiService::class.java) },
        { StorytellerUserAttributes(AttributeStore(context)) },
        { ReadStatusStorage(context, Json) },
        { settings },
    ).get()
}
