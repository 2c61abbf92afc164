/*
 * Read-only pair of a module id and its correlated ids; with no setters, both fields stay null
 * unless filled reflectively.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 模块 id 关联配置（moduleIDCorrelationConfig）：一个模块与可解锁它的模块 id
 */
public class ModuleIDCorrelationConfig {
    private String moduleID;
    private List<String> correlationModuleIDs;

    public String getModuleID() {
        return moduleID;
    }

    public List<String> getCorrelationModuleIDs() {
        return correlationModuleIDs;
    }
}
