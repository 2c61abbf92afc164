/*
 * Callback for a change in the cache list's selection.
 */
package com.jalnoren.plugin.googleparentcenter.listener

/**
 * 缓存列表的选中变化
 */
interface CacheLoadListener {
    fun onSelectionChanged()
}
