package com.ralbetec.jalnoren.eshop.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品服务器最近一次返回的商品，按商品 id 与模块 id 查找
 */
public class ProductDetailManager {

    public static final ProductDetailManager INSTANCE = new ProductDetailManager();

    private volatile List<ProductDetailBean> products = new ArrayList<>();

    public List<ProductDetailBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductDetailBean> list) {
        products = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public ProductDetailBean getDetail(String goodsId) {
        for (ProductDetailBean bean : products) {
            if (TextUtils.equals(String.valueOf(bean.getGoodsID()), goodsId)) {
                return bean;
            }
        }
        return null;
    }

    /** 含该模块的单品 */
    public List<ProductDetailBean> getDetailsByModuleId(String moduleId) {
        List<ProductDetailBean> result = new ArrayList<>();
        for (ProductDetailBean bean : getDetailByModuleId(moduleId)) {
            if (bean.getGoodsType() == 0) {
                result.add(bean);
            }
        }
        return result;
    }

    /** 含该模块的全部商品 */
    public List<ProductDetailBean> getDetailByModuleId(String moduleId) {
        List<ProductDetailBean> result = new ArrayList<>();
        for (ProductDetailBean bean : products) {
            if (bean.getModuleIDList() != null && bean.getModuleIDList().contains(moduleId)) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * 限时免费：免费类型 0、在起止时间内，且适用于当前用户（0 全部，1 非会员，2 会员）
     */
    public static boolean isFreeNow(ProductDetailBean bean) {
        GoodsFreeConfigBean config = bean.getGoodsFreeConfig();
        if (config == null || config.getFreeType() != 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now < config.getStartDate() || now > config.getEndDate()) {
            return false;
        }
        boolean vip = AccountDataFactory.get().create().isVip();
        switch (config.getUserTag()) {
            case 0:
                return true;
            case 1:
                return !vip;
            case 2:
                return vip;
            default:
                return false;
        }
    }
}
