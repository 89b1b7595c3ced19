package g3.module.home.retrofit.remote

import com.google.gson.JsonElement

import g3.module.home.retrofit.api.DataService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class DataFactory {

    /**
     * GETs baseUrl + url on an io thread and answers on the main thread. The subscription is added
     * to compositeDisposable, so clearing it drops a pending answer.
     */
    fun getDataApiHomeResponse(
        compositeDisposable: CompositeDisposable,
        baseUrl: String,
        url: String,
        onSuccess: (JsonElement) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val service = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(DataService::class.java)
        compositeDisposable.add(
            service.getDataHome(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess(it) }, { onError(it) })
        )
    }
}
