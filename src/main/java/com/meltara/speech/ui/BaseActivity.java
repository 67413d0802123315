/*
 * Base activity that prepares shared SDK state on creation and keeps report data across state save
 * and restore. onCreate gives the voice manager the application context, locks portrait
 * orientation and pushes the activity onto the page stack, which onDestroy removes it from. In the
 * main process, onCreate also installs a remote ad listener if none is set. onStart marks the
 * activity as started and runs queued tasks, and onStop clears that flag.
 */
package com.meltara.speech.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.voicereadsdk.bean.ReportDependData;
import com.meltara.speech.voicereadsdk.component.remote.VoiceReadRemoteKernel;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ad.ReportClient;
import app.ad.action.AdPageManager;
import app.ad.action.AppUtils;

public class BaseActivity extends Activity {

    public LoadingDialog loadingDialog;

    public boolean started2 = true;
    public List<Runnable> pendingTasks = new ArrayList<>();

    public void dismissLoadingDialog(){
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpeechVoiceManager.getVoiceManager().ensureContext(getApplicationContext());
        // Portrait is locked on every API level except exactly 26; on that level the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {// Android 8.0 上不设置固定方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        AdPageManager.Holder.INSTANCE.activityStack.push(this);

        if (AppUtils.isMainProcess(this) && SpeechVoiceManager.getVoiceManager().getVoiceAdListener() == null) {
            SpeechVoiceManager.getVoiceManager().setVoiceAdListener(
                    VoiceReadRemoteKernel.getInstance().remoteTransformLocalListener()
            );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdPageManager.Holder.INSTANCE.activityStack.remove(this);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        ReportClient reportClient = ReportClient.Holder.INSTANCE;
        // Saved report data is applied only when the client has none, so data already held in the
        // current process is not overwritten.
        if (reportClient.dependData == null){
            ReportDependData dependData = savedInstanceState.getParcelable("STATE_EVENT_REPORT_DEPEND_DATA");
            reportClient.dependData = dependData;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("STATE_EVENT_REPORT_DEPEND_DATA", ReportClient.Holder.INSTANCE.dependData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        started2 = true;
        // Each task is removed before it runs, so every queued task runs once, in the order it was
        // added, and the list is empty afterwards.
        Iterator<Runnable> it = pendingTasks.iterator();
        while (it.hasNext()){
            Runnable runnable = it.next();
            it.remove();
            runnable.run();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        started2 = false;
    }
}
