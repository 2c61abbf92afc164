/*
 * Holds the user's age bracket as a string code, plus a flag that decides whether a traffic
 * verification prompt is shown. The age is read from SpUtil. When nothing is stored, it is
 * inferred from other installed non-system apps in the same package family by reading their
 * APP_AGE metadata, then saved so later calls skip the scan. International builds always get the
 * all-ages code. The traffic switch is persisted, while a successful verification lives only in a
 * static field for the life of the process.
 */
package com.jalnoren.managers;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.List;

public class UserManager {

    public static final String DEFAULT_AGE = "0";
    public static final String LESSER_BABY_AGE = "1";
    public static final String GREATER_BABY_AGE = "2";
    private static final String SP_AGE = "age";
    private static final String SP_SWITCH_TRAFFIC_VERIFY = "switch_traffic";
    /**
     * Not persisted, so it is false again after the process restarts.
     */
    private static boolean mHasTrafficVerified = false;

    public static String getAge() {
        // 国际版，全年龄
        if (ApkUtil.isInternationalApp()) {
            return DEFAULT_AGE;
        }
        String age = SpUtil.getString(SP_AGE,"");
        // Empty means nothing has been stored or inferred yet. The inferred result is saved even
        // when it is DEFAULT_AGE "0", so the package scan runs at most once while that value stays
        // stored.
        if (TextUtils.isEmpty(age)){
            age = getOtherAppAge();
            LogUtil.e("===UserManager===", "通过已安装判定为" + age);
            SpUtil.putString(SP_AGE,age);
            String tempAge = "通龄";
            if (GREATER_BABY_AGE.equals(age)) {
                tempAge = "3岁+";
            } else if (LESSER_BABY_AGE.equals(age)) {
                tempAge = "0-3岁";
            }
            LogUtil.ad().log("当前判定应用默认年龄为:" + tempAge);
        }
        return age;
    }

    public static String getAgeTitle(){
        String age = getAge();
        // The display label follows the code: "2" for above three, "1" for below three, and
        // anything else for all ages.
        String ageTitle = "全年龄";
        if (GREATER_BABY_AGE.equals(age)) {
            ageTitle = "三岁以上";
        } else if (LESSER_BABY_AGE.equals(age)) {
            ageTitle = "三岁以下";
        }
        return ageTitle;
    }


    public static String getOtherAppAge() {
        PackageManager pm = App.get().getPackageManager();
        // Flags 0 returns basic package entries; metadata is fetched separately for each match
        // below.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        // 统计设备上已安装的其它同系列非系统应用中三岁以上应用数量和三岁以下应用数量
        int greaterCount = 0;
        int lesserCount = 0;

        for (PackageInfo tempPackInfo : packageInfos) {
            // Count only non-system "com.ralbetec.jalnoren" apps other than this app itself.
            if (tempPackInfo.applicationInfo == null
                        || TextUtils.isEmpty(tempPackInfo.applicationInfo.packageName)
                        || !tempPackInfo.applicationInfo.packageName.startsWith("com.ralbetec.jalnoren")
                        || App.get().packName.equals(tempPackInfo.applicationInfo.packageName)
                        || ((tempPackInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
                continue;
            }
            // Metadata needs a second lookup with GET_META_DATA. A missing APP_AGE key reads as 0
            // and counts toward lesserCount. An app with no metadata bundle throws on metaData, so
            // the catch skips it and it is not counted.
            try {
                ApplicationInfo applicationInfo = pm
                        .getApplicationInfo(tempPackInfo.applicationInfo.packageName,
                                    PackageManager.GET_META_DATA);
                int age = applicationInfo.metaData.getInt("APP_AGE");
                // APP_AGE 3 or more counts as the older group; every lower value counts as the
                // younger one.
                if (age >= 3) {
                    greaterCount += 1;
                } else {
                    lesserCount += 1;
                }
                LogUtil.ad().log(
                        "当前找到应用:" + tempPackInfo.applicationInfo.packageName + " 年龄为："
                                    + age);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The larger count wins, and a tie, including no matching apps, gives DEFAULT_AGE. For
        // example, two apps with APP_AGE 3 and one with 0 return GREATER_BABY_AGE.
        if (greaterCount > lesserCount) {
            return GREATER_BABY_AGE;
        } else if (greaterCount < lesserCount) {
            return LESSER_BABY_AGE;
        } else {
            return DEFAULT_AGE;
        }
        
    }

    public static boolean getSwitchTrafficVerify() {
        // 已通过流量验证后不再提示
        return mHasTrafficVerified ? false : getTrafficVerifySettingValue();
    }

    /**
     * Defaults to true when no value has been stored.
     */
    public static boolean getTrafficVerifySettingValue() {
        return SpUtil.getBoolean(SP_SWITCH_TRAFFIC_VERIFY,true);
    }

    public static void setSwitchTrafficVerify(boolean isSwitch) {
        SpUtil.putBoolean(SP_SWITCH_TRAFFIC_VERIFY,isSwitch);
    }

    public static void trafficVerifySuccess() {
        mHasTrafficVerified = true;
    }

    /**
     * A stored value makes getAge return it directly, so the installed-app inference no longer
     * runs.
     */
    public static void setAge(String age){
        SpUtil.putString(SP_AGE,age);
    }
}
