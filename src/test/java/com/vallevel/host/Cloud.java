package com.vallevel.host;

import com.google.gson.JsonObject;
import com.vallevel.activity.SettingHotspotActivity;
import com.vallevel.fragment.setting.SettingDataHolder;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import standin.cloud.CloudServer;

/**
 * The stand-in cloud for a test: started on a free loopback port with a temp copy of
 * stubs/cloud-data.json, and the app pointed at it through its own server setting (custom server,
 * model 2, host 127.0.0.1 and that port), as SettingHotspotActivity saves it.
 */
public class Cloud {
    public CloudServer server;
    final File data;
    final int port;

    public Cloud() throws IOException {
        // The temp copy takes the cloud's writes, so the stub file is left unchanged.
        data = File.createTempFile("cloud-data", ".json");
        data.deleteOnExit();
        Files.copy(Paths.get("stubs/cloud-data.json"), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        server = CloudServer.start(freePortPair(), data);
        port = server.port();
        // Model 2 is the custom-server setting.
        SettingHotspotActivity.saveSettings(new SettingDataHolder.SettingData("127.0.0.1", String.valueOf(server.port()), 0),
                2, RuntimeEnvironment.getApplication());
    }

    /** A free loopback port whose next port, where the cloud's box socket listens, is free too. */
    static int freePortPair() {
        while (true) {
            // When the next port would be past 65535 the socket throws IllegalArgumentException,
            // which is caught and retried like a taken port.
            try (ServerSocket http = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
                 ServerSocket box = new ServerSocket(http.getLocalPort() + 1, 0, InetAddress.getLoopbackAddress())) {
                return http.getLocalPort();
            } catch (IOException | IllegalArgumentException taken) {
                // try another pair
            }
        }
    }

    public JsonObject data() {
        return server.data();
    }

    public void stop() {
        server.stop();
    }

    /** Starts the stopped cloud again on its port with the data it had written. */
    public void restart() throws IOException {
        // The same port and data file are used again, so a restarted cloud keeps what it wrote
        // before stopping.
        server = CloudServer.start(port, data);
    }
}
