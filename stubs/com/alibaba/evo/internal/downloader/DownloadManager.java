// Stand-in for the UT ABTest SDK's downloader: fetches the experiment file on a background thread;
// a file whose MD5 matches becomes the decision service's experiment data and version.
package com.alibaba.evo.internal.downloader;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.ut.abtest.internal.ABContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final AtomicLong taskIds = new AtomicLong();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The task's id, or 0 when the url is empty and nothing is queued. */
    public long downloadExperimentFileV4(final String url, final String md5, final long version) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    byte[] bytes = out.toByteArray();
                    String actual = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
                    if (!actual.equalsIgnoreCase(md5)) {
                        Log.w(TAG, "md5 mismatch " + actual + " for " + url);
                        return;
                    }
                    ABContext.getInstance().getDecisionService().setExperimentData(
                            JSON.parseObject(new String(bytes, StandardCharsets.UTF_8)), version);
                } catch (Exception e) {
                    Log.e(TAG, "download failed " + url, e);
                }
            }
        }, "ExperimentDownload").start();
        return taskIds.incrementAndGet();
    }
}
