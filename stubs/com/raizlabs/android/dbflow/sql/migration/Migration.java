// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): one step of a database upgrade, run while
// the file is being opened at a newer version.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {

    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
