/*
 * Starts and stops decibel recording and fetches the recorded values through the record module,
 * which is looked up anew on each call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 分贝录制插件
 */
public class RecordPao extends BasePao {

    public interface IRecord {
        boolean startRecordDecibels(int interval, int maxLength, String audioFileName);

        boolean stopRecordDecibels();

        List<Double> getRecordDecibelsList();
    }

    public static boolean startRecordDecibels(int interval, int maxLength, String audioFileName) {
        IRecord plugin = getPlugin(ModuleNameConstants.recordNew);
        // Short-circuit: with no module this answers false and the module is not called;
        // stopRecordDecibels works the same way.
        return plugin != null && plugin.startRecordDecibels(interval, maxLength, audioFileName);
    }

    public static boolean stopRecordDecibels() {
        IRecord plugin = getPlugin(ModuleNameConstants.recordNew);
        return plugin != null && plugin.stopRecordDecibels();
    }

    public static List<Double> getRecordDecibelsList() {
        IRecord plugin = getPlugin(ModuleNameConstants.recordNew);
        // A new empty list stands for no readings when the module is not found.
        return plugin != null ? plugin.getRecordDecibelsList() : new ArrayList<>();
    }
}
