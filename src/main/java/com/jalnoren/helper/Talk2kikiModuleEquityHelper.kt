/*
 * Decides, for each requested module ID, whether the user's VIP in-app orders grant it access
 * through mapping configs that link a module ID to a list of correlated module IDs. The list form
 * of check copies the requested IDs into a pending list and clears the result map, then search
 * reads the VIP goods list. It first walks the mapping JSON stored under "moduleID_mapping" and
 * falls back to the configs from ConfigManager only when that pass leaves IDs unresolved.
 * configEquity drops each ID from the pending list once a correlated ID appears in any order and
 * records true in checkMap. IDs that are never matched are absent from the map rather than stored
 * as false.
 */
package com.jalnoren.helper

import android.text.TextUtils
import com.jalnoren.bean.ModuleIDCorrelationConfig
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.SpUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

/**
* 本类可以实现两个功能，分别是在本地或者服务器配置文件中查找映射关系的功能
* 在本地缓存的配置中查找
* 在服务器配置的映射关系中查询
*/
class Talk2kikiModuleEquityHelper() {
    companion object {
        const val TAG = "ModuleEquityLogic_TAG"
    }
    private fun log(logInfo: () -> String) {
        if (BBHelper.isDebug()) {
            BBLogUtil.d(TAG, logInfo.invoke())
        }
    }

    // 需要重新找到权益的模块ID
    private var assignModuleIDList: MutableList<String> = mutableListOf()

    // 检查结果;一对一查询结果
    private val checkMap: MutableMap<String, Boolean> = mutableMapOf()

    // 单个映射关系的检查
    private fun configEquity(list: List<InAppOrderBean>?, config: ModuleIDCorrelationConfig?) {
        // An explicit iterator lets matched IDs be removed while walking; if the same ID was
        // requested twice, one config removes both entries.
        val iterator = assignModuleIDList.iterator()
        while (iterator.hasNext()) {
            val assignModuleID = iterator.next()
            if (TextUtils.equals(config?.moduleID, assignModuleID)) {
                if (findModuleID(list, config?.correlationModuleIDs)) {
                    checkMap[assignModuleID] = true
                    log { "找到权益：$assignModuleID" }
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Returns true as soon as any non-empty ID in list1 equals any entry of any order's
     * moduleIDList, and false if either list is null or empty; e.g. list1 ["a","b"] against an
     * order with ["b"] matches on "b".
     */
    private fun findModuleID(list: List<InAppOrderBean>?, list1: List<String>?): Boolean {
        if (list1.isNullOrEmpty()) {
            return false
        }
        if (list.isNullOrEmpty()) {
            return false
        }
        for (assignModuleID in list1) {
            if (TextUtils.isEmpty(assignModuleID)) {
                continue
            }
            for (bean in list) {
                val list2 = bean?.moduleIDList
                if (!list2.isNullOrEmpty()) {
                    for (str in list2) {
                        if (TextUtils.equals(assignModuleID, str)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun search() {
        val vipGoodsList: List<InAppOrderBean> = AccountManager.getInAppOrderData().vipGoodsList
        //游戏里查找
        val searchInGameRet = searchInGame(vipGoodsList)
        //服务器配置里查找
        if (!searchInGameRet) {
            // Runs only when the local pass did not empty the pending list; IDs already matched
            // locally stay removed, so the server configs are searched only for the rest.
            searchInService(vipGoodsList)
        }
    }

    //在游戏里查询
    private fun searchInGame(vipGoodsList: List<InAppOrderBean>?): Boolean {
        log { "开始在游戏配置中查找" }
        //获取配置文件
        val string = SpUtil.getString("moduleID_mapping", "")
        log { "在游戏配置中查找：配置json：$string" }
        if (TextUtils.isEmpty(string)) {
            log { "游戏配置为空" }
            return false
        }
        //拿到配置文件后开始解析
        val fromJson: List<ModuleIDCorrelationConfig>? =
            JsonUtil.fromJson(string, object : TypeToken<List<ModuleIDCorrelationConfig>>() {}.type)
        if (fromJson.isNullOrEmpty()) {
            log { "游戏配置解析结果为空" }
            return false
        }
        log { "开始遍历游戏配置" }
        // Stops early once every pending ID is matched; falling out of the loop means at least one
        // ID is still unresolved.
        for (config in fromJson) {
            configEquity(vipGoodsList, config)
            if (assignModuleIDList.isEmpty()) {
                log { "在游戏配置中已全部找到" }
                return true
            }
        }
        return false
    }

    //在服务器配置里查询
    private fun searchInService(list: List<InAppOrderBean>?): Boolean {
        log { "开始在全局配置中查找" }
        val moduleIDCorrelationConfigList = ConfigManager.getInstance()
            .getAllConfig("moduleIDCorrelationConfig", ModuleIDCorrelationConfig::class.java)
        if (moduleIDCorrelationConfigList.isNullOrEmpty()) {
            log { "全局配置为空" }
            return false
        }
        log { "在全局配置中查找，配置信息:" + JsonUtil.toJson(moduleIDCorrelationConfigList) }
        for (config in moduleIDCorrelationConfigList) {
            configEquity(list, config)
            if (assignModuleIDList.isEmpty()) {
                log { "在全局配置中已全部找到" }
                return true
            }
        }
        return false
    }

    /*
    * 一对一查询
    * 功能：判断 assignModuleID 对应ID 是否有对应的权益
    * @return true 有 false 无
    * */
    fun check(assignModuleID: String): Boolean {
        // The single ID is wrapped in a one-element list; the returned map is ignored and the
        // entry is read back, with absence meaning false.
        check(mutableListOf<String>().apply { add(assignModuleID) })
        return checkMap[assignModuleID] ?: false
    }

    // 多对一查询
    fun check(assignModuleIDList: List<String>): Map<String, Boolean> {
        // Clearing keeps results from an earlier call out of this one; the map returned is this
        // same instance, so a later check call empties it too.
        checkMap.clear()
        // Copying means the removals during search never touch the caller's list.
        this.assignModuleIDList = mutableListOf<String>().apply { addAll(assignModuleIDList) }
        search()
        log { "检查结果：" }
        for (entry in checkMap) {
            log { "${entry.key}: ${entry.value}" }
        }
        return checkMap
    }
}
