/*
 * Adds a debug-system page with one button that runs the performance-trace path end to end through
 * PerformancePao. Each click starts a trace named with a timestamp and attaches one attribute.
 * After three seconds, a Handler stops the trace and shows a toast.
 */
package com.jalnoren.plugin.firebaseperformance;

import android.os.Handler;

import com.jalnoren.plugins.pao.PerformancePao;
import com.jalnoren.utils.ToastHelper;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.BasePage;
import com.ralbetec.jalnoren.ds.base.widget.ButtonWidget;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PerformanceTestPage {
    /**
     * Created on the first click, on the thread that handles the click, and reused for later
     * delayed stops.
     */
    private static Handler testPageHandler;
    /**
     * Gives a suffix of month, day, hour and minute, so clicks within the same minute produce the
     * same trace name.
     */
    private static SimpleDateFormat testTimeFormat = new SimpleDateFormat("_MM_dd_HH_mm");

    public static void showTestPage() {
        BasePage firebasePerformance =
                new BasePage("Firebaseperformance", "Firebaseperformance测试界面") {

                    @Override
                    public void initItems() {
                        addItem(new ButtonWidget("测试提交数据") {
                            @Override
                            public void onClick() {
                                // The returned id, not the name, is kept for later calls, because
                                // the attribute and stop calls look the trace up by that id.
                                final String testFuncName = PerformancePao.startTrace("testFuntion" + testTimeFormat.format(Calendar.getInstance().getTimeInMillis()));
                                PerformancePao.tracePutAttribute(testFuncName, "protocolUrl", "testUrl");
                                if (testPageHandler == null) {
                                    testPageHandler = new Handler();
                                }
                                testPageHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run
                                            () {
                                        // Runs three seconds after the click and ends the trace
                                        // started by that same click, using the captured id.
                                        PerformancePao.stopTrace(testFuncName);
                                        ToastHelper.showToast("测试提交方法名" + testFuncName + " 运行时长3秒 提交参数protocolUrl  参数值testUrl");
                                    }
                                }, 3000);
                            }
                        });

                    }
                }
                ;
        DebugSystemManager.getInstance().addPage(firebasePerformance);
    }

}
