// Stand-in for the UT ABTest SDK's utils.
package com.alibaba.ut.abtest.internal.util;

import java.util.Random;

public class Utils {
    private static final Random RANDOM = new Random();

    public static int nextRandomInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
