/*
 * Forwards exception reports to the bugly module through the shared INSTANCE. Both report methods
 * are instance methods, so callers reach them through INSTANCE.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;

import java.util.Map;

/**
 * 异常上报插件（Bugly）：本程序没有该模块，调用不做任何事
 */
public class BugPao extends BasePao {

    public static final BugPao INSTANCE = new BugPao();

    public interface IBug {
        void reportException(Throwable throwable);

        void reportExceptionMessage(String methodName, Map<String, String> map);
    }

    public void reportException(Throwable throwable) {
        IBug plugin = getPlugin(ModuleNameConstants.bugly);
        if (plugin != null) {
            plugin.reportException(throwable);
        }
    }

    public void reportExceptionMessage(String methodName, Map<String, String> map) {
        // The method name and map are passed as given; when the module is not found the report is
        // dropped without any error.
        IBug plugin = getPlugin(ModuleNameConstants.bugly);
        if (plugin != null) {
            plugin.reportExceptionMessage(methodName, map);
        }
    }
}
