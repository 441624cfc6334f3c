/*
 * start() raises ConfirmDialog.waiting, starts the service and hands the URL's host and port to a
 * new thread; run() probes that port and lowers the flag however the probing ends.
 */
package com.vallevel.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vallevel.standard.service.core.HttpService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the on-device HTTP service and waits on a worker thread until its port accepts
 * connections (at most about four seconds), then ends ConfirmDialog's waiting state.
 */
public class OfflineServiceStarter implements Runnable {
    final String host;
    final int port;

    OfflineServiceStarter(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static void start(Context context) {
        ConfirmDialog.waiting = true;
        context.startService(new Intent(context, HttpService.class));
        Uri uri = Uri.parse(ApiConfig.offlineServiceUrl);
        // Uri.getPort() is -1 when the URL names no port, so the HTTP default 80 is probed
        // instead.
        new Thread(new OfflineServiceStarter(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort())).start();
    }

    @Override
    public void run() {
        try {
            // Four tries, each a connect of up to 500 ms plus a 500 ms pause on failure, make the
            // roughly four-second limit.
            for (int i = 0; i < 4; i++) {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(host, port), 500);
                    return;
                } catch (IOException notYet) {
                    Thread.sleep(500);
                }
            }
        } catch (InterruptedException ignored) {
        } finally {
            ConfirmDialog.waiting = false;
        }
    }
}
