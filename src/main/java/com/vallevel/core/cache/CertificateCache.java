/*
 * Static methods send the broadcasts from anywhere with a Context; an instance listens for them
 * once any of its callback or three listeners is set and stops when all are cleared. Action names
 * are the package name plus a suffix, and each broadcast is addressed to this package, so only
 * receivers in the app get it. The session id rides along as an extra, null for the whole-cache
 * and reload actions.
 */
package com.vallevel.core.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vallevel.core.callback.ResultCallback;
import com.vallevel.domain.CertificateStudentResponse;

/**
 * Tells the open screens, through broadcasts inside the app, that certificate data they show is
 * stale: all of it (clearCache, e.g. after a language change: the callback gets true), a fresh
 * load of sessions or courses (refresh: onLoaded), or the result of one session gone (clear:
 * onRemoved). Each screen keeps one instance and releases it when it closes.
 */
public class CertificateCache extends BroadcastReceiver {
    /**
     * Suffixes only; send and listen prefix them with the package name.
     */
    static final String ACTION_CLEARED = ".certificateCacheCleared";
    static final String ACTION_LOAD = ".certificatesLoad";
    static final String ACTION_UPDATE = ".certificateUpdated";
    static final String ACTION_REMOVE = ".certificateRemoved";
    static final String EXTRA_ID = "id";

    /**
     * Registration and unregistration both go through this Context.
     */
    final Context context;
    public ResultCallback<Boolean> callback;
    LoadListener loadListener;
    UpdateListener updateListener;
    RemoveListener removeListener;
    /**
     * Guards against registering twice and unregistering when not registered.
     */
    boolean registered;

    public interface LoadListener {
        void onLoaded();
    }

    public interface UpdateListener {
        void onUpdated(String sessionId);
    }

    public interface RemoveListener {
        void onRemoved(String sessionId);
    }

    public CertificateCache(Context context) {
        this.context = context;
    }

    public static void clearCache(Context context) {
        send(context, ACTION_CLEARED, null);
    }

    public static void refresh(Context context) {
        send(context, ACTION_LOAD, null);
    }

    public static void clear(Context context, String sessionId) {
        send(context, ACTION_REMOVE, sessionId);
    }

    /**
     * A certificate was fetched anew after one of its sessions was taken: the session results the
     * other screens show are stale, so they load again (as refresh).
     */
    public static void save(Context context, CertificateStudentResponse certificate) {
        refresh(context);
    }

    static void send(Context context, String action, String id) {
        Intent intent = new Intent(context.getPackageName() + action).setPackage(context.getPackageName());
        context.sendBroadcast(intent.putExtra(EXTRA_ID, id));
    }

    public void setCallback(ResultCallback<Boolean> callback) {
        // Replacing the callback keeps one at a time; listen registers only on the first use.
        this.callback = callback;
        listen();
    }

    /**
     * register and unregister are other names for setCallback and release.
     */
    public void register(ResultCallback<Boolean> callback) {
        setCallback(callback);
    }

    public void release() {
        callback = null;
        stopIfUnused();
    }

    public void unregister() {
        release();
    }

    public void addLoadListener(LoadListener listener) {
        // Despite the name, a new listener replaces the previous one rather than adding to it.
        loadListener = listener;
        listen();
    }

    public void addUpdateListener(UpdateListener listener) {
        updateListener = listener;
        listen();
    }

    public void addRemoveListener(RemoveListener listener) {
        removeListener = listener;
        listen();
    }

    public void clearLoadListener() {
        loadListener = null;
        stopIfUnused();
    }

    public void clearUpdateListener() {
        updateListener = null;
        stopIfUnused();
    }

    public void clearRemoveListener() {
        removeListener = null;
        stopIfUnused();
    }

    /**
     * Called by every setter; the filter covers all four actions whichever listener is set, and
     * onReceive skips those with none.
     */
    void listen() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{ACTION_CLEARED, ACTION_LOAD, ACTION_UPDATE, ACTION_REMOVE}) {
            filter.addAction(context.getPackageName() + action);
        }
        // API 33 and later take an export flag; RECEIVER_NOT_EXPORTED keeps other apps' broadcasts
        // out.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        registered = true;
    }

    void stopIfUnused() {
        // Stays registered while anything still listens; e.g. releasing the callback while a load
        // listener is set keeps the receiver.
        if (registered && callback == null && loadListener == null && updateListener == null && removeListener == null) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Strips the package prefix to compare against the bare suffixes; e.g. an action of the
        // package plus .certificatesLoad leaves .certificatesLoad.
        String action = intent.getAction().substring(context.getPackageName().length());
        String id = intent.getStringExtra(EXTRA_ID);
        // Each action reaches only its own listener; a broadcast whose listener is null is
        // dropped, not queued.
        if (ACTION_CLEARED.equals(action) && callback != null) {
            callback.onResult(true);
        } else if (ACTION_LOAD.equals(action) && loadListener != null) {
            loadListener.onLoaded();
        } else if (ACTION_UPDATE.equals(action) && updateListener != null) {
            updateListener.onUpdated(id);
        } else if (ACTION_REMOVE.equals(action) && removeListener != null) {
            removeListener.onRemoved(id);
        }
    }
}
