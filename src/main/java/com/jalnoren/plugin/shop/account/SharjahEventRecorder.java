/*
 * Forwards each recordEvent call to SharjahPao.recordEvent with an empty second argument; any
 * exception is printed and not rethrown.
 */
package com.jalnoren.plugin.shop.account;

import com.jalnoren.plugins.pao.SharjahPao;
import com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent;

import java.util.Map;

public class SharjahEventRecorder implements ISharjahEvent {

    @Override
    public void recordEvent(String eventName, String[] tags, Map<String, String> data) {
        try {
            SharjahPao.recordEvent(eventName, "", tags, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
