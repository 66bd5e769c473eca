// Stand-in for the UT ABTest SDK's experiment group DAO base.
package com.alibaba.ut.abtest.internal.bucketing;

public abstract class ExperimentGroupDao {
    protected abstract String getTableName();
}
