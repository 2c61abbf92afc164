// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game;

import com.ralbetec.android.game.adapter.account.IAccountServiceSendV2;
import com.ralbetec.android.game.adapter.device.IDeviceServiceSendV5;
import com.ralbetec.android.game.adapter.navigation.INavigationServiceSend;
import com.ralbetec.android.game.adapter.payment.IPaymentServiceSend;
import com.ralbetec.android.game.adapter.video.control.IVideoBusinessProcess;
import com.ralbetec.android.game.extral.analysis.IProgrammAnalysisService;
import com.ralbetec.android.game.extral.business.IProgrammBusinessService;
import com.ralbetec.jalnoren.jianmu.ExceptionReporter;
import com.ralbetec.jalnoren.jianmu.Logger;

/**
 * 宿主交给引擎的各项服务；游戏页经 JianMu 桥调用它们
 */
public class ServiceCallback {

    Logger logger;
    ExceptionReporter exceptionReporter;
    IAccountServiceSendV2 account;
    IProgrammBusinessService business;
    IDeviceServiceSendV5 device;
    IPaymentServiceSend payment;
    IVideoBusinessProcess video;
    IProgrammAnalysisService analysis;
    INavigationServiceSend navigation;

    public static class Builder {
        private final ServiceCallback callback = new ServiceCallback();

        public Builder create() {
            return this;
        }

        public Builder registLogger(Logger logger) {
            callback.logger = logger;
            return this;
        }

        public Builder registExceptionReporter(ExceptionReporter reporter) {
            callback.exceptionReporter = reporter;
            return this;
        }

        public Builder registIAccountServiceSend(IAccountServiceSendV2 account) {
            callback.account = account;
            return this;
        }

        public Builder registIBaseBusinessService(IProgrammBusinessService business) {
            callback.business = business;
            return this;
        }

        public Builder registIDeviceService(IDeviceServiceSendV5 device) {
            callback.device = device;
            return this;
        }

        public Builder registIPaymentServiceSend(IPaymentServiceSend payment) {
            callback.payment = payment;
            return this;
        }

        public Builder registIVideoBusinessProcess(IVideoBusinessProcess video) {
            callback.video = video;
            return this;
        }

        public Builder registIAnalaysisService(IProgrammAnalysisService analysis) {
            callback.analysis = analysis;
            return this;
        }

        public Builder registINavigationServiceSend(INavigationServiceSend navigation) {
            callback.navigation = navigation;
            return this;
        }

        public ServiceCallback build() {
            return callback;
        }
    }
}
