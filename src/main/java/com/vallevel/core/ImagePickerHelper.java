/*
 * Gets images for an activity from the camera or the gallery and hands them to an
 * ImagePickListener as ImageItem lists. takePhoto and pickFromGallery first ask for permissions
 * through PermissionUtils, passing listener objects that hold this helper. Results come back
 * through handleResult, where request code 50 means the camera and 51 means the gallery. The
 * camera path reads cameraUri and photoPath from this helper when the result arrives, and the
 * gallery path reads the galleryLimit set by pickFromGallery. PicassoImageLoader draws picker
 * thumbnails with Picasso.
 */
package com.vallevel.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.guiguan.imagepicker.bean.ImageItem;
import com.guiguan.imagepicker.loader.ImgLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ImagePickerHelper {
    Uri cameraUri;
    String photoPath;
    Activity activity;
    ImagePickListener listener;
    /**
     * Maximum number of gallery images passed on; it is 1 unless pickFromGallery sets it.
     */
    int galleryLimit = 1;

    public interface ImagePickListener {

        void onImagePickComplete(List<ImageItem> result);
    }

    public ImagePickerHelper(Activity activity){
        this.activity = activity;
    }

    final Uri toUri(File file) {
        return fileToUri(file);
    }

    /**
     * Builds a separator + "IMG_" + a timestamp to the second + ".jpg", so two calls within the
     * same second return the same name.
     */
    private String buildPhotoFileName() {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return File.separator + "IMG_" + timeStampFormat.format(new Date()) + ".jpg";
    }

    final File createPhotoFile() {
        String photoFileName = File.separator + buildPhotoFileName();
        return new File((AppUtils.getImageDir((Context) activity)), photoFileName);
    }

    /**
     * Registers a new image row in MediaStore and returns the URI from ContentResolver.insert,
     * which may be null.
     */
    public Uri insertImageIntoMediaStore(final Context context,String mimeType) {
        Uri imageUri = null;
        String mediaState = Environment.getExternalStorageState();
        String timeStampFormated = AppUtils.formatTimestamp(System.currentTimeMillis());
        ContentValues contentValues = new ContentValues(3);
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, buildPhotoFileName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN, timeStampFormated);
        }
        // Empty or video MIME types are replaced with image/jpeg; any other value is stored as
        // given.
        contentValues.put(MediaStore.Images.Media.MIME_TYPE,
                (TextUtils.isEmpty(mimeType) || mimeType.startsWith("video")) ? "image/jpeg" : mimeType);
        if (mediaState.equals(Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RELATIVE_PATH exists only from Android Q; it places the file under DCIM/Camera
                // on shared storage.
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
            }
            imageUri = context.getContentResolver()
                    .insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), contentValues);
        } else {
            // When external storage is not mounted, the row goes to the internal volume instead.
            imageUri = context.getContentResolver()
                    .insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_INTERNAL), contentValues);
        }
        return imageUri;
    }

    public Uri fileToUri(File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
    }

    public String getPhotoPath() {
        // With content URIs the path is resolved from cameraUri; otherwise the stored photoPath is
        // used. A null result becomes "", so callers never get null.
        String result = AppUtils.useContentUri() ? DownloadFileHelper.getFilePath(activity, cameraUri) : photoPath;
        return result == null ? "" : result;
    }

    public void requestStoragePermission(int requestCode) {
        // The request code travels with ImagePickPermissionListener. pickFromGallery passes 51,
        // the code that handleResult treats as a gallery result.
        PermissionUtils.Start(activity, Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"), false, new ImagePickPermissionListener(this, requestCode));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Code 50 is the camera result. It yields one ImageItem built from cameraUri and the
            // resolved photo path.
            if (requestCode == 50) {
                List<ImageItem> images = new ArrayList<>();
                images.add(new ImageItem(cameraUri.toString(), getPhotoPath(), "", 0L));

                if (listener != null)
                    listener.onImagePickComplete(images);
            }
        }
    }

    /** Result of the gallery pick opened by pickFromGallery, besides the camera's (50). */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Camera results are handled first by onActivityResult, and the code-51 branch below
        // handles gallery results, so one call covers both.
        onActivityResult(requestCode, resultCode, data);
        if (requestCode == 51 && resultCode == Activity.RESULT_OK && data != null) {
            List<ImageItem> images = new ArrayList<>();
            ClipData clip = data.getClipData();
            // A multi-select returns ClipData. A single pick comes only in data.getData() and is
            // counted as one item.
            int count = clip != null ? clip.getItemCount() : 1;
            // Stops at galleryLimit: with a limit of 3 and 5 picked images, only the first 3 are
            // kept. Null URIs are skipped and do not count.
            for (int i = 0; i < count && images.size() < galleryLimit; i++) {
                Uri uri = clip != null ? clip.getItemAt(i).getUri() : data.getData();
                if (uri != null) {
                    images.add(new ImageItem(uri.toString(), DownloadFileHelper.getFilePath(activity, uri), "", 0L));
                }
            }
            // The listener is not called when no usable URI was found.
            if (listener != null && !images.isEmpty())
                listener.onImagePickComplete(images);
        }
    }

    public void takePhoto() {
        requestCameraPermission();
    }

    /** Opens the gallery for up to count images; they come back through handleResult. */
    public void pickFromGallery(int count) {
        galleryLimit = count;
        requestStoragePermission(51);
    }

    public void setListener(ImagePickListener listener) {
        this.listener = listener;
    }

    public void requestCameraPermission() {
        // The camera permission result goes to CameraPermissionListener, which holds this helper.
        PermissionUtils.Start(activity, Arrays.asList("android.permission.CAMERA"), false, new CameraPermissionListener(this));
    }

    public static class PicassoImageLoader implements ImgLoader {

        Context context;

        public PicassoImageLoader(Context context) {
            this.context = context;
        }

        @Override
        public void onPresentImage(ImageView imageView, Uri uri, int size) {
            RequestCreator creator = Picasso.with(context).load(uri);
            // Picasso requires a target size for centerCrop; the resize call below sets it.
            creator.centerCrop();
            // Integer math shrinks thumbnails to about three quarters: size 200 gives 200/4*3 =
            // 150, and size 202 also gives 150.
            int newSize = size / 4 * 3;
            creator.resize(newSize, newSize);
            creator.placeholder(ResourceIds.DrawableIds2.image_picker_default_img);
            creator.error(ResourceIds.DrawableIds2.image_picker_broken_img);
            creator.into(imageView);
        }
    }
}
