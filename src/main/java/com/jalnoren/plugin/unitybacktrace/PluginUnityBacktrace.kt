/*
 * Plugin module that supplies itself as the IUnityBacktrace implementation and reports
 * AppModuleName.UnityBacktrace as both its module name and its description.
 */
package com.jalnoren.plugin.unitybacktrace

import android.content.Context

import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.interfaces.IUnityBacktrace

class PluginUnityBacktrace(context: Context?) : AppModule<IUnityBacktrace>(context), IUnityBacktrace {
    override fun getModuleImpl(): IUnityBacktrace = this

    override fun getModuleName(): String = AppModuleName.UnityBacktrace

    override fun desc(): String = AppModuleName.UnityBacktrace
}
