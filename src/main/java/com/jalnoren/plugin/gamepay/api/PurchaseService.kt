/*
 * Retrofit interface for the in-app goods request, posted to a URL supplied by the caller, with
 * one shared instance created through NetworkManager.
 */
package com.jalnoren.plugin.gamepay.api

import com.jalnoren.plugin.gamepay.bean.GetInAppGoodsBean
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.NetworkManager

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * @des app内购接口类 <br></br>
 */
interface PurchaseService {

    /**
     * 获取应用内购商品信息 <br></br>
     */
    @POST
    fun getInAppGoods(@Url url: String): Observable<Response<BBResponse<GetInAppGoodsBean>>>

    /**
     * 单例持有类
     */
    object PurchaseServiceHolder {
        // Built once when the holder object is first accessed, then reused for every call.
        val service: PurchaseService =
            NetworkManager.create(PurchaseService::class.java)
    }

}
