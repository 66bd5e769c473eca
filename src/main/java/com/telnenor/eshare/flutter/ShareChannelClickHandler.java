/*
 * Launches WeChat or QQ through their launch intents, and sends text, or an image as a stream, to
 * Weibo with a SEND intent. Every path goes through start, which shows the not-installed toast
 * with the app's name when no activity can take the intent.
 */
package com.telnenor.eshare.flutter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telnenor.eshare.utils.ToastUtil;
import com.telnenor.share.SocialCamp;

/**
 * Opens the channel apps a copied code is shared to; an app that is not installed gives a toast.
 */
public class ShareChannelClickHandler {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    private final Context context;

    public ShareChannelClickHandler(Context context) {
        this.context = context;
    }

    public void shareToWechat() {
        openApp(WECHAT_PACKAGE, "微信");
    }

    public void shareToQQ() {
        openApp(QQ_PACKAGE, "QQ");
    }

    public void shareToWeibo(String text, String image) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        if (image != null) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
        }
        // Starts from the context SocialCamp holds, not this handler's, so SocialCamp.init must
        // have run first.
        start(SocialCamp.getInstance().getContext(), intent, "微博");
    }

    private void openApp(String packageName, String appName) {
        // getLaunchIntentForPackage returns null for an app that is not installed, and start turns
        // that into the toast.
        start(context, context.getPackageManager().getLaunchIntentForPackage(packageName), appName);
    }

    private void start(Context from, Intent intent, String appName) {
        if (intent == null || intent.resolveActivity(from.getPackageManager()) == null) {
            ToastUtil.showToast(from, "未安装" + appName);
            return;
        }
        // NEW_TASK lets a non-Activity context, such as an application context, start the
        // activity.
        from.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
