/*
 * Abstract base for the novel home tabs. It holds the tab's context, position and attached and
 * selected flags, and offers lifecycle hooks that do nothing by default beyond logging when
 * debugEnabled is set. onTabSelected sets both attached and selected while onTabUnSelected clears
 * only selected, so overrides call super to keep these flags.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import telrevo.TelreVoHelper;

public abstract class NovelTab {
    /**
     * Read once when the class loads; a later change to the helper's flag does not affect logging.
     */
    public final static boolean debugEnabled = TelreVoHelper.enabled;
    public Context context;
    public boolean attached = false;
    public boolean selected;
    public int position;

    public NovelTab(Context context) {
        this.context = context;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /** Notes the time the tab came back to the front; tabs that refresh on return keep it. */
    public void markResumeTime() {
    }

    public void onDestroy() {
        if (debugEnabled) Log.d("NovelTab", getClass().getSimpleName() + " onDestroy ");
    }

    public void onNightModeChanged(boolean nightMode) {
        if (debugEnabled) Log.d("NovelTab", getClass().getSimpleName() + " onNightModeChanged ");
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onTabSelected() {
        if (debugEnabled) Log.d("NovelTab", getClass().getSimpleName() + " onTabSelected ");
        // Selection marks the tab attached even if attach was never called.
        attached = true;
        selected = true;
    }

    public void onTabUnSelected() {
        selected = false;
        if (debugEnabled) Log.d("NovelTab", getClass().getSimpleName() + " onTabUnSelected ");
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void attach(Activity activity) {
        // Replaces the constructor's context with the activity, so later getContext() calls return
        // the activity.
        this.context = activity;
        attached = true;
    }

    public Context getContext() {
        return context;
    }

    public int getPosition() {
        return position;
    }

    public boolean isAttached() {
        return attached;
    }

    public void detach() {
        // Only clears the flag; the context stays referenced.
        attached = false;
    }


}
