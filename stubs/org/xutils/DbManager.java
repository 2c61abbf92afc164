// Stands in for xUtils3's org.xutils.DbManager (not served by a registry): the database type and its upgrade
// listener, as the download engine's settings hand them on.
package org.xutils;

public interface DbManager {
    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }
}
