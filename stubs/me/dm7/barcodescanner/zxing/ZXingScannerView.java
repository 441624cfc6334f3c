// Stands in for me.dm7.barcodescanner.zxing.ZXingScannerView (the barcode scanner view; the
// served 1.9.8 lacks members the code calls, and the camera is a device). This plain frame keeps
// the viewfinder settings, the flash state and the result handler; a run hands it decoded text through
// onDecoded(text), which reaches the handler while the camera is started and not waiting for
// resumeCameraPreview.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    ResultHandler resultHandler;
    boolean cameraStarted;
    boolean previewing;
    boolean autoEnlarged = true;
    boolean squareViewFinder;
    boolean flash;
    int borderColor;
    Rect finderViewPosition;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ResultHandler handler) {
        resultHandler = handler;
    }

    /**
     * Opens no camera in this stub, unlike the library view, which starts the device camera and
     * its preview.
     */
    public void startCamera() {
        cameraStarted = true;
        previewing = true;
    }

    public void stopCamera() {
        cameraStarted = false;
        previewing = false;
    }

    public void resumeCameraPreview(ResultHandler handler) {
        resultHandler = handler;
        previewing = cameraStarted;
    }

    public boolean getFlash() {
        return flash;
    }

    public void setFlash(boolean on) {
        flash = on;
    }

    public void toggleFlash() {
        flash = !flash;
    }

    public void setIsAutoEnlarged(boolean enlarged) {
        autoEnlarged = enlarged;
    }

    public void setSquareViewFinder(boolean square) {
        squareViewFinder = square;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setFinderViewPosition(Rect position) {
        finderViewPosition = position;
    }

    /** Delivers one decoded QR code, as the camera preview would; returns whether it was taken. */
    public boolean onDecoded(String text) {
        if (!previewing || resultHandler == null) {
            return false;
        }
        previewing = false;
        resultHandler.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        return true;
    }
}
