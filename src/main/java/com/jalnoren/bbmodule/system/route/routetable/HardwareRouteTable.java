/*
 * Dispatches hardware requests from the route layer to PlatformSystem calls for the camera,
 * vibration, sound effects, audio recording and mute listening. startMatchInterface first hands
 * the request to the base class, then picks one private handler by interface name. Each handler
 * reads its parameters through the inherited getters, checks them, calls PlatformSystem and sets
 * exactly one result. Queries return whatever PlatformSystem gives back, while commands report the
 * shared success constant after the call. Missing or out-of-range parameters report the
 * format-error constant without touching the hardware.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;

public class HardwareRouteTable extends BBRouteTable {

    public HardwareRouteTable(String routeTable) {
        super(routeTable);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        // The base call runs before the switch, so the base class sees the request before any
        // handler reads parameters or sets a result from it.
        super.startMatchInterface(request);
        // Case labels are compared exactly and case-sensitively, so each spelling here is the one
        // a caller must send. A name with no case runs no handler, so this method sets no result
        // for it. A null name throws NullPointerException from the string switch.
        switch (request.interfaceName) {
            case "hasCamera":
                hasCamera();
                break;
            case "canSwitchCamera":
                canSwitchCamera();
                break;
            case "switchCamera":
                switchCamera();
                break;
            case "getCamarePosition":
                getCamarePosition();
                break;
            case "isCameraOpen":
                isCameraOpen();
                break;
            case "openCamera":
                openCamera();
                break;
            case "closeCamera":
                closeCamera();
                break;
            case "vibrate":
                vibrate();
                break;
            case "playSound":
                playSound();
                break;
            case "soundDuration":
                soundDuration();
                break;
            case "pauseSound":
                pauseSound();
                break;
            case "resumeSound":
                resumeSound();
                break;
            case "stopSound":
                stopSound();
                break;
            case "stopAllSound":
                stopAllSound();
                break;
            case "pauseAllSound":
                pauseAllSound();
                break;
            case "resumeAllSound":
                resumeAllSound();
                break;
            case "changeAudioVolume":
                changeAudioVolume();
                break;
            case "canRecord":
                canRecord();
                break;
            case "startRecord":
                startRecord();
                break;
            case "stopRecord":
                stopRecord();
                break;
            case "playRecord":
                playRecord();
                break;
            case "recordAveragePower":
                recordAveragePower();
                break;
            case "stopPlayRecord":
                stopPlayRecord();
                break;
            case "startMuteListen":
                startMuteListen();
                break;
            case "stopMuteListen":
                stopMuteListen();
                break;
            case "isMuteListen":
                isMuteListen();
                break;
        }
    }

    private void hasCamera() {
        setResult(PlatformSystem.hasCamera());
    }

    private void canSwitchCamera() {
        setResult(PlatformSystem.canSwitchCamera());
    }

    private void switchCamera() {
        // A missing position yields -1, which falls outside 0..2 and ends as a format error.
        int camaraPosition = getIntegerParame("position", -1);
        // switchCamera accepts positions 0, 1 and 2, whereas openCamera below accepts only 1 and
        // 2; for example, position 0 switches here but would be rejected by openCamera.
        if (camaraPosition == 0 || camaraPosition == 1 || camaraPosition == 2) {
            PlatformSystem.switchCamera(camaraPosition);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }

        setResult(BBRouteConstant.getRequestFormatError());
    }

    private void getCamarePosition() {
        setResult(PlatformSystem.getCamarePosition());
    }

    private void isCameraOpen() {
        setResult(PlatformSystem.isCameraOpen());
    }

    private void openCamera() {
        int position = getIntegerParame("position", -1);
        if (position == 1 || position == 2) {
            // The two trailing zeros are fixed arguments; only the position comes from the
            // request.
            PlatformSystem.openCamera(position, 0, 0);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }

        setResult(BBRouteConstant.getRequestFormatError());
    }

    private void closeCamera() {
        PlatformSystem.closeCamera();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void vibrate() {
        PlatformSystem.vibrate();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void playSound()  {
        String soundName = getStringParame("soundName");
        // isLoop is read before the name check but is used only once the name is known to be
        // non-empty.
        boolean isLoop = getBooleanParame("isLoop");
        if (TextUtils.isEmpty(soundName)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        // The PlatformSystem return value becomes the result directly, unlike the command handlers
        // that report the success constant.
        setResult(PlatformSystem.playSound(soundName, isLoop));
    }

    private void soundDuration() {
        String soundName = getStringParame("soundName");
        if (TextUtils.isEmpty(soundName)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        setResult(PlatformSystem.soundDuration(soundName));
    }

    private void pauseSound() {
        // -1 is both the default for a missing soundId and the rejected value. An explicit soundId
        // of -1 is therefore treated the same as an absent one and also gives a format error.
        int id = getIntegerParame("soundId", -1);
        if (id == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        PlatformSystem.pauseSound(id);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void resumeSound() {
        // Same -1 sentinel check as pauseSound; nothing is resumed when it fails.
        int id = getIntegerParame("soundId", -1);
        if (id == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        PlatformSystem.resumeSound(id);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void stopSound() {
        // Same -1 sentinel check as pauseSound; nothing is stopped when it fails.
        int id = getIntegerParame("soundId", -1);
        if (id == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        PlatformSystem.stopSound(id);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void stopAllSound() {
        PlatformSystem.stopAllSound();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void pauseAllSound() {
        PlatformSystem.pauseAllSound();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void resumeAllSound() {
        PlatformSystem.resumeAllSound();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void changeAudioVolume() {
        int id = getIntegerParame("soundId", -1);
        double volume = getDoubleParame("volume", -1.0);
        // Both values use -1 as the missing marker, so a volume of exactly -1.0 is rejected while
        // any other number, including 0, passes.
        if (id == -1 || volume == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        // The sound id is sent as a decimal string and the volume is narrowed to float; for
        // example, soundId 3 and volume 0.5 become "3" and 0.5f.
        PlatformSystem.changeAudioVolume(id + "", (float)volume);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void canRecord() {
        setResult(PlatformSystem.canRecord());
    }

    private void startRecord() {
        String audioFileName = getStringParame("path");
        double maxTempo = getDoubleParame("maxTempo", -1.0);
        double minTempo = getDoubleParame("minTempo", -1.0);
        double avgTempo = getDoubleParame("avgTempo", -1.0);
        // All four inputs are required, and any tempo left at the -1 default rejects the whole
        // request before recording starts.
        if (TextUtils.isEmpty(audioFileName) || maxTempo == -1 || minTempo == -1 || avgTempo == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        // The two zeros after the path are fixed arguments, and the tempos are narrowed from
        // double to float.
        PlatformSystem.startRecord(audioFileName, 0, 0, (float)maxTempo, (float)minTempo, (float)avgTempo);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void stopRecord()  {
        PlatformSystem.stopRecord();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void playRecord() {
        String path = getStringParame("path");
        // An empty or missing path reports a format error and plays nothing.
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        PlatformSystem.playRecord(path);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void recordAveragePower() {
        setResult(PlatformSystem.recordAveragePower());
    }

    private void stopPlayRecord() {
        PlatformSystem.stopPlayRecord();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void startMuteListen() {
        PlatformSystem.startMuteListen();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void stopMuteListen() {
        PlatformSystem.stopMuteListen();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void isMuteListen() {
        setResult(PlatformSystem.isMuteListen());
    }
}
