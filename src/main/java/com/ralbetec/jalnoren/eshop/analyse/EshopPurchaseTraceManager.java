/*
 * Singleton whose one Trace implementation turns parental verification results and exposures into
 * AnalysisManager events. Verification becomes eshop_verify with "success" or "fail", and an
 * exposure becomes eshop_exposure with the page type as text and the name.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 购买链路的埋点：家长验证结果与曝光
 */
public class EshopPurchaseTraceManager {

    public interface Trace {
        void onVerifySuccess();

        void onVerifyFail();

        void onExposure(int pageType, String name);
    }

    private static final EshopPurchaseTraceManager instance = new EshopPurchaseTraceManager();

    /**
     * Created once together with the manager; getImp returns this same object on every call.
     */
    private final Trace imp = new Trace() {
        @Override
        public void onVerifySuccess() {
            AnalysisManager.recordEvent("eshop_verify", "success");
        }

        @Override
        public void onVerifyFail() {
            AnalysisManager.recordEvent("eshop_verify", "fail");
        }

        @Override
        public void onExposure(int pageType, String name) {
            AnalysisManager.recordEvent("eshop_exposure", String.valueOf(pageType), name);
        }
    };

    public static EshopPurchaseTraceManager get() {
        return instance;
    }

    public Trace getImp() {
        return imp;
    }
}
