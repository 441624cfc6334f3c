/*
 * Runs the on-device server as an Android service: onCreate points Utils at the application
 * context, reads the host and the stored port, then starts the HTTP server and a WebSocket server
 * on the port above it. Both servers sit in static fields, which isRunning reads and onDestroy
 * stops and clears. If listening fails the error is only logged, and the service stays created
 * without a working server.
 */
package com.vallevel.standard.service.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.vallevel.standard.service.common.Utils;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Runs the on-device server: HTTP on the port setting (SystemSetting_ServicePort, default 8886)
 * and the WebSocket for connected users on the next port, both on Utils.getIpAddress().
 */
public class HttpService extends Service {
    private static HttpServer server;
    private static SocketServer socketServer;

    public static int getPort(Context context) {
        return context.getSharedPreferences("SystemSetting", Context.MODE_PRIVATE).getInt("SystemSetting_ServicePort", 8886);
    }

    /** Whether the HTTP server is listening. */
    public static boolean isRunning() {
        // Read once into a local, so an onDestroy that nulls the field at the same time cannot
        // cause a null dereference between the check and isAlive.
        HttpServer current = server;
        return current != null && current.isAlive();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the Utils calls below and any later code see the application context.
        Utils.context = getApplicationContext();
        Utils.appContext = getApplicationContext();
        String host = Utils.getIpAddress();
        int port = getPort(this);
        try {
            server = new HttpServer(host, port, ((AppApplication) getApplication()).getControllers(), this);
            server.start(fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            // Listens one above the HTTP port: with the default 8886 it is 8887. Not reached when
            // the HTTP start throws.
            socketServer = new SocketServer(new InetSocketAddress(host, port + 1));
            socketServer.start();
        } catch (IOException e) {
            Log.e("HttpService", "cannot listen on " + host + ":" + port, e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after it is killed; the intent itself
        // is not used.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (server != null) server.stop();
        server = null;
        try {
            // Waits up to 1000 ms for the WebSocket server to close; an interrupt is ignored and
            // the field is cleared anyway.
            if (socketServer != null) socketServer.stop(1000);
        } catch (InterruptedException ignored) {
        }
        socketServer = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
