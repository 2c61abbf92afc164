/*
 * Sends the SDK's ad HTTP calls through AdApiClient's shared service and reports results to
 * callers through small listener interfaces. The singleton registers itself as NetManagerBridge's
 * network manager when first created, the role in which getUrl is an interface method. loadPlaces
 * gathers device metrics into a query map. It refuses to call the server when the network library
 * fails a reflective version probe, and otherwise maps the reply to onResponse2 or an error
 * string. uploadStats posts one stat bean and reports only success or failure.
 */
package com.ralbetec.jalnoren.ad.strategy.server;

import android.widget.Toast;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.bean.BaseResponseBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdGetPlaceBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bridge.NetManagerBridge;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ReflectUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.ad.strategy.common.DeviceResourceUtil;
import com.ralbetec.jalnoren.ad.strategy.server.base.BaseCallback;
import com.ralbetec.jalnoren.ad.strategy.server.base.ResponseFactory;
import com.ralbetec.jalnoren.ad.strategy.util.FieldMapUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 广告网络管理器，实现 NetManagerBridge.INetManager 接口
 */
public class AdNetManager implements NetManagerBridge.INetManager {

    /**
     * Created lazily by getInstance; the private constructor keeps it the only instance.
     */
    private static AdNetManager instance = null;

    private AdNetManager() {

    }

    /**
     * 单例获取，首次创建时注册到 NetManagerBridge
     */
    public static synchronized AdNetManager getInstance() {
        if (instance == null) {
            synchronized (AdNetManager.class) {
                if (instance == null) {
                    instance = new AdNetManager();
                    // Registration happens once, together with creation, so the bridge holds this
                    // same instance.
                    NetManagerBridge.getInstance().setNetManager(instance);
                }
            }
        }
        return instance;
    }

    @Override
    public void getUrl(String url) {
        LogUtil.i("Send", () -> "Server getUrl");
        // Fire-and-forget GET: the body string is discarded. Retrofit calls onResponse for any
        // HTTP reply, error status codes included, so only transport failures reach onFailure.
        final Call<String> call = AdApiClient.getApiService().fetchUrl(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i("Send", () -> "下载上报Success");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.e("Send", () -> "下载上报Fail");
            }
        });
    }

    /**
     * Callback pair for loadPlaces: onResponse2 receives a successful body, and onError receives a
     * message built by ResponseFactory from a code and text.
     */
    public interface PlacesListener {
        void onResponse2(AdPlacementResponse response);

        void onError(String error);
    }

    /**
     * Callback pair for uploadStats; failures carry no detail.
     */
    public interface StatsListener {
        void onSuccess();

        void onFailure2();
    }


    /**
     * 获取广告
     */
    public void loadPlaces(IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder, final PlacesListener listener) {
        LogUtil.i("Send", () -> "Server getAds");
        AdGetPlaceBean adGetPlaceBean = new AdGetPlaceBean();
        // Device metrics go into the request bean, and FieldMapUtil below turns its fields into
        // GET query parameters.
        adGetPlaceBean.setPhoneLevel(DeviceResourceUtil.getPerformanceLevel());
        adGetPlaceBean.setCPUFreq(DeviceResourceUtil.getCpuFrequencyGhz());
        adGetPlaceBean.setTotalMemory(DeviceResourceUtil.getTotalMemoryGb());
        adGetPlaceBean.setProcessCount(DeviceResourceUtil.getCpuCount());
        adGetPlaceBean.setAge(JalnoRenAd.getInstance().getAdConfig().getAge());
        // The analytics event is logged only when a recorder is given. Condition carries the
        // thread count, not the CPU count sent to the server.
        if (thirdAnalyticsEventRecorder != null) {
            Map<String, String> extMap = new HashMap<>();
            extMap.put("Level", "" + DeviceResourceUtil.getPerformanceLevel());
            extMap.put("Condition", "" + DeviceResourceUtil.getThreadCount());
            thirdAnalyticsEventRecorder.logEvent("AD_Devicelevel_0B9302022PA", extMap);
        }
        Map<String, String> map = FieldMapUtil.toFieldMap(adGetPlaceBean);
        // getPlacesUrl always ends with this path, so the gate depends on isNetLibSupported alone.
        // When it fails, the listener gets code 9999, a toast is posted to the UI thread, and no
        // request is sent.
        if (AdApiClient.getPlacesUrl().contains("ad/GetPlacesData") && !isNetLibSupported()) {
            if (listener != null) {
                listener.onError(ResponseFactory.createErrorMessage(9999, "supportNetLib is false"));
            }
            LogUtil.i("Send", () -> "Server getAds supportNetLib is false");
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception while showing the toast is printed and ignored.
                        Toast.makeText(UIUtil.getCurrentActivity(),
                                "网络库版本过低", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }
        final Call<AdPlacementResponse> call = AdApiClient.getApiService().queryPlaces(AdApiClient.getPlacesUrl(), map);
        call.enqueue(new BaseCallback<AdPlacementResponse>() {

            @Override
            protected void onSuccess(Call<AdPlacementResponse> call, Response<AdPlacementResponse> response) {
                try {

                    // A null body throws here and lands in the catch, so it is reported as code
                    // 3001 with the exception message.
                    if (response.body().isSuccess()) {
                        AdPlacementResponse mGetAdsResponse = response.body();
                        if (listener != null) {
                            listener.onResponse2(mGetAdsResponse);
                        }
                    } else {
                        if (listener != null) {
                            // The server answered but flagged failure, so the error is code 3000
                            // with the server's result code as its text.
                            listener.onError(ResponseFactory.createErrorMessage(3000, response.body().getResultCode()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(ResponseFactory.createErrorMessage(3001, e.getMessage()));
                    }
                }
            }

            @Override
            protected void onError(int errorCode, String msg) {
                // Errors that BaseCallback reports here keep their own code when passed to the
                // listener.
                LogUtil.e("Send", () -> "Server onFail network error:" + msg);
                if (listener != null) {
                    listener.onError(ResponseFactory.createErrorMessage(errorCode, msg));
                }
            }
        });
    }

    /**
     * 打点
     */
    public void uploadStats(final AdStatBean bean, final StatsListener listener) {

        LogUtil.i("Send", () -> "Server postStats");
        // Same flow as loadPlaces, without the library gate. Success needs a body whose isSuccess
        // is true; every other path, a null body included, calls onFailure2.
        final Call<BaseResponseBean> call = AdApiClient.getApiService().postStats(AdApiClient.getStatsUrl(), bean);
        call.enqueue(new BaseCallback<BaseResponseBean>() {

            @Override
            protected void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                try {
                    if (response.body().isSuccess()) {
                        LogUtil.i("Send", () -> "uploadStats onSuccess");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure2();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailure2();
                    }
                }
            }

            @Override
            protected void onError(int errorCode, String msg) {
                LogUtil.e("Send", () -> "Server onFail network error:" + msg);
                if (listener != null) {
                    listener.onFailure2();
                }
            }
        });
    }


    /**
     * Returns true when the NetworkManager class is absent. When it is present, returns true only
     * if its static getVersion call returns non-null; a reflection exception leaves obj null and
     * so yields false.
     */
    public boolean isNetLibSupported() {
        Class netClz = null;
        try {
            // A missing class is an expected case: the exception is swallowed and netClz stays
            // null.
            netClz = Class.forName("com.ralbetec.jalnoren.bbnetwork.NetworkManager");
        } catch (Exception e) {
        }
        if (netClz == null) {
            return true;
        }
        Object obj = null;
        try {
            obj = ReflectUtil.invokeStaticMethod("com.ralbetec.jalnoren.bbnetwork.NetworkManager", "getVersion");
        } catch (Exception e) {
        }

        return obj != null;
    }

}
