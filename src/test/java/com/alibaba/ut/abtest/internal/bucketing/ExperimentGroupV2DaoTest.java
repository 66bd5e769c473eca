/*
 * Checks ExperimentGroupV2Dao.createTable and dropTable on an in-memory database by counting the
 * experiment_groups_v2 table and its key/owner index in sqlite_master. The boolean argument
 * decides whether a repeated create or drop is tolerated: with true it succeeds, and with false it
 * throws SQLiteException.
 */
package com.alibaba.ut.abtest.internal.bucketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creating and dropping the v2 experiment group table. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentGroupV2DaoTest {
    /**
     * create(null) opens an in-memory database, so each test instance starts with no tables.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    private long created() {
        // Counts both the table and the index, so the result is 2 after a create and 0 after a
        // drop.
        return DatabaseUtils.longForQuery(db, "SELECT count(*) FROM sqlite_master WHERE name IN"
            + " ('experiment_groups_v2', 'experiment_groups_v2_key_owner_id_idx')", null);
    }

    @Test
    public void createAndDropTable() throws Exception {
        ExperimentGroupV2Dao.createTable(db, false);
        assertEquals(2, created());
        // With true, creating again leaves the table and index in place without an error.
        ExperimentGroupV2Dao.createTable(db, true);
        assertEquals(2, created());
        assertThrows(SQLiteException.class, () -> ExperimentGroupV2Dao.createTable(db, false));
        ExperimentGroupV2Dao.dropTable(db, false);
        assertEquals(0, created());
        // With true, dropping a table that is already gone is tolerated; the call with false below
        // throws.
        ExperimentGroupV2Dao.dropTable(db, true);
        assertThrows(SQLiteException.class, () -> ExperimentGroupV2Dao.dropTable(db, false));
    }
}
