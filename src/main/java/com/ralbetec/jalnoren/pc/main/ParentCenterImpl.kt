/*
 * Exposes the parent-center module through IParentCenter. init builds a private BaseAppModule
 * subclass with the application context. Its methods hand menu units and view creators to ViewMgr,
 * read the support and in-center state, and open ParentCenterActivity. ViewMgr is the shared store
 * behind most calls, so units registered through addFragment are the ones the home-page lifecycle
 * hooks visit later. Each hook runs the BaseAppModule behaviour first and then forwards the event
 * to the units in ViewMgr.menuFragmentUnitArray.
 */
package com.ralbetec.jalnoren.pc.main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.BaseViewCreator
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenter
import com.ralbetec.jalnoren.pc.core.manager.ViewMgr
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity
import com.ralbetec.jalnoren.utils.HandlerUtil

object ParentCenterImpl {

    fun init() {
        // Uses the application context from BBHelper, so the module never holds an activity
        // context.
        ParentCenterModules(BBHelper.getAppContext())
    }

    private class ParentCenterModules(context: Context) : BaseAppModule<IParentCenter>(context), IParentCenter {

        /**
         * Returns itself, because this class is both the module and the IParentCenter
         * implementation.
         */
        override fun getModuleImpl(): IParentCenter = this

        /**
         * 打开家长中心页面
         */
        private fun openParentCenterActivity(activity: Activity, bundle: EnterInfo) {
            ParentCenterActivity.toActivity(activity, bundle)
        }

        override fun addFragment(info: BaseMenuUnit) {
            ViewMgr.addFragment(info)
        }

        override fun addView(iViewCreator: BaseViewCreator) {
            ViewMgr.addViewCreator(iViewCreator)
        }

        override fun getModuleName(): String = "SDK_PARENT_CENTER_BASE"

        override fun isSupport(): Boolean {
            return ViewMgr.isSupport
        }

        override fun desc(): String {
            return "家长中心基础SDK"
        }

        override fun isInParentCenter(): Boolean {
            return ParentCenterActivity.isInParentCenter()
        }

        override fun showParentCenter(activity: Activity, info: EnterInfo) {
            // The activity is not opened inline. A task is posted with delay 40 and opens it
            // later, so the activity reference is held until that task runs.
            HandlerUtil.postTaskDelay(Runnable {
                openParentCenterActivity(activity, info)
            }, 40)
        }

        override fun onHomePageCreate(activity: Activity?, savedInstanceState: Bundle?) {
            super.onHomePageCreate(activity, savedInstanceState)
            // Array entries may be null, and the safe call skips them. The same pattern repeats in
            // the pause, resume and destroy hooks.
            for (unit in ViewMgr.menuFragmentUnitArray) {
                unit?.onHomePageCreate(activity)
            }
        }

        override fun onHomePagePause(activity: Activity?) {
            super.onHomePagePause(activity)
            for (unit in ViewMgr.menuFragmentUnitArray) {
                unit?.onHomePagePause(activity)
            }
        }

        override fun onHomePageResume(activity: Activity) {
            super.onHomePageResume(activity)
            for (unit in ViewMgr.menuFragmentUnitArray) {
                unit?.onHomePageResume(activity)
            }
        }

        override fun onHomePageDestroy(activity: Activity?) {
            super.onHomePageDestroy(activity)
            for (unit in ViewMgr.menuFragmentUnitArray) {
                unit?.onHomePageDestroy(activity)
            }

        }

    }

}
