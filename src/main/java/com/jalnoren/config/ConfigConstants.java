package com.jalnoren.config;

/**
 * 用户获取配置的 key
 */
public class ConfigConstants {

    /**
     * 右侧二维码iconUrl
     */
    public static String PC_QRCode = "matrix_PC_QRCode";
    /**
     * 伙伴页面，Kiki下载icon
     */
    public static String HW_MARKET_DOWNLOAD = "matrix_Hw_Market_Download";
    /**
     * 欢迎页面推送配置
     */
    public static String WelcomeScene_Push_Icon = "matrix_WelcomeScene_Push_Icon";
    /**
     * WallView背景图iconUrl
     */
    public static String WALL_VIEW_BG = "matrix_GP_9Logo_bg";

    /**
     * 获取创意&科普MP3的配置键
     */
    public static String QIQI_INTRODUCTION_AUDIO = "matrix_QIQI_Introduction_audio";

    /**
     * 获取产品对应的音频专辑和视频专辑的icon地址
     */
    public static String HOME_AUDIO_ALBUM = "matrix_HomeAudioAlbum";

    /**
     * 首页VIP入口配置
     */
    public static final String HOME_VIP_ENTRY = "matrix_Overseas_Home_Vip_Entrance";

    /**
     * 模块ID关联配置的 Key
     */
    public static final String MODULE_ID_CORRELATION_CONFIG = "moduleIDCorrelationConfig";

    /**
     * 媒资. 页面配置
     */
    public static final String MEDIA_PAGE_CONFIG = "mediaPageConfig";

    /**
     * 巴士盒子路由地址
     */
    public static final String MATRIX_BUS_BOX_URL = "matrix_Bus_Box_Url";

    /**
     * 家长中心-关于我们
     */
    public static final String PARENT_CENTER_CONTACT = "matrix_GP_PC_contact";

    /**
     * 家长中心-活动
     */
    public static final String PARENT_CENTER_ACTIVITY = "matrix_GP_PC_activity";

    /**
     * 热更新
     */
    public static final String MATRIX_HOT_FIX = "matrix_Hot_Fix";

    /**
     * 移除广告入口
     */
    public static final String REMOVE_AD_ENTRY = "matrix_Remove_Ad_Entry";

    /**
     * 激励视频解锁配置
     */
    public static final String REWARD_REMOVE_AD_CONFIG = "matrix_Overseas_Reward_Remove_Ad_Config";

    /**
     * 激励视频奖励类型
     */
    public static final String PURCHASE_REWARD_TYPE = "matrix_Overseas_Reward_Config";

    /**
     * 商店通用的配置 配置key
     */
    public static final String MATRIX_INAPPSHOP_COMMON = "matrix_InAppShop_Common";

    /**
     * 商店VIP链接 配置key
     */
    public static final String MATRIX_INAPPSHOP_VIPLINK = "matrix_InAppShop_VipLink";


}
