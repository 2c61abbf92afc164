/*
 * Handles the server's update-settings response. When the call succeeds with data, it stores the
 * first item in UpdateChecker. Success or failure, it posts startUpdate, so the update decision
 * still runs with whatever settings are present.
 */
package com.jalnoren.plugin.googleupdate.common

import com.jalnoren.bean.BaseNetBean
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.utils.HandlerUtil
import retrofit2.Response

/**
 * 更新数据响应观察者
 */
internal class UpdateResponseObserver internal constructor() : BBResponseObserver<BaseNetBean<UpdateDataBean>>() {
        override fun onSuccess(bean: BaseNetBean<UpdateDataBean>) {
            super.onSuccess(bean)
            if (bean.isSuccess) {
                val data = bean.data
                // Only the first item is used; a null or empty list leaves any earlier settings in
                // place.
                if (!data.isNullOrEmpty()) {
                    //目前版本的话，配置force，就是强制更新，否则就是显示弹框
                    BBLogUtil.i("PluginGoogleUpdate", "request data success")
                    UpdateChecker.setUpdateData(bean.data[0])
                }
            }
            HandlerUtil.post { UpdateChecker.startUpdate() }
        }

        override fun onFail(response: Response<BaseNetBean<UpdateDataBean>>?, e: Throwable) {
            super.onFail(response, e)
            BBLogUtil.i("PluginGoogleUpdate", e.message)
            HandlerUtil.post { UpdateChecker.startUpdate() }
        }
    }
