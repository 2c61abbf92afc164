/*
 * Routes decibel recording requests to RecordPao: start recording with sampling settings, stop it,
 * and fetch the recorded decibel values. startMatchInterface passes the request to the base class
 * first and dispatches by interface name. Each handler sets RecordPao's return value as its
 * result, so success and failure are decided there.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.RecordPao;

public class RecordRouteTable extends BBRouteTable {

    public RecordRouteTable(String routeTable){
        super(routeTable);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName){
            case "startRecordDecibels":
                startRecordDecibels();
                break;
            case "stopRecordDecibels":
                stopRecordDecibels();
                break;
            case "getRecordDecibelsList":
                getRecordDecibelsList();
                break;
        }
    }

    /**
     * 开始录制分贝
     */
    private void startRecordDecibels() {

        // interval defaults to 100 and maxLength to 10 when absent, and neither is range-checked
        // here. audioFileName is passed on even when it is null or empty.
        int interval = getIntegerParame("interval", 100);
        int maxLength = getIntegerParame("maxLength", 10);
        String audioFileName = getStringParame("audioFileName");
        setResult(RecordPao.startRecordDecibels(interval, maxLength, audioFileName));
    }

    /**
     * 结束录制分贝
     */
    private void stopRecordDecibels(){
        setResult(RecordPao.stopRecordDecibels());
    }

    /**
     * 获取录制分贝数组
     */
    private void getRecordDecibelsList(){
        setResult(RecordPao.getRecordDecibelsList());
    }

}
