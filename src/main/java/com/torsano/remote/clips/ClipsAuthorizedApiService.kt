/*
 * The clips API calls that answer a plain Retrofit Response: a raw download of any URL, such as a
 * subtitle file, and the clip count of a collection or category.
 */
package com.torsano.remote.clips

import com.torsano.remote.dtos.CountDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ClipsAuthorizedApiService {
    @GET
    suspend fun fetchResponse(@Url url: String?): Response<ResponseBody>

    @GET("clips/count")
    suspend fun getClipCount(
        @Query("id") id: String?,
        @QueryMap attributes: Map<String, String>,
        @Query("userId") userId: String?,
    ): Response<CountDto>
}
