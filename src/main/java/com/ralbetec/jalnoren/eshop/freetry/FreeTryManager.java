package com.ralbetec.jalnoren.eshop.freetry;

import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryService;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品的免费体验（由提供体验的一方按商品 id 注册；没有注册的商品不能体验）
 */
public class FreeTryManager {

    private static final FreeTryManager instance = new FreeTryManager();

    private final Map<String, FreeTryService> services = new HashMap<>();

    public static FreeTryManager getInstance() {
        return instance;
    }

    public void register(String goodsId, FreeTryService service) {
        services.put(goodsId, service);
    }

    public FreeTryService getFreeTry(String goodsId) {
        return services.get(goodsId);
    }
}
