/*
 * Links a secondary app process to VoiceReadRemoteService over AIDL so that both sides share ad
 * data and listener callbacks. In a non-main process, ensureRemoteInit binds early.
 * ensureSyncRemoteData binds if needed, then registers the local VoiceAdListener wrapped in
 * RemoteListenerProxy and pushes the ad slot, voice config and report data. In the process hosting
 * the service, the registered binder is stored by setRemoteListener, and
 * remoteTransformLocalListener returns a VoiceAdListener that forwards calls to it by reflection.
 * remoteService caches the binder; it is set on connect and cleared on disconnect or after a
 * failed call.
 */
package com.meltara.speech.voicereadsdk.component.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.meltara.speech.aidl.IRemoteService;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdRemoteListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.ad.ReportClient;

import app.ad.action.AppUtils;

public class VoiceReadRemoteKernel {

    private IRemoteService remoteService;
    private VoiceAdRemoteListener remoteListener;

    public void ensureRemoteInit(Context context){
        //副进程初始化连接服务
        if (!AppUtils.isMainProcess(context)) {
            String process = AppUtils.getProcessName(context);
            //跳过文件下载进程
            boolean isAppProcess = process == null || !process.endsWith(":filedownloader");
            if (isAppProcess && remoteService == null) {
                Intent intent = new Intent(context, VoiceReadRemoteService.class);
                // This connection carries no runnable, so connecting only caches remoteService for
                // later calls.
                context.bindService(intent, new VoiceReadServiceConnection(), Context.BIND_AUTO_CREATE);
            }
        }
    }

    public class VoiceReadServiceConnection implements ServiceConnection {

        private ServiceConnectedRunnable connectedRunnable;

        public VoiceReadServiceConnection(){

        }

        public VoiceReadServiceConnection(ServiceConnectedRunnable connectedRunnable) {
            this.connectedRunnable = connectedRunnable;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is stored on the enclosing singleton, so later invokeWhenServiceConnected
            // calls reuse it instead of binding again.
            remoteService = IRemoteService.Stub.asInterface(service);
            try {
                if(connectedRunnable != null){
                    connectedRunnable.onServiceConnected(remoteService);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            remoteService = null;
        }
    }


    private VoiceReadRemoteKernel() {
    }

    public static VoiceReadRemoteKernel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void invokeWhenServiceConnected(Context context,ServiceConnectedRunnable runnable){
        // With no cached binder, the runnable waits for onServiceConnected; otherwise it runs now
        // against the cached binder.
        if (remoteService == null) {
            Intent intent = new Intent(context, VoiceReadRemoteService.class);
            context.bindService(intent, new VoiceReadServiceConnection(runnable), Context.BIND_AUTO_CREATE);
        }else{
            try {
                runnable.onServiceConnected(remoteService);
            } catch (Exception e) {
                // A failed call clears the cache so the next request rebinds; the runnable that
                // failed is not retried.
                remoteService = null;
            }
        }
    }

    private static VoiceAdRemoteListener localTransformRemoteListener(final VoiceAdListener listener){
        return new RemoteListenerProxy(listener);
    }

    public void ensureSyncRemoteData(Context context){
        //主进程不用执行
        if (!AppUtils.isMainProcess(context)) {
            VoiceReadRemoteKernel.getInstance().invokeWhenServiceConnected(context, new ServiceConnectedRunnable() {
                @Override
                public void onServiceConnected(IRemoteService service) throws RemoteException {
                    // The listener is wrapped as a binder stub so the other process can call back
                    // into this process's VoiceAdListener.
                    service.registerListener(VoiceReadRemoteKernel.localTransformRemoteListener(SpeechVoiceManager.getVoiceManager().getVoiceAdListener()));
                    service.updateGlobalData(SpeechVoiceManager.getVoiceManager().getAdSlot(),SpeechVoiceManager.getVoiceManager().getVoiceConfig(), ReportClient.SingletonHolder.INSTANCE.dependData);
                }
            });
        }
    }


    public static class SingletonHolder {
        private static final VoiceReadRemoteKernel INSTANCE = new VoiceReadRemoteKernel();

        private SingletonHolder() {
        }
    }

    public interface ServiceConnectedRunnable{
        void onServiceConnected(IRemoteService remoteService) throws RemoteException;
    }

    public VoiceAdListener remoteTransformLocalListener() {
        return (VoiceAdListener)Proxy.newProxyInstance(VoiceAdListener.class.getClassLoader(),
                new Class[]{VoiceAdListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        try {
                            // Object methods such as toString or hashCode run on the handler
                            // itself instead of going to the remote listener.
                            if (method.getDeclaringClass() == Object.class) {
                                return method.invoke(this,args);
                            }else if(remoteListener != null){
                                // Finds the method with the same name and parameter types on the
                                // registered remote listener and invokes it there. With no
                                // listener registered, or on any exception, the call returns null.
                                Method methodInvoke = remoteListener.getClass().getMethod(method.getName(),method.getParameterTypes());
                                return methodInvoke.invoke(remoteListener,args);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                });

    }

    public void setRemoteListener(VoiceAdRemoteListener remoteListener) {
        this.remoteListener = remoteListener;
    }

    public static class RemoteListenerProxy extends VoiceAdRemoteListener.Stub {

        /**
         * Each binder method below passes its arguments and return value unchanged to this
         * listener.
         */
        private VoiceAdListener localListener;

        public RemoteListenerProxy(VoiceAdListener localListener) {
            this.localListener = localListener;
        }

        @Override
        public AdReward getRewardInfo(float totalPageNum, AdReward adReward, int rewardNum, boolean fullRewardValidTime) {
            return localListener.getRewardInfo(totalPageNum,adReward,rewardNum,fullRewardValidTime);
        }

        @Override
        public void onAdClose() {
            localListener.onAdClose();
        }

        @Override
        public void onAdError(int code) {
            localListener.onAdError(code);
        }

        @Override
        public void onAdShow() {
            localListener.onAdShow();
        }

        @Override
        public void onRewardVerify(String rewardId, float rewardAmount, int pageType, boolean isValidTime) {
            localListener.onRewardVerify(rewardId,rewardAmount,pageType,isValidTime);
        }
    }
}
