/*
 * Registers a debug page named Goods with DebugSystemManager, holding three buttons for trying
 * shop entry points by hand. Two buttons pass a jalnoren protocol string to a platform class
 * reached by reflection and log the string with whatever comes back. The third opens a
 * purchase-result dialog on the current activity, and its result click shows a retry toast. The
 * page appears only once registerPages has been called.
 */
package com.jalnoren.plugin.shop.goods

import android.view.View
import com.jalnoren.app.App
import com.jalnoren.plugin.shop.dialog.PurchaseResultDialog
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.ds.base.DebugSystemManager
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton
import com.ralbetec.jalnoren.ds.base.widget.WidgetPage
import com.ralbetec.jalnoren.utils.ToastUtil

object ShopPages {

    fun registerPages () {
        addGoodsPage()
    }

    private fun addGoodsPage () {
        val accountPage = GoodsPage()
        DebugSystemManager.getInstance().addPage(accountPage)
    }

    /**
     * 通过反射调用 PlatformSystem.openProtocol，失败时返回空字符串
     */
    private fun callOpenProtocol (url: String): String =try {
        // The method is called as static, with a null receiver and two String arguments, and its
        // result is cast to String. A missing class or method, or a non-String result, also lands
        // in the catch.
        Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem")
            .getMethod("openProtocol", String::class.java, String::class.java)
            .invoke(null, url, "3") as String
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    class GoodsPage : WidgetPage("Goods") {

        init {
            addWidget(OpenShopButton())
            addWidget(OpenGoodsDetailButton())
            addWidget(PurchaseRetryButton())
        }

        class OpenShopButton : WidgetButton("打开商城") {
            override fun onClick () {
                val protocol = "jalnoren://account/openGoodsPage"

                // Logs the protocol followed by the call's result, which is empty when the
                // reflective call failed.
                BBLogUtil.d("$protocol ${callOpenProtocol(protocol)}")
            }
        }

        class OpenGoodsDetailButton : WidgetButton("打开商品详情") {
            override fun onClick () {
                val protocol = "jalnoren://account/openGoodsDetail?{\"moduleId\":\"26107\"}"

                BBLogUtil.d("$protocol ${callOpenProtocol(protocol)}")
            }
        }

        class PurchaseRetryButton : WidgetButton("购买失败") {
            override fun onClick () {
                val purchaseResultDialog = PurchaseResultDialog(App.get().curAct, "", 1)
                purchaseResultDialog.setResultClickListener { showRetryToast(it) }
                purchaseResultDialog.show()
            }

            private fun showRetryToast (view:View) {
                ToastUtil.showToastLong("失败重试")
            }

        }


    }
}
