// Stand-in for the Phenix image library: fetch() loads a file, an app asset, an app resource or an
// http(s) URL on a background thread, decodes it with BitmapFactory, scales it down to the size
// limit and calls exactly one listener.
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.request.SchemeInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Phenix {
    /** Result code when the image can't be read or decoded. */
    public static final int RESULT_LOAD_FAILED = -1;
    private static final Phenix INSTANCE = new Phenix();
    private Context context;

    public static Phenix instance() {
        return INSTANCE;
    }

    public Phenix with(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public PhenixCreator load(String module, String uri) {
        return new PhenixCreator(uri);
    }

    public class PhenixCreator {
        private final String uri;
        private int maxWidth;
        private int maxHeight;
        private IPhenixListener<SuccPhenixEvent> succListener;
        private IPhenixListener<FailPhenixEvent> failListener;

        PhenixCreator(String uri) {
            this.uri = uri;
        }

        public PhenixCreator preloadWithSmall(boolean preload) {
            return this;
        }

        public PhenixCreator limitSize(View view, int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        public PhenixCreator forceAnimationToBeStatic(boolean isStatic) {
            return this;
        }

        public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
            succListener = listener;
            return this;
        }

        public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
            failListener = listener;
            return this;
        }

        public void fetch() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FailPhenixEvent fail;
                    try {
                        Bitmap bitmap = decode();
                        if (bitmap != null) {
                            succListener.onHappen(new SuccPhenixEvent(new BitmapDrawable(context.getResources(), scale(bitmap))));
                            return;
                        }
                        fail = new FailPhenixEvent(RESULT_LOAD_FAILED, "decode failed");
                    } catch (HttpStatusException e) {
                        fail = new FailPhenixEvent(e.code, e.getMessage());
                    } catch (Exception e) {
                        fail = new FailPhenixEvent(RESULT_LOAD_FAILED, e.toString());
                    }
                    failListener.onHappen(fail);
                }
            }, "PhenixFetch").start();
        }

        private Bitmap decode() throws IOException {
            try (InputStream in = open()) {
                return BitmapFactory.decodeStream(in);
            }
        }

        private InputStream open() throws IOException {
            if (uri.startsWith(SchemeInfo.FILE)) {
                return new FileInputStream(uri.substring(SchemeInfo.FILE.length()));
            }
            if (uri.startsWith(SchemeInfo.RES)) {
                return context.getResources().openRawResource(Integer.parseInt(uri.substring(SchemeInfo.RES.length())));
            }
            if (uri.startsWith(SchemeInfo.ASSET)) {
                return context.getAssets().open(uri.substring(SchemeInfo.ASSET.length()));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException(connection.getResponseCode(), connection.getResponseMessage());
            }
            return connection.getInputStream();
        }

        /** Scales down, keeping the aspect ratio, to fit the limit; a zero limit keeps the size. */
        private Bitmap scale(Bitmap bitmap) {
            if (maxWidth <= 0 || maxHeight <= 0 || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
                return bitmap;
            }
            float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        }
    }

    private static class HttpStatusException extends IOException {
        final int code;

        HttpStatusException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
