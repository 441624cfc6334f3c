// Stands in for me.shaohui.advancedluban.Luban of Advanced Luban (not on Maven Central): image
// compression done with Android's Bitmap API. The image is scaled down to fit the maximum width and
// height, then saved as JPEG in the output folder at falling quality until it is within the
// maximum size (KB). launch() works on a background thread and calls the listener on the main thread, as the library does.
package me.shaohui.advancedluban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;

public class Luban implements Runnable {

    final File file;
    final File outputDir;
    int maxSize;
    int maxWidth;
    int maxHeight;
    int gear;
    OnMultiCompressListener listener;

    Luban(File file, File outputDir) {
        this.file = file;
        this.outputDir = outputDir;
    }

    public static Luban compress(File file, File outputDir) {
        return new Luban(file, outputDir);
    }

    public Luban setMaxSize(int maxSizeKb) {
        maxSize = maxSizeKb;
        return this;
    }

    public Luban setMaxWidth(int width) {
        maxWidth = width;
        return this;
    }

    public Luban setMaxHeight(int height) {
        maxHeight = height;
        return this;
    }

    /** Compression level of the original library (its CUSTOM_GEAR is 4); kept for callers. */
    public Luban putGear(int gear) {
        // The gear is stored but never read: compressFile always works from the maximum size,
        // width and height, unlike the library, where the gear picks how to compress.
        this.gear = gear;
        return this;
    }

    public void launch(OnMultiCompressListener listener) {
        this.listener = listener;
        listener.onStart();
        new Thread(this, "luban").start();
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            java.util.List<File> out = Collections.singletonList(compressFile());
            main.post(() -> listener.onSuccess(out));
        } catch (Exception e) {
            main.post(() -> listener.onError(e));
        }
    }

    File compressFile() throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while ((maxWidth > 0 && bounds.outWidth / options.inSampleSize > maxWidth * 2)
                || (maxHeight > 0 && bounds.outHeight / options.inSampleSize > maxHeight * 2)) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        float scale = 1f;
        if (maxWidth > 0) {
            scale = Math.min(scale, maxWidth / (float) bitmap.getWidth());
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, maxHeight / (float) bitmap.getHeight());
        }
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxSize > 0 && bytes.size() > maxSize * 1024 && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        outputDir.mkdirs();
        File out = new File(outputDir, System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        return out;
    }
}
