/*
 * Holds the SDK version name as a constant in a class that cannot be instantiated.
 */
package com.alibaba.ut.abtest;

/**
 * 版本信息
 *
 */
public final class UTABVersion {

    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "1.7.0.2";

    private UTABVersion() {
    }
}
