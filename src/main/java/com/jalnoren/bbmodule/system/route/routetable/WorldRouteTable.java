/*
 * Routes game-engine requests. One returns the engine's game configuration as the JSON result; the
 * other passes a status type to the engine and reports success.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.engine.EngineHelper;

public class WorldRouteTable extends BBRouteTable {
    public WorldRouteTable(String tabName) {
        super(tabName);
    }

    @Override
    protected void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "getGameInfo":
                getGameInfo();
                break;
            case "gameStatus":
                gameStatus();
                break;
        }
    }

    /**
     * 获取游戏信息
     */
    public void getGameInfo() {
        LogUtil.printBorder().e("gameConfig", "gameConfig:" + EngineHelper.getGameConfig());
        // The configuration is fetched twice: once for the log line and once for the result.
        setResultJsonString(EngineHelper.getGameConfig());
    }

    /**
     * 更新游戏状态
     */
    public void gameStatus() {
        // A request without type uses 1.
        int type = getIntegerParame("type", 1);
        EngineHelper.gameStatus(type);
        setResult(BBRouteConstant.getRequestSuccess());
    }
}
