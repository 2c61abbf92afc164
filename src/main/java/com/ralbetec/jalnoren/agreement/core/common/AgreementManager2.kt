/*
 * Opens agreement pages in the app or in a browser, and sets up the page builder from the current
 * orientation. It also supplies two request helpers that share one OkHttp client: one POSTs form
 * data and parses a JSON wrapper, the other GETs raw page content. Both return cold Observables,
 * so no request is sent until something subscribes. The blocking call then runs on whatever thread
 * the subscriber chooses.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity
import com.ralbetec.jalnoren.agreement.core.bean.AgreementContent
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo
import com.ralbetec.jalnoren.agreement.core.bean.ResponseWrapper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import io.reactivex.Observable
import okhttp3.FormBody
import okhttp3.OkHttpClientByCloned
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.io.IOException
import java.net.URLDecoder

/**
 * 协议页面的打开方式与协议内容的网络接口
 */
object AgreementManager2 {

    /** POST 拉取协议内容（JSON 应答） */
    interface AgreementApi {
        fun postAgreement(url: String, body: RequestBody): Observable<ResponseWrapper<AgreementContent>>
    }

    /** GET 下载协议页面 */
    interface ContentApi {
        fun fetchContent(url: String): Observable<ResponseBody>
    }

    /** 与应用的其他网络请求同一客户端（共用连接池与服务器地址设置） */
    private val client by lazy { OkHttpClientByCloned.getBuilder().build() }

    private val agreementApi = object : AgreementApi {
        override fun postAgreement(url: String, body: RequestBody): Observable<ResponseWrapper<AgreementContent>> {
            // A non-2xx status becomes an IOException delivered through onError. use closes the
            // response after the body has been read.
            return Observable.fromCallable {
                client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        throw IOException("HTTP " + response.code())
                    }
                    // The TypeToken keeps the generic ResponseWrapper<AgreementContent> type,
                    // which a plain class literal would lose to erasure.
                    val type = object : TypeToken<ResponseWrapper<AgreementContent>>() {}.type
                    Gson().fromJson<ResponseWrapper<AgreementContent>>(response.body()!!.string(), type)
                }
            }
        }
    }

    private val contentApi = object : ContentApi {
        override fun fetchContent(url: String): Observable<ResponseBody> {
            return Observable.fromCallable {
                val response = client.newCall(Request.Builder().url(url).build()).execute()
                if (!response.isSuccessful || response.body() == null) {
                    // Failed or bodiless responses are closed here. On success, the open body is
                    // handed over and the subscriber has to close it.
                    response.close()
                    throw IOException("HTTP " + response.code())
                }
                response.body()!!
            }
        }
    }

    fun agreementApi(): AgreementApi? = agreementApi

    fun contentApi(): ContentApi? = contentApi

    /**
     * a=1&b=2 形式的参数转成表单
     */
    fun buildRequestBody(query: String): RequestBody {
        val builder = FormBody.Builder()
        // Only the first '=' splits a pair, and empty segments are skipped; for example,
        // "a=1=2&&b" yields a="1=2" and b="". Names and values are URL-decoded, so "+" becomes a
        // space and a malformed % escape throws.
        for (pair in query.split("&")) {
            if (pair.isEmpty()) {
                continue
            }
            val index = pair.indexOf('=')
            val name = if (index < 0) pair else pair.substring(0, index)
            val value = if (index < 0) "" else pair.substring(index + 1)
            builder.add(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"))
        }
        return builder.build()
    }

    /**
     * 协议网页随当前界面的方向打开（竖屏 1，横屏 2），并缓存下载的页面供离线查看
     */
    fun configure(activity: Activity, builder: AgreementManager.Builder) {
        // Only portrait maps to 1; landscape and undefined orientation both give 2.
        val portrait = activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        builder.setStyle(if (portrait) 1 else 2)
        // This flag becomes AgreementInfo.fetchRemote, so the page tries the remote content first.
        builder.setCache(true)
    }

    /** 用系统浏览器打开 */
    fun openUrl(activity: Activity, url: String) {
        try {
            // When no app can handle the address, the exception is logged and nothing opens.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            LogUtil.e(AgreementConstants.logTag, e.message)
        }
    }

    /** 在应用内的标题网页界面打开 */
    fun openPage(activity: Activity, bean: AgreementInfo) {
        AgreementTitleActivity.launch(activity, bean)
    }
}
