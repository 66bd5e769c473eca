// Stand-in for the Agoo SDK's AgooService: only the latch the channel launcher releases.
package org.android.agoo.accs;

import java.util.concurrent.CountDownLatch;

public class AgooService {
    public static CountDownLatch countDownLatch = new CountDownLatch(1);
}
