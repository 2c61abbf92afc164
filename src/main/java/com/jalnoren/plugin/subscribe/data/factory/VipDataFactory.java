/*
 * Supplies the VipDataSource implementation, which is always the shared VipPackageRepository
 * singleton.
 */
package com.jalnoren.plugin.subscribe.data.factory;

import com.jalnoren.plugin.subscribe.data.VipDataSource;
import com.jalnoren.plugin.subscribe.data.VipPackageRepository;

public class VipDataFactory {

    public static VipDataSource getRepository() {
        return VipPackageRepository.getInstance();
    }
}
