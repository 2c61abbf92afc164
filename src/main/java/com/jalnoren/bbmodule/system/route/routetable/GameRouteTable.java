/*
 * Handles game requests: it opens a game through the module registered as Cocos2dxPack and reports
 * the stored BBGameDebugMode flag.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.interfaces.ICocosPack;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * Describe：游戏基础模块
 */

public class GameRouteTable extends BBRouteTable {
    public GameRouteTable(String routeIp) {
        super(routeIp);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);
        switch (bbRouteRequest.interfaceName) {
            // With no break, isDebug runs next, and its flag replaces openGame's success result as
            // the reply.
            case "openGame":
                openGame();
                //继续执行isDebug
            case "isDebug":
                //主要给Cocos使用
                isDebug();
                break;
            default:
                break;
        }
    }

    private void isDebug() {
        // The flag defaults to false when nothing is stored under that key.
        boolean isDebug = CommonSpUtil.get().getBoolean("BBGameDebugMode", false);
        setResult(isDebug);
    }

    //打开游戏
    private void openGame() {
        String params = getStringParame("params", null);
        ICocosPack mICocosPack = AppModuleManager.get().getModule("Cocos2dxPack", ICocosPack.class);
        // With no module registered under that name, the game is not opened and no result is set
        // here.
        if (mICocosPack == null) return;
        mICocosPack.openGame(params);
        //公共返回结果
        setResult(BBRouteConstant.getRequestSuccess());
    }


}
