/*
 * Base for a Flutter platform channel that registers itself as either a MethodChannel handler or
 * an EventChannel stream handler, chosen by getChannelType and named by getChannelName. One init
 * overload takes a FlutterEngine and uses its DartExecutor. The other takes a BinaryMessenger
 * directly, and one of them has to run before any call can arrive. Method calls are read as
 * module, method, params and bizId arguments and passed to onHandleMethodCall, which subclasses
 * override. For event channels, onListen and onCancel keep the sink and a listening flag, then
 * call the doListenEvent and doCancelEvent hooks. When the static $ipChange hook is set, each
 * method forwards to it instead of running.
 */
package com.telnenor.eshare.flutter.channel;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.CallSuper;

import com.android.alibaba.ip.runtime.IpChange;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public abstract class AbstractAPIChannel implements EventChannel.StreamHandler, MethodChannel.MethodCallHandler {

    public  static transient volatile IpChange $ipChange;

    private static final String TAG = "AbstractAPIChannel";
    private MethodChannel methodChannel;
    public EventChannel eventChannel;
    private Object eventArgs;
    /**
     * Set by onListen and cleared by onCancel, so it is null whenever no Dart listener is active;
     * isListening tracks the same state.
     */
    public EventChannel.EventSink eventSink;
    public boolean isListening = false;

    //for v2 embedding
    public void init(FlutterEngine flutterEngine){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("init.(Lio/flutter/embedding/engine/FlutterEngine;)V",new Object[]{this,flutterEngine});
            return;
        }

        // getChannelType is read up to twice here, so a subclass must return the same value each
        // time; any value other than 0 or 1 registers nothing.
        if(getChannelType() == CHANNEL_METHOD){
            // The engine's DartExecutor serves as the messenger on this path; the BinaryMessenger
            // overload below is otherwise identical.
            methodChannel = new MethodChannel(flutterEngine.getDartExecutor(),getChannelName());
            methodChannel.setMethodCallHandler(this);
        }else if(getChannelType() == CHANNEL_EVENT){
            eventChannel = new EventChannel(flutterEngine.getDartExecutor(),getChannelName());
            eventChannel.setStreamHandler(this);
        }

    }

    //for v1 embedding
    public void init(BinaryMessenger binaryMessenger){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("init.(Lio/flutter/plugin/common/BinaryMessenger;)V",new Object[]{this,binaryMessenger});
            return;
        }

        if(getChannelType() == CHANNEL_METHOD){
            methodChannel = new MethodChannel(binaryMessenger,getChannelName());
            methodChannel.setMethodCallHandler(this);
        }else if(getChannelType() == CHANNEL_EVENT){
            eventChannel = new EventChannel(binaryMessenger,getChannelName());
            eventChannel.setStreamHandler(this);
        }

    }


    @CallSuper
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V",new Object[]{this,call,result});
            return;
        }

        // A null call, an empty method name or missing arguments are dropped without any reply to
        // result. The same holds for an empty module or method argument. The method name itself is
        // never used for routing; only the argument map is.
        if(call!=null && !TextUtils.isEmpty(call.method) && call.arguments!=null){
            // call.argument is generic, so each key must hold a string or this assignment throws
            // ClassCastException.
            String module = call.argument("module");
            String method = call.argument("method");
            String params = call.argument("params");
            String bizId = call.argument("bizId");
            Log.d(TAG, "module: "+module+"\n"+
                            "method: "+method+"\n"+
                            "params: "+params+"\n"+
                            "bizId:" + bizId);
            if(!TextUtils.isEmpty(module) && !TextUtils.isEmpty(method)){
                onHandleMethodCall(result,module,method,params,bizId);
            }
        }

    }

    //执行结果回调
    public void setResultSuccess(MethodChannel.Result result,String value){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setResultSuccess.(Lio/flutter/plugin/common/MethodChannel$Result;Ljava/lang/String;)V",new Object[]{this,result,value});
            return;
        }

        result.success(value);

    }
    public void setResultFail(MethodChannel.Result result,String msg){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setResultFail.(Lio/flutter/plugin/common/MethodChannel$Result;Ljava/lang/String;)V",new Object[]{this,result,msg});
            return;
        }

        // Every failure uses error code "-1" with no details, so the Dart side can tell failures
        // apart only by msg.
        result.error("-1",msg,null);
    }


    public abstract String getChannelName();

    /**
     * The default does nothing and never answers result; subclasses override it to route by module
     * and reply.
     */
    public void onHandleMethodCall(MethodChannel.Result result,String module,String method,String params,String bizId){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onHandleMethodCall.(Lio/flutter/plugin/common/MethodChannel$Result;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,result,module,method,params,bizId});
            return;
        }


    }

    /**
     * Possible return values of getChannelType; both init overloads compare against these exactly.
     */
    public static final int CHANNEL_METHOD = 0;
    public static final int CHANNEL_EVENT= 1;
    //默认METHOD 类型 返回1自动转eventChannel
    public int getChannelType(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("getChannelType.()I",new Object[]{this})).intValue();
        }


        // Subclasses that need an event stream override this to return CHANNEL_EVENT.
        return  CHANNEL_METHOD;
    }

    @CallSuper
    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onListen.(Ljava/lang/Object;Lio/flutter/plugin/common/EventChannel$EventSink;)V",new Object[]{this,arguments,events});
            return;
        }

        // The sink and flag are stored before doListenEvent runs, so code reached from the hook
        // already sees isListening true and can post through eventSink.
        eventArgs = arguments;
        eventSink = events;
        isListening = true;
        Log.d("I flutter", "eventSink onListen:  " + arguments);
        doListenEvent(arguments, events);
    }

    @CallSuper
    @Override
    public void onCancel(Object arguments) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onCancel.(Ljava/lang/Object;)V",new Object[]{this,arguments});
            return;
        }

        // Closes the stream from the native side, then drops the sink and clears the flag;
        // doCancelEvent runs only after this state is reset.
        eventSink.endOfStream();
        eventSink = null;
        eventArgs = null;
        isListening = false;
        Log.d("I flutter", "eventSink onCancel");
        doCancelEvent(arguments);
    }

    /**
     * Empty hook for subclasses, called after onListen has stored the sink and set isListening.
     */
    public void doListenEvent(Object arguments, EventChannel.EventSink events){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("doListenEvent.(Ljava/lang/Object;Lio/flutter/plugin/common/EventChannel$EventSink;)V",new Object[]{this,arguments,events});
            return;
        }

    }

    /**
     * Empty hook for subclasses, called after onCancel has closed and cleared the sink.
     */
    public void doCancelEvent(Object arguments){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("doCancelEvent.(Ljava/lang/Object;)V",new Object[]{this,arguments});
            return;
        }

    }



    @CallSuper
    public void postChannelEvent(Object key, String event, Map<String,Object> params, ChannelEventCallBack callBack){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("postChannelEvent.(Ljava/lang/Object;Ljava/lang/String;Ljava/util/Map;Lcom/telnenor/eshare/flutter/channel/AbstractAPIChannel$ChannelEventCallBack;)V",new Object[]{this,key,event,params,callBack});
            return;
        }

        // postChannelEvent only delegates here; subclass behaviour belongs in doPostChannelEvent,
        // which is empty in this class, so by default the callback is never invoked.
        doPostChannelEvent(key,event,params,callBack);
    }


    public void doPostChannelEvent(Object key,String event,Map<String,Object> params,ChannelEventCallBack callBack){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("doPostChannelEvent.(Ljava/lang/Object;Ljava/lang/String;Ljava/util/Map;Lcom/telnenor/eshare/flutter/channel/AbstractAPIChannel$ChannelEventCallBack;)V",new Object[]{this,key,event,params,callBack});
            return;
        }

    }


    /**
     * Passed through postChannelEvent to doPostChannelEvent; nothing in this class calls result.
     */
    public interface ChannelEventCallBack{
        void result(boolean success);
    }




}
