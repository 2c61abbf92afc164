/*
 * Builds a tab strip from a JSON list of KikiCacheBean read through SpUtil, and shows one child
 * fragment per tab inside fl_fragment. onActivityCreated registers the tab listener first and then
 * adds the tabs, so selecting a tab by position drives showFragment, which creates or reuses a
 * CacheManagerFragment for that position. switchFragment swaps children by detaching the old one
 * and attaching or adding the new one. View lookups go through findCachedView, whose cache is
 * cleared when the view is destroyed.
 */
package com.jalnoren.plugin.googleparentcenter.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.jalnoren.base.BaseFragment
import com.jalnoren.plugin.googleparentcenter.R
import com.jalnoren.plugin.downloadeditemsmanager.bean.KikiCacheBean
import com.jalnoren.plugin.googleparentcenter.util.TabHelper
import com.jalnoren.utils.SpUtil
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class HomeTalk2kikiSpaceManagerFragment : BaseFragment() {

    /**
     * Child fragments keyed by tab position, created on first selection and kept for the life of
     * this fragment so later switches reattach them.
     */
    private val fragmentCache = mutableMapOf<Int, BaseFragment>()
    /**
     * The child currently attached in fl_fragment, or null before the first switch.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * Created lazily by findCachedView and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object Factory {
        fun createFragment(): HomeTalk2kikiSpaceManagerFragment {
            return HomeTalk2kikiSpaceManagerFragment()
        }
    }

    /**
     * Stays null when nothing is stored, so no tabs are added and showFragment passes null to the
     * child factory.
     */
    private var cacheBeans: List<KikiCacheBean>? = null


    /**
     * 加载缓存标签
     */
    private fun loadCacheTabs() {
        val tabJson = SpUtil.getString("talk2kiki_cache_list", "")
        if (!TextUtils.isEmpty(tabJson)) {
            // The TypeToken keeps the generic List element type, so Gson builds KikiCacheBean
            // objects rather than untyped maps.
            val type: Type = object : TypeToken<List<KikiCacheBean>>() {}.type
            cacheBeans = Gson().fromJson(tabJson, type)
            cacheBeans?.let { cacheBeans ->
                for (cacheBean in cacheBeans) {
                    // Tabs are added in list order, so a tab's position equals its bean's index,
                    // which showFragment relies on.
                    val tab = (findCachedView(R.id.rg_titleTop) as TabLayout).newTab()
                    tab?.customView = TabHelper.createTabView(context, cacheBean.tabName, false)
                    (findCachedView(R.id.rg_titleTop) as TabLayout).addTab(tab)
                }
            }
        }

    }

    /**
     * Fragment 根据索引切换显示
     *
     * @param index 索引
     */
    private fun showFragment(index: Int) {
        // 缓存中无该 Fragment 时向缓存中添加
        if (null == fragmentCache[index]) {
            // Looks up the bean by the tab position, so position 2 builds a child from the third
            // bean.
            val fragment: BaseFragment = CacheManagerFragment.newInstance(cacheBeans?.get(index))
            fragmentCache[index] = fragment
        }
        // Runs even when the child was cached, which brings back a fragment detached by an earlier
        // switch.
        switchFragment(fragmentCache[index])
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_talk_space_manager
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run after the view exists, because findCachedView returns null before then.
        TabHelper.setupTabLayout(findCachedView(R.id.rg_titleTop) as TabLayout, 78, 78)

        (findCachedView(R.id.rg_titleTop) as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            // Only the visual selected state is cleared; the child is detached later by
            // switchFragment.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                TabHelper.setTabSelected(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.run {
                    TabHelper.setTabSelected(this, true)
                    // TabLayout selects the first tab added to an empty layout, so this also shows
                    // position 0 as soon as loadCacheTabs runs, which is why the listener is
                    // registered first.
                    showFragment(position)
                }
            }

        })

        // 加载缓存标签数据
        loadCacheTabs()
    }

    /**
     * 切换操作
     */
    @Synchronized
    fun switchFragment(fragmentTo: BaseFragment?) {
        // A null target does nothing; reselecting the current child commits an empty transaction.
        fragmentTo?.let { fragment ->
            // 开启 Fragment 事务
            val transaction = childFragmentManager.beginTransaction()
            // to 不是当前显示 Fragment 进行切换操作
            if (fragment !== currentFragment) {
                // Detach removes a child's views but keeps the instance, so a cached child is
                // reattached rather than added twice.
                if (fragment.isDetached) {
                    // 重新附加已分离的 Fragment
                    transaction.attach(fragment)
                } else {
                    transaction.add(R.id.fl_fragment, fragment)
                }
                // Detaching the old child after queuing the new one leaves a single child in the
                // container.
                currentFragment?.let {
                    transaction.detach(it)
                    // 分离当前显示的 Fragment
                }
                // 切换当前显示 Fragment
                currentFragment = fragment
            }
            // 提交事务
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * 根据id获取 View（带缓存）
     *
     * @param viewId ID
     */
    open fun findCachedView(viewId: Int): View? {
        // When the root view is missing, null is returned and nothing is cached, so a later call
        // tries again.
        val viewCacheTemp = viewCache ?: HashMap<Int, View?>().also {
            viewCache = it
        }
        if (viewCacheTemp[viewId] == null) {
            val rootView = view ?: return null
            viewCache?.put(viewId, rootView.findViewById<View>(viewId))
        }
        return viewCache?.get(viewId)
    }

    /**
     * 清除视图索引集合
     */
    open fun clearViewCache() {
        // Clearing drops references to views from the destroyed hierarchy, so lookups after
        // recreation find the new views.
        viewCache?.let {
            it.clear()
        }
    }


    /**
     * Returns a JSON array in the same shape loadCacheTabs parses: objects with tabName and a
     * cacheList of entries.
     */
    fun getSampleTabJson() = "[\n" +
            "    {\n" +
            "        \"tabName\": \"游戏\",\n" +
            "        \"cacheList\": [\n" +
            "            {\n" +
            "                \"timestamp\": \"1581418568000\",\n" +
            "                \"iconPath\": \"https://www.baidu.com/img/baidu_jgylogo3.gif\",\n" +
            "                \"resPathList\": [],\n" +
            "                \"name\": \"名称\"\n" +
            "            }\n" +
            "        ]\n" +
            "    },{\n" +
            "        \"tabName\": \"游戏\",\n" +
            "        \"cacheList\": [\n" +
            "            {\n" +
            "                \"timestamp\": \"1581418568000\",\n" +
            "                \"iconPath\": \"https://www.baidu.com/img/baidu_jgylogo3.gif\",\n" +
            "                \"resPathList\": [],\n" +
            "                \"name\": \"名称\"\n" +
            "            }\n" +
            "        ]\n" +
            "    },{\n" +
            "        \"tabName\": \"游戏\",\n" +
            "        \"cacheList\": [\n" +
            "            {\n" +
            "                \"timestamp\": \"1581418568000\",\n" +
            "                \"iconPath\": \"https://www.baidu.com/img/baidu_jgylogo3.gif\",\n" +
            "                \"resPathList\": [],\n" +
            "                \"name\": \"名称\"\n" +
            "            }\n" +
            "        ]\n" +
            "    },{\n" +
            "        \"tabName\": \"游戏\",\n" +
            "        \"cacheList\": [\n" +
            "            {\n" +
            "                \"timestamp\": \"1581418568000\",\n" +
            "                \"iconPath\": \"https://www.baidu.com/img/baidu_jgylogo3.gif\",\n" +
            "                \"resPathList\": [],\n" +
            "                \"name\": \"名称\"\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "]"

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the superclass teardown so no stale view survives into the next onCreateView.
        clearViewCache()
    }

}
