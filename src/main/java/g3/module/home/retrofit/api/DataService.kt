/*
 * One Retrofit GET that takes its path per call and answers with raw Gson JSON.
 */
package g3.module.home.retrofit.api

import com.google.gson.JsonElement

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Url

interface DataService {
    @GET
    fun getDataHome(@Url url: String): Observable<JsonElement>
}
