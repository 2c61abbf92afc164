/*
 * Groups the agreement module's fixed strings: a log tag, the HTML file names of five agreement
 * pages, their display titles, and the SharedPreferences key names that record agreement state and
 * the last opened app version.
 */
package com.ralbetec.jalnoren.agreement.core.common;

public final class AgreementConstants {

    public final static String logTag = "[agreement]";//日志打印的tag

    //html文件
    public final static class AgreementHtmlPages {
        /**
         * Private so the only AgreementHtmlPages object is the static instance below; callers read
         * the static fields directly.
         */
        private AgreementHtmlPages() {
        }

        /**
         * 用户服务协议 URL
         */
        public final static String userAgreementHtml = "user_agreement.html";

        /**
         * 隐私政策 URL
         *
         */
        public final static String privacyAgreementHtml = "privacy_agreement.html";

        /**
         * 儿童隐私保护指南 URL
         *
         */
        public final static String kidsGuidelinesHtml = "kids_guidelines.html";

        /**
         * 个人信息收集清单 URL
         *
         */
        public final static String personalInfoCollectListHtml = "personal_info_collect_list.html";

        /**
         * 第三方信息共享清单 URL
         *
         */
        public final static String thirdInfoCollectListHtml = "third_info_collect_list.html";

        /**
         * @ignore
         */
        public final static AgreementHtmlPages instance = new AgreementHtmlPages();
    }

    /**
     * The five titles are plain strings, and nothing in code ties a title to its HTML page name,
     * so renaming one side leaves the other unchanged.
     */
    public final static String userServiceAgreementTitle = "用户服务协议"; /*显示的标题*/

    public final static String userPrivacyPolicyTitle = "用户隐私政策"; /*显示的标题*/

    public final static String childrenPrivacyGuideTitle = "儿童隐私保护指引"; /*显示的标题*/

    public final static String personalInfoCollectionListTitle = "个人信息收集清单"; /*显示的标题*/

    public final static String thirdPartySharingList = "第三方信息共享清单";/*显示的标题*/

    /**
     * SharedPreferences 用到的key
     */
    public final static class  AgreementPreferenceKeys{

        /**
         * Private like the other holder constructors; the static instance field holds the only
         * object.
         */
        private AgreementPreferenceKeys() {
        }

        /**
         * Each key string is distinct, so every flag below is stored as its own SharedPreferences
         * entry.
         */
        public final static String enableUserInfoKey = "ENABLE_USER_INFO"; /*用户状态*/
        public final static String protocolInfoPrivacyKey = "PROTOCOL_INFO_PRIVACY"; /*首次更新隐私政策弹窗*/
        public final static String protocolUpdatePrivacyKey = "PROTOCOL_UPDATE_PRIVACY"; /*隐私政策更新*/
        public final static String protocolInfoUserKey = "PROTOCOL_INFO_USER"; /*首次更新用户协议弹窗*/
        public final static String protocolUpdateUserKey = "PROTOCOL_UPDATE_USER"; /*用户协议更新*/

        public final static String lastOpenVersionCodeKey = "LAST_OPEN_VERSION_CODE"; /*最后一次打开的App版本号*/

        /**
         * @ignore
         */
        public final static AgreementPreferenceKeys instance = new AgreementPreferenceKeys();

    }


    private AgreementConstants() {
    }

    /**
     * @ignore
     */
    public final static AgreementConstants instance = new AgreementConstants();
}
