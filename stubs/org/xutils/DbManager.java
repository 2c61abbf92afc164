// Stands for xUtils3's database manager (org.xutils.DbManager; xUtils is not served here): only the upgrade
// listener type that the download config names.
package org.xutils;

public interface DbManager {

    /**
     * 数据库版本升级
     */
    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }
}
