package com.vallevel.standard.service.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.database.contract.Question2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * Shared helpers of the on-device service: JSON, the settings it runs with, and the files it
 * keeps. context and appContext are set by HttpService when it starts.
 */
public class Utils {
    /**
     * appContext is also set by LoginWebActivity.onCreate. Until it is set, anything that reads
     * settings fails.
     */
    public static Context context;
    public static Context appContext;

    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    public static String toJson(Object value) {
        return gson.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static Object fromJson(String json, java.lang.reflect.Type type) {
        return gson.fromJson(json, type);
    }

    /** The text as the inside of an SQL string literal: each quote doubled. */
    public static String escapeSqlString(String text) {
        // For example, O'Neil becomes O''Neil. A null text throws.
        return text.replace("'", "''");
    }

    /** The body the client reads a message from: {"message": "..."}. */
    public static String wrapMessage(String message) {
        JSONObject json = new JSONObject();
        try {
            // A null message is sent as "".
            json.put("message", message == null ? "" : message);
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    public static String toMessageJson(String message) {
        return wrapMessage(message);
    }

    public static String errorJson(String message) {
        return wrapMessage(message);
    }

    /** A message made safe to carry in a redirect's query string. */
    public static String encodeMessage(String message) {
        try {
            // Form encoding: a space becomes "+".
            return URLEncoder.encode(message, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            // Two hex digits per byte, so the result is 64 characters long.
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences settings() {
        return appContext.getSharedPreferences("SystemSetting", Context.MODE_PRIVATE);
    }

    /**
     * The cloud API the service calls, without a trailing slash, from the settings
     * SystemSetting_ServerHost / SystemSetting_ServerPort / SystemSetting_ServerPath.
     */
    public static String getBaseUrl() {
        SharedPreferences settings = settings();
        String path = settings.getString("SystemSetting_ServerPath", "").replaceAll("^/+|/+$", "");
        return "http://" + settings.getString("SystemSetting_ServerHost", "127.0.0.1") + ":"
                + settings.getInt("SystemSetting_ServerPort", 80) + (path.isEmpty() ? "" : "/" + path);
    }

    public static String getServerUrl() {
        return getBaseUrl();
    }

    /** The address the service listens on: the setting SystemSetting_ServiceHost, else loopback. */
    public static String getIpAddress() {
        return settings().getString("SystemSetting_ServiceHost", "127.0.0.1");
    }

    /** This service's own origin, sent to the cloud with each call. */
    public static String getOrigin() {
        return "http://" + getIpAddress() + ":" + HttpService.getPort(appContext);
    }

    /** Extension of a file name without the dot, or "" when it has none. */
    public static String getFileExtension(String fileName) {
        // "a.tar.gz" gives "gz" and "name." gives "". A dot in a folder name counts too:
        // "d.v1/file" gives "v1/file".
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /** Root of the files the service serves by path (recordings and downloaded media). */
    public static File getWebRoot() {
        return new File(appContext.getFilesDir(), "www");
    }

    public static File getRecordingFile(String id, String extension) {
        return new File(new File(getWebRoot(), "recording"), id + "." + extension);
    }

    public static String getRecordingUrl(String id, String extension) {
        return getOrigin() + "/recording/" + id + "." + extension;
    }

    /** Writes the recording's bytes and returns the file's path. */
    public static String saveRecordingFile(String id, String extension, byte[] data) {
        File file = getRecordingFile(id, extension);
        // The recording folder is created on demand. A failed write is only logged, and the path
        // is returned all the same.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    public static void deleteRecordingFile(String id, String extension) {
        getRecordingFile(id, extension).delete();
    }

    /** Whether the question or one of its children links to the internet. */
    public static boolean hasInternetLink(Question2 question) {
        if (question == null) return false;
        for (String text : new String[]{question.getBody(), question.getOContent(),
                question.getSameLevelLink(), question.getNextLevelLink()}) {
            // A link anywhere in the body, the content or either level link counts.
            if (!TextUtils.isEmpty(text) && (text.contains("http://") || text.contains("https://"))) {
                return true;
            }
        }
        if (question.getChildQuestions() != null) {
            for (Question2 child : question.getChildQuestions()) {
                if (hasInternetLink(child)) return true;
            }
        }
        return false;
    }

    public static boolean isValidQuestion(Question2 question) {
        return hasInternetLink(question);
    }

    public static void saveString(String value, String key) {
        // commit writes synchronously, so readString sees the value at once.
        settings().edit().putString(key, value).commit();
    }

    /** A text setting, or null when it was never saved. */
    public static String readString(String key) {
        return settings().getString(key, null);
    }

    /** The setting holding the folder (a document tree or a file Uri) the lesson packs are read from. */
    public static String getSdCardUriKey() {
        return "SystemSetting_ZipPath";
    }

    public static String getFileSuffix(String fileName, String defaultValue) {
        String suffix = getFileExtension(fileName);
        return suffix.isEmpty() ? defaultValue : suffix;
    }

    /** The file an unzipped entry is kept as: the unzip cache keeps it under its own path. */
    public static File getTempFile(File file) {
        return file;
    }

    public static void moveFile(String from, String to) {
        // When both paths are the same, nothing happens; deleting the target would delete the file
        // itself.
        if (!from.equals(to)) {
            new File(to).delete();
            new File(from).renameTo(new File(to));
        }
    }

    /** Copies chunk number chunkIndex (buffer-sized) of content into buffer: its length, or -1 past the end. */
    public static int readChunk(byte[] content, byte[] buffer, int chunkIndex) {
        // long keeps the product from overflowing: chunk 3 with a 1024-byte buffer starts at 3072.
        long start = (long) chunkIndex * buffer.length;
        if (start >= content.length) return -1;
        // The last chunk is shorter: 2500 bytes with a 1024-byte buffer give 452 bytes at chunk 2.
        int length = (int) Math.min(buffer.length, content.length - start);
        System.arraycopy(content, (int) start, buffer, 0, length);
        return length;
    }

    /**
     * The bytes of a chunk that starts at position in its file, mixed with the key byte for byte;
     * mixing again gives them back, so decrypt is the same. An empty key leaves them as they are.
     */
    public static byte[] encrypt(byte[] buffer, long position, String key) {
        byte[] result = buffer.clone();
        byte[] keyBytes = key == null ? new byte[0] : key.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; keyBytes.length > 0 && i < result.length; i++) {
            // The key byte follows the position in the file, not in the buffer, so chunks can be
            // mixed separately and in any order. Position 5 with a 4-byte key starts at key byte
            // 1.
            result[i] ^= keyBytes[(int) ((position + i) % keyBytes.length)];
        }
        return result;
    }

    public static byte[] decrypt(byte[] buffer, long position, String key) {
        return encrypt(buffer, position, key);
    }

    /** Chunks of the unpacked copies kept in a document tree, mixed with the lesson-pack password. */
    public static byte[] encryptBlock(byte[] buffer, long position) {
        // One operation serves both directions. The password is read again on every call.
        return encrypt(buffer, position, Constants.getZipPassword());
    }

    public static byte[] decryptBlock(byte[] buffer, long position) {
        return encrypt(buffer, position, Constants.getZipPassword());
    }
}
