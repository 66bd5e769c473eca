/*
 * Shows a share dialog with three channel buttons, either right away or queued through a dialog
 * controller. The static show overloads first check that the activity is not finishing and then
 * build the dialog. The short overload shows the dialog at once. The long overload wraps it in
 * UNWSysDialogWrap and commits it to UNWDialogController. onCreate wires the click listeners, and
 * onClick records a tracking event with the stored args, runs the matching
 * ShareChannelClickHandler method and dismisses. When the static $ipChange hook is set, each
 * method passes its signature string and arguments to it and returns without running its own body.
 */
package com.telnenor.eshare.flutter;

import telnenor.com.unwviewbase.abstractview.UNWSysDialogWrap;
import telnenor.com.unwviewbase.marketController.UNWDialogController;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnenor.eshare.R;
import com.telnenor.eshare.init.DialogConstants;
import com.telnenor.eshare.ut.UTHelper;
import com.telnenor.share.SocialCamp;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class TaoCodeShareDialog extends Dialog implements View.OnClickListener {

    /**
     * When non-null, every method below hands its call to this hook and skips its own body; while
     * it is null the normal code runs.
     */
    public  static transient volatile IpChange $ipChange;

    /**
     * Only the tm button passes this text on; the other two channel calls don't read it.
     */
    private final String mText;
    /**
     * Set only by the five-argument constructor; tells onCreate to apply mResId and mTitle to the
     * inflated layout.
     */
    private boolean isNeedUpdate = false;
    private int mResId;
    private String mTitle;
    private ShareChannelClickHandler channelHandler;
    /**
     * Tracking arguments handed to each click event; they stay null when the two-argument
     * constructor is used.
     */
    private Map<String,String> mUtArgs;

    /**
     * SocialCamp is initialised on every construction, before the handler is built.
     */
    public TaoCodeShareDialog(@NonNull Context context,String text) {
        super(context, R.style.ol);
        SocialCamp.getInstance().init(context);
        mText = text;
        channelHandler = new ShareChannelClickHandler(context);
    }
    public TaoCodeShareDialog(@NonNull Context context,String text,String title,int resId,Map<String,String> args) {
        // Delegates first so the style, the SocialCamp init and the handler are in place before
        // the extra fields are set.
        this(context, text);
        isNeedUpdate = true;
        mTitle = title;
        mResId = resId;
        mUtArgs = args;
    }


    public static void show(Activity activity, String text){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("show.(Landroid/app/Activity;Ljava/lang/String;)V",new Object[]{activity,text});
            return;
        }

        // A finishing activity gets no dialog at all.
        if(activity.isFinishing()){
            return;
        }

        TaoCodeShareDialog dialog = new TaoCodeShareDialog(activity,text);
        dialog.show();

    }

    public static void show(Activity activity, String text, String title, int resId, Map<String,String>args){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("show.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;ILjava/util/Map;)V",new Object[]{activity,text,title,resId,args});
            return;
        }

        if(activity.isFinishing()){
            return;
        }

        TaoCodeShareDialog dialog = new TaoCodeShareDialog(activity,text,title,resId,args);
        // Unlike the short overload, this path never calls dialog.show(); showing is left to
        // UNWDialogController after commit.
        UNWSysDialogWrap wrap = new UNWSysDialogWrap(activity);
        wrap.setDialogOverrideDismiss(dialog,true,true,null);
        wrap.setPriorityOther(DialogConstants.TYPE.eshare_share_copy_success.name(),DialogConstants.TYPE.eshare_share_copy_success.getPriority());
        wrap.type = DialogConstants.TYPE.eshare_share_copy_success.name();
        wrap.fatigueTime = 0;
        wrap.uuid = wrap.type;
        UNWDialogController.getInstance().commit(wrap);




    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct);
        findViewById(R.id.tk).setOnClickListener(this);
        findViewById(R.id.tj).setOnClickListener(this);
        findViewById(R.id.tm).setOnClickListener(this);

        // Only the detailed constructor sets this flag; with the short one, the layout's own nj
        // image and x9 text stay as inflated.
        if(isNeedUpdate){
            ((ImageView)findViewById(R.id.nj)).setImageResource(mResId);
            ((TextView)findViewById(R.id.x9)).setText(mTitle);
        }

        // ha has no case in onClick, so tapping it only dismisses the dialog.
        findViewById(R.id.ha).setOnClickListener(this);
        setCancelable(true);


    }



    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
            return;
        }

        // Each channel case records its click with mUtArgs before sharing; shareToWechat and
        // shareToQQ get no text, and only shareToWeibo receives mText.
        switch (v.getId()){
            case R.id.tk:
                UTHelper.ShareFlutterPage.clickWechatCodeShare(mUtArgs);
                channelHandler.shareToWechat();
                break;
            case R.id.tj:
                UTHelper.ShareFlutterPage.clickQqCodeShare(mUtArgs);
                channelHandler.shareToQQ();
                break;
            case R.id.tm:
                UTHelper.ShareFlutterPage.clickWeiboCodeShare(mUtArgs);
                channelHandler.shareToWeibo(mText,null);
                break;
        }
        // Runs for every clicked view, including ha, which matches no case.
        dismiss();

    }

    @Override
    public void onBackPressed(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onBackPressed.()V",new Object[]{this});
            return;
        }

        // The dialog is dismissed after the default back handling as well.
        super.onBackPressed();
        dismiss();
    }
}
