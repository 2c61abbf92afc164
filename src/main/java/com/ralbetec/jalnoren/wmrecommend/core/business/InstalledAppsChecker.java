/*
 * When the owner's useCachedList flag allows it, reads the device's installed packages and adds to
 * owner.installedPackages those that owner.isOwnPackage accepts. A result with fewer than two
 * packages is taken as the device blocking the query: the flag is turned off for later runs, an
 * analytics event is recorded, and nothing is added. All state read and written here belongs to
 * the owner InstalledAppChecker.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.content.pm.PackageInfo;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;

import java.util.List;

public class InstalledAppsChecker implements Runnable {

    private static final String TAG = "WMR_已安装逻辑";

    public final InstalledAppChecker owner;

    public InstalledAppsChecker(InstalledAppChecker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.useCachedList) {
            WMRLog.i(TAG, "config设置允许使用已安装列表");
            List<PackageInfo> installPackageList = WMRApkUtil.getInstallPackageInfoList(owner.config.getContext());
            // The threshold is two, so a null list, an empty list, or a one-entry list all take
            // this fallback branch.
            if (WMRCollectionUtil.isEmpty(installPackageList) || installPackageList.size() < 2) {
                // 列表数量过少，视为设备限制获取已安装列表
                owner.useCachedList = false;
                WMRLog.i(TAG, "获取到的列表数量异常，怀疑是设备限制获取已安装列表！");
                WMRCoreImpl.getInstance().getConfig().getIAnalyticsInterface().recordEvent("ZACBE20D1_4534_E5CC_18FC_9E4685DD86D4");
                return;
            }
            for (PackageInfo item :
                    installPackageList) {
                if (item == null) {
                    continue;
                }
                String packageName = item.packageName;
                // Packages are added on each run, and the collection is not cleared here first.
                if (owner.isOwnPackage(packageName)) {
                    owner.installedPackages.add(packageName);
                }
            }
            WMRLog.i(TAG, "已安装BabyBus的产品:" + WMRGsonUtil.getGson().toJson(owner.installedPackages));
        }
    }

}
