/*
 * Shows the purchase records passed in as a JSON extra. It adds a heading, then an empty-state
 * line when there are none, then one text row per purchased title listing its modules, all built
 * in code without a layout file.
 */
package com.ralbetec.jalnoren.eshop.records

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.R

/**
 * 已购记录：每件已购商品与它解锁的模块
 */
class ShopRecordsActivity : Activity() {

    companion object {
        const val EXTRA_RECORDS = "records"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is a JSON object mapping each title to its module names. A missing extra
        // parses as "{}", and a null parse result also falls back to an empty map.
        val records: Map<String, List<String>> = JsonUtil.fromJson(
            intent.getStringExtra(EXTRA_RECORDS) ?: "{}",
            object : TypeToken<Map<String, List<String>>>() {}.type
        ) ?: emptyMap()
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(this).apply { text = getString(R.string.eshop_records); textSize = 22f })
        if (records.isEmpty()) {
            root.addView(TextView(this).apply { text = getString(R.string.eshop_records_empty) })
        }
        // Each row reads like "Pack A: m1, m2", because joinToString separates items with a comma
        // and a space.
        records.forEach { (title, modules) ->
            root.addView(TextView(this).apply { text = "$title: ${modules.joinToString()}" })
        }
        setContentView(root)
    }
}
