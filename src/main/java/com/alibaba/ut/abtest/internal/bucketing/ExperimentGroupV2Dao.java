/*
 * Defines the SQLite schema for experiment groups kept in the experiment_groups_v2 table and drops
 * that table. It reuses ExperimentGroupDao, with only the table name changed.
 */
package com.alibaba.ut.abtest.internal.bucketing;

import android.database.sqlite.SQLiteDatabase;

/**
 * 版本为2的实验分组数据DAO
 *
 */
public class ExperimentGroupV2Dao extends ExperimentGroupDao {

    /**
     * 表名
     */
    public static final String TABLE_NAME = "experiment_groups_v2";

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) throws Exception {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The composite key (id, owner_id) lets one id repeat per owner, and owner_id defaults to
        // '0'. With ifNotExists false, an existing table makes execSQL throw and the index is not
        // reached.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLE_NAME + "\" ("
            + "id INTEGER, "
            + "key VARCHAR(2048) NOT NULL, "
            + "type INTEGER NOT NULL, "
            + "begin_time INTEGER NOT NULL, "
            + "end_time INTEGER NOT NULL, "
            + "data TEXT, "
            + "hit_count INTEGER NOT NULL DEFAULT 0, "
            + "create_time INTEGER, "
            + "modified_time INTEGER, "
            + "owner_id VARCHAR(64) NOT NULL DEFAULT '0', "
            + "PRIMARY KEY(id,owner_id))");
        // The index always uses IF NOT EXISTS, so repeated calls on an existing table do not fail
        // here.
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS experiment_groups_v2_key_owner_id_idx ON " + TABLE_NAME + "(key,owner_id)");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) throws Exception {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLE_NAME + "\"";
        db.execSQL(sql);
    }

    /**
     * Supplies experiment_groups_v2 wherever the inherited ExperimentGroupDao code calls
     * getTableName().
     */
    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
