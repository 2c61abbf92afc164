/*
 * Implements VerifyShaJiaListener by passing each recorded event's name and custom map to
 * SharjahPao inside a new SharjahDataBean.
 */
package com.jalnoren.plugin.googleverify.analysis;

import com.jalnoren.bean.SharjahDataBean;
import com.jalnoren.plugins.pao.SharjahPao;
import com.ralbetec.jalnoren.verify.base.listener.VerifyShaJiaListener;

import java.util.Map;

/**
 * @Description: 行为记录
 */
public class SharjahEventRecorder implements VerifyShaJiaListener {
    @Override
    public void recordEvent(String eventName, String[] labels, Map<String, String> customMap) {
        // Any exception from building or sending the bean is printed and swallowed, so a failed
        // record never reaches the caller.
        try {
            SharjahDataBean bean = new SharjahDataBean();
            bean.setEventName(eventName);
            bean.setCustomMap(customMap);
            SharjahPao.recordEvent(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
