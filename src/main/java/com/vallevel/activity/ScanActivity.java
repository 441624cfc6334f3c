/*
 * Runs a QR-code scanner screen. A ZXingScannerView is inflated into a container, started while
 * the activity is in the foreground, and stopped on pause or when leaving. Each decoded text is
 * parsed; a successful parse is returned to the caller as the "scanResult" extra with RESULT_OK
 * and the activity finishes, while an empty, unparseable or failing result resumes the preview so
 * scanning continues. A configuration change throws away the scanner view and builds a new one,
 * carrying over the flash state. The flash button toggles the torch and refreshes its icon and
 * label.
 */
package com.vallevel.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.QrCodeParser;
import com.vallevel.domain.QRCodeInfo;
import com.vallevel.standard.activity.ResourceIds;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_scan")
public class ScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    @ViewById(resName = "flashLightStatusText")
    TextView flashStatusText;

    @ViewById(resName = "flashLightStatusImg")
    ImageView flashStatusImage;

    @ViewById(resName = "scannerViewLayout")
    ViewGroup scannerContainer;

    /**
     * Replaced on every rebuildScanner and null before the first one; setCameraActive and the
     * flash handlers skip their work while it is null.
     */
    ZXingScannerView scannerView;

    @Override
    public void InitImpl() {
        rebuildScanner();
    }

    @Click(resName = "backBtn")
    void onBackClick() {
        setCameraActive(false);
        finish();
    }

    /**
     * Starting also re-registers this activity as the result handler, because after a rebuild the
     * view is a new instance with no handler set.
     */
    public void setCameraActive(boolean active) {

        if (this.scannerView != null) {
            if (active) {
                this.scannerView.setResultHandler(this);
                this.scannerView.startCamera();
            } else {
                this.scannerView.stopCamera();
            }
        }

    }

    /**
     * The old view's flash state is read before the view is stopped and removed, because the
     * freshly inflated view has its own state. The old camera is released before the new one
     * starts. Any exception ends the rebuild silently.
     */
    void rebuildScanner() {

        try {

            boolean falshLightOn = false;

            if (scannerView != null) {
                falshLightOn = this.scannerView.getFlash();
            }

            setCameraActive(false);

            scannerContainer.removeAllViews();

            // Inflated with no parent, so the layout params are set explicitly before the view is
            // added to fill the container.
            this.scannerView = (ZXingScannerView) LayoutInflater.from(ScanActivity.this).inflate(ResourceIds.LayoutIds.scanner_view, null, false);

            scannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.scannerContainer.addView(scannerView);

            setCameraActive(true);

            // keep the flash state the previous scanner view had
            try {
                if (scannerView.getFlash() != falshLightOn) {
                    scannerView.setFlash(falshLightOn);
                }
            } catch (Exception ex) {
            }

            scannerView.setIsAutoEnlarged(false);

            scannerView.setSquareViewFinder(true);
            scannerView.setBorderColor(getResources().getColor(ResourceIds.DrawableIds.qrcode_green));
        } catch (Exception ex) {
        }
    }

    @Click(resName = "flashLightBtn")
    void onFlashClick() {

        if (scannerView != null) {
            scannerView.toggleFlash();
            // Called after the toggle so the icon and label show the new state.
            updateFlashUi();
        }
    }

    void updateFlashUi() {
        if (scannerView != null) {
            // The label is the inverse of the state: with the flash on it shows the "off" string,
            // naming what a tap would do, while the image shows the current state.
            flashStatusImage.setImageResource(scannerView.getFlash() ? ResourceIds.DrawableIds2.flash_light_on : ResourceIds.DrawableIds2.flash_light_off);
            flashStatusText.setText(getString(scannerView.getFlash() ? ResourceIds.StringIds.scan_flash_light_off : ResourceIds.StringIds.scan_flash_light_on));
        }
    }

    @Override
    public void handleResult(Result result) {
        boolean valid = false;

        try {

            String qrCodeString = result.getText();

            if (!TextUtils.isEmpty(qrCodeString)) {

                QRCodeInfo qrCodeInfo = QrCodeParser.parseQrCode(qrCodeString);

                if (!qrCodeInfo.isSuccess) {
                    this.getBaseHelper().showToast(getString(ResourceIds.StringIds.scan_qrcode_format_error), 0);
                } else {

                    // Set before the finish block, so a failure while returning the result still
                    // does not resume the preview.
                    valid = true;

                    try {

                        setCameraActive(false);

                        Intent data = new Intent().putExtra("scanResult", qrCodeInfo);
                        setResult(RESULT_OK, data);

                        finish();

                    } catch (Exception ex) {
                    }

                }
            }

        } catch (Exception ex) {
        }

        // an empty or invalid code keeps the scanner running
        if (!valid) {
            scannerView.resumeCameraPreview(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding recreates the scanner view for the new configuration while keeping the flash
        // setting.
        rebuildScanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        setCameraActive(false);
    }

    @Override
    protected void onResume() {
        // Paired with the stop in onPause, so the camera runs only while the screen is in the
        // foreground.
        setCameraActive(true);
        super.onResume();
    }
}
