/*
 * Checks the image loaders behind PowerImageLoader for the nativeAsset, asset, file and network
 * image types. Each test builds a request config and passes it to handleRequest. It then waits on
 * a queue for the single result and asserts either that the decoded bitmap fits the requested box
 * or that the failure text matches. The network case serves a PNG from a local HttpServer, and the
 * file case writes one to a temp file. Robolectric supplies the Android Bitmap classes off-device.
 */
package com.telnenor.eshare.flutter.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;
import com.taobao.power_image.loader.PowerImageLoader;
import com.taobao.power_image.loader.PowerImageResult;
import com.taobao.power_image.request.PowerImageRequestConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The Flutter image loaders as App's start registers them with power_image. */
@RunWith(RobolectricTestRunner.class)
public class PowerImageLoadersTest {

    /**
     * The config's src field is a map, so the path or URL goes in under the key "src". The
     * callback may run on any thread, so it adds to a blocking queue. poll waits up to 5 seconds
     * and gives null on timeout, which assertNotNull turns into a failure instead of a hang.
     */
    private static PowerImageResult load(String type, String src, int width, int height) throws Exception {
        PowerImageRequestConfig config = new PowerImageRequestConfig();
        config.imageType = type;
        Map<String, Object> map = new HashMap<>();
        map.put("src", src);
        config.src = map;
        config.width = width;
        config.height = height;
        BlockingQueue<PowerImageResult> out = new ArrayBlockingQueue<>(2);
        PowerImageLoader.getInstance().handleRequest(config, out::add);
        PowerImageResult result = out.poll(5, TimeUnit.SECONDS);
        assertNotNull(result);
        return result;
    }

    /**
     * Passes only when the load succeeded and each side is between 1 and the box size. errMsg is
     * the assertion message, so a failed load shows its reason. A bitmap smaller than the box also
     * passes.
     */
    private static void assertFits(PowerImageResult result, int width, int height) {
        assertTrue(result.errMsg, result.success);
        Bitmap bitmap = result.bitmap;
        assertTrue(bitmap.getWidth() > 0 && bitmap.getWidth() <= width);
        assertTrue(bitmap.getHeight() > 0 && bitmap.getHeight() <= height);
    }

    private static void assertFails(String errMsg, PowerImageResult result) {
        assertFalse(result.success);
        assertEquals(errMsg, result.errMsg);
    }

    /**
     * Encodes a blank ARGB_8888 bitmap of the given size as PNG bytes. PNG is lossless, so the
     * quality of 100 has no effect.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void nativeAssetLoadsWithinSize() throws Exception {
        // The request has width 0 and height 40, yet both sides are checked against 40. So the
        // test expects a zero width still to give a bitmap no wider than 40.
        assertFits(load("nativeAsset", "share_image", 0, 40), 40, 40);
    }

    @Test
    public void flutterAssetLoadsWithinSize() throws Exception {
        assertFits(load("asset", "assets/placeholder.png", 40, 30), 40, 30);
    }

    @Test
    public void fileLoadsWithinSize() throws Exception {
        File file = File.createTempFile("image", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(png(100, 50));
        }
        // The request has width 30 and height 0, checked against 30x30. A copy of the 100x50
        // source that is 30 wide and keeps its 2:1 ratio would be 30x15, inside that box.
        assertFits(load("file", file.getAbsolutePath(), 30, 0), 30, 30);
    }

    @Test
    public void networkLoadsWebpUrlWithinSizeOr404() throws Exception {
        byte[] body = png(120, 80);
        // Port 0 lets the system pick a free port, which is read back through getAddress. A
        // backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the path /a.png_.webp is served. So a.png loads only if the network loader
            // fetches the requested URL with "_.webp" appended, and every other path gets 404.
            boolean found = exchange.getRequestURI().getPath().equals("/a.png_.webp");
            // A length of -1 means no response body, which the 404 needs. The 200 declares the
            // exact body length before the write.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // The 120x80 source scaled into 60x50 with its ratio kept gives min(0.5, 0.625) = 0.5,
            // so 60x40.
            assertFits(load("network", base + "a.png", 60, 50), 60, 50);
            PowerImageResult missing = load("network", base + "b.png", 60, 50);
            assertFalse(missing.success);
            // Only the prefix is fixed: the message must start with the HTTP status 404 and an
            // underscore, and the rest is not checked.
            assertTrue(missing.errMsg, missing.errMsg.startsWith("404_"));
        } finally {
            // stop(0) shuts the server without waiting for open exchanges. It sits in finally, so
            // a failed assertion still frees the port.
            server.stop(0);
        }
    }

    @Test
    public void failuresAreReported() throws Exception {
        // An empty src must fail for each of the four types, each with its own exact message.
        assertFails("PhenixNetworkRequestHandler:handleRequest src is empty", load("network", "", 10, 10));
        assertFails("PhenixNativeAssetRequestHandler:handleRequest src is empty", load("nativeAsset", "", 10, 10));
        assertFails("PhenixFlutterAssetRequestHandler:handleRequest src is empty", load("asset", "", 10, 10));
        assertFails("PowerImageFileLoader:handleRequest imageFileName empty", load("file", "", 10, 10));
        assertFails("PhenixNativeAssetRequestHandler:handleRequest resource not found",
                load("nativeAsset", "no_such_image", 10, 10));
        // A file path that does not exist must fail with a message starting "-1_". Unlike the
        // missing native asset above, only that prefix is checked.
        PowerImageResult missing = load("file", "/no/such/image.png", 10, 10);
        assertFalse(missing.success);
        assertTrue(missing.errMsg, missing.errMsg.startsWith("-1_"));
    }
}
