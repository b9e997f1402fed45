/*
 * A React Native native module that lists device photos grouped by album, requests storage and
 * camera permissions, captures a photo with the camera app, and copies an image file into a public
 * folder. openCamera keeps its callbacks and the capture file uri in fields, and the constructor
 * registers the module as an activity listener so the result later arrives in onActivityResult,
 * which reads those fields; a second openCamera before a result replaces the first call's
 * callbacks. getAllPhotoFolder queries MediaStore and resolves a promise with an array of group
 * maps. saveImageToMobileGallery decodes and writes on a new thread and reports nothing back.
 */
package com.evrinex.talvario.shared.components.common.reactnative.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.evrinex.talvario.shared.components.common.utility.PermissionCheckUtil;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.IllegalViewOperationException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class ImagePickerModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    /**
     * Bundle keys for group and photo entries; after Arguments.fromArray they become the map keys
     * the JavaScript side reads.
     */
    private static String sGruopID = "groupId";
    private static String sGruopName = "groupName";
    private static String sCoverPhotoUri = "coverPhotoUri";
    private static String sPhotosNum = "photosNum";
    /**
     * Placeholder cover value for the all-photos group, replaced by the first kept photo's uri in
     * getAllPhotoFolder.
     */
    private static String sNull = "sNull";
    private static String sPhotos = "phototsByGroup";

    private static String sPhotoID = "photoID";
    private static String sPhotoPath = "photoPath";
    /**
     * Directory selectors passed to createNewFile, whose switch matches their literal values.
     */
    private static String sTalvario = "Talvario";
    private static String sPictures = "Pictures";
    private static String sCache = "Cashe";



    /**
     * Kept from openCamera until onActivityResult; a null success callback there means no capture
     * is pending.
     */
    private Callback cameraCallbackSuccess;
    private Callback cameraCallbackFailure;

    /**
     * File uri of the capture target; onActivityResult reads its path back after the camera
     * returns.
     */
    private Uri cameraCaptureURI;

    /**
     * Capture options, reset to these defaults by parseOptions on every openCamera call before any
     * given keys are applied.
     */
    private Boolean noData = false;
    private int maxWidth = 0;
    private int maxHeight = 0;
    private int quality = 100;
    private int rotation = 0;
    // Request code of camera
    static final int REQUEST_LAUNCH_IMAGE_CAPTURE = 13001;
    /**
     * Used for the content resolver, the current activity, starting activities and broadcasts.
     */
    private ReactApplicationContext sReactContext;

    public ImagePickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;
        // Without this registration camera results would never reach onActivityResult.
        sReactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        // The name JavaScript uses to look up this module.
        return "ImagePickerModule";
    }


    /***
     * request permission to  access Photo and Media
     *
     * @param successCallback
     * @param errorCallback
     */

    @ReactMethod
    public void checkPermisson(Callback successCallback, Callback errorCallback){
        boolean isOk = false;

        try {
            String[] params = {Manifest.permission.READ_EXTERNAL_STORAGE};
            // Whatever boolean PermissionCheckUtil.requestPermissions returns is passed straight
            // to the success callback; only IllegalViewOperationException goes to the error
            // callback.
            isOk = PermissionCheckUtil.requestPermissions(sReactContext.getCurrentActivity(), params);
            successCallback.invoke(isOk);
        } catch (IllegalViewOperationException e) {
            errorCallback.invoke(e.getMessage());
        }
    }


    /**
     * Output starts with a synthetic group (id 0, null name) holding every kept photo, followed by
     * one group per bucket in order of first appearance. Each group has a count, a cover content
     * uri and a photos array of {photoID, photoPath}.
     */
    @ReactMethod
    public void getAllPhotoFolder(final Promise promise){
        // The _data column gives the file path that is checked on disk and reported as photoPath.
        final String[] projectPhotos = {"_id", "bucket_id", "bucket_display_name", "_data", "datetaken", "orientation", MediaStore.Images.ImageColumns.DATA};
        final ArrayList<Bundle> groupList = new ArrayList<>();
        final HashMap<Integer, Bundle> groupMap = new HashMap<>();

        Cursor cursor = null;
        int bucketID_col = 0;
        int bucketDisplayName_col = 0;
        int data_col = 0;
        int id_col = 0;

        // The all-photos group is put at index 0 before the loop so it always comes first, even
        // with no photos.
        Bundle group = new Bundle();
        group.putInt(sGruopID, 0);
        group.putString(sGruopName, null);
        group.putString(sCoverPhotoUri, sNull);
        group.putInt(sPhotosNum, 0);
        group.putParcelableArrayList(sPhotos, new ArrayList<Bundle>());
        groupList.add(0, group);

        try {
            // Sorting by datetaken descending makes the first kept row the newest, so covers are
            // the newest photo of each group.
            cursor = MediaStore.Images.Media.query(sReactContext.getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectPhotos, "", null, "datetaken DESC");

            if (cursor != null) {
                bucketDisplayName_col = cursor.getColumnIndex("bucket_display_name");
                bucketID_col = cursor.getColumnIndex("bucket_id");

                while (cursor.moveToNext()) {
                    int bucketID = cursor.getInt(bucketID_col);
                    String bucketDisplayName = cursor.getString(bucketDisplayName_col);
                    // Column indices are looked up again on every row; the values do not change
                    // between rows.
                    data_col = cursor.getColumnIndex("_data");
                    id_col = cursor.getColumnIndex("_id");

                    int id = cursor.getInt(id_col);
                    String data = cursor.getString(data_col);
                    Uri localUri = Uri.parse("content://media/external/images/media");
                    Uri withId = Uri.withAppendedPath(localUri, "" + id);
                    String url = withId.toString();

                    File imageFile = new File(data);

                    // Rows whose file is missing or empty are skipped entirely and count toward no
                    // group.
                    if (!imageFile.exists() || imageFile.length() <= 0) {
                        continue;
                    }

                    // Set only once, from the first kept row, because later rows find the
                    // placeholder already replaced.
                    if (group.getString(sCoverPhotoUri).equals(sNull)) {
                        group.putString(sCoverPhotoUri, url);
                    }

                    // groupMap finds a bucket's group for later rows, while groupList keeps the
                    // output order.
                    Bundle childGroup = groupMap.get(bucketID);

                    if (childGroup == null) {
                        childGroup = new Bundle();
                        childGroup.putInt(sGruopID, bucketID);
                        childGroup.putString(sGruopName, bucketDisplayName);
                        childGroup.putString(sCoverPhotoUri, url);
                        childGroup.putInt(sPhotosNum, 0);
                        groupMap.put(bucketID, childGroup);
                        groupList.add(childGroup);
                    }
                    // Both counts grow by one per kept row, e.g. three photos in two buckets (2
                    // and 1) give the all-photos group a count of 3.
                    childGroup.putInt(sPhotosNum, childGroup.getInt(sPhotosNum) + 1);
                    group.putInt(sPhotosNum, group.getInt(sPhotosNum) + 1);

                    // A new bucket group gets its photo list on its first photo.
                    if (childGroup.getStringArrayList(sPhotos) == null) {
                        childGroup.putParcelableArrayList(sPhotos, new ArrayList<Bundle>());
                    }


                    //child photo
                    Bundle childBundle = new Bundle();
                    childBundle.putInt(sPhotoID, id);
                    childBundle.putString(sPhotoPath, data);
                    childGroup.getParcelableArrayList(sPhotos).add(childBundle);


                    //group photo
                    if (group.getStringArrayList(sPhotos) == null) {
                        group.putStringArrayList(sPhotos, new ArrayList<String>());
                    }
                    // The same photo Bundle is added to both the bucket group and the all-photos
                    // group.
                    group.getParcelableArrayList(sPhotos).add(childBundle);
                }
            }

            // Each group's photo list is replaced with a Bundle array under the same key before
            // the whole list is converted.
            int size = groupList.size();
            for (int i = 0; i < size; i++) {
                Bundle groupItem = groupList.get(i);
                if (groupItem != null) {
                    int photosNum = groupItem.getStringArrayList(sPhotos).size();
                    Bundle[] parcelableArray = groupItem.getParcelableArrayList(sPhotos).toArray(new Bundle[photosNum]);
                    groupItem.putParcelableArray(sPhotos, parcelableArray);
                }
            }

            // Groups are converted to a WritableArray of maps and resolve the promise.
            WritableArray allGroupsArray = Arguments.fromArray(groupList.toArray(new Bundle[size]));
            promise.resolve(allGroupsArray);
        } catch (Exception e) {
            // Any exception during the query or conversion rejects the promise with code "400" and
            // the exception message.
            promise.reject("400", e.getMessage());
        } finally {
            // The cursor is closed on both the success and the failure paths.
            if (cursor != null) {
                cursor.close();
            }
        }
    }






    /***
     *   request permission to  access Camera and write data
     * @param successCallback
     * @param errorCallback
     */
    @ReactMethod
    public void checkCameraPermisson(Callback successCallback, Callback errorCallback){

        // Same flow as checkPermisson, but asks for the camera and write-storage permissions
        // together.
        boolean isOk = false;
        try {
            String[] params = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            isOk = PermissionCheckUtil.requestPermissions(sReactContext.getCurrentActivity(), params);
            successCallback.invoke(isOk);
        } catch (IllegalViewOperationException e) {
            errorCallback.invoke(e.getMessage());
        }
    }



    /**
     * Creates an empty UUID-named file in the external cache directory and launches the capture
     * intent. The result comes later through onActivityResult, or at once through errorCallback
     * when no camera app can handle the intent or the launch fails.
     */
    @ReactMethod
    public void openCamera(ReadableMap options,  Callback successCallback, Callback errorCallback) {

        cameraCallbackSuccess = successCallback;
        cameraCallbackFailure = errorCallback;

        parseOptions(options);

        final Intent  cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File cameraFile =  createNewFile(sCache);
        // The camera writes its full image to this file in the app's external cache directory,
        // because its uri is passed as EXTRA_OUTPUT. From Android 7 a file uri may not leave the app,
        // so there the file provider's content uri goes, with write access.
        cameraCaptureURI  =  Uri.fromFile(cameraFile);

        if (cameraCaptureURI  == null) {
            errorCallback.invoke("Couldn't get file path for photo");
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? cameraCaptureURI
                    : FileProvider.getUriForFile(sReactContext, sReactContext.getPackageName() + ".fileprovider", cameraFile));
            // Lets the camera app write to the content uri handed over in EXTRA_OUTPUT.
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // A null result means no installed app handles image capture, so nothing is launched.
            if (cameraIntent.resolveActivity(sReactContext.getPackageManager()) == null) {
                errorCallback.invoke("Cannot launch camera");
            } else {
                try {
                    // The request code lets onActivityResult tell this result apart from other
                    // activities' results.
                    sReactContext.startActivityForResult(cameraIntent, REQUEST_LAUNCH_IMAGE_CAPTURE, new Bundle());
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    errorCallback.invoke("Cannot launch camera");
                }
            }

        }
    }


    /**
     * Every option is reset before reading, so values from an earlier call never carry over when a
     * key is absent.
     */
    private void parseOptions(final ReadableMap options) {

        noData = false;
        if (options.hasKey("noData")) {
            noData = options.getBoolean("noData");
        }
        maxWidth = 0;
        if (options.hasKey("maxWidth")) {
            maxWidth = options.getInt("maxWidth");
        }
        maxHeight = 0;
        if (options.hasKey("maxHeight")) {
            maxHeight = options.getInt("maxHeight");
        }
        quality = 100;
        if (options.hasKey("quality")) {
            // Quality arrives as a fraction and the cast truncates, e.g. 0.8 gives 80 and 0.555
            // gives 55.
            quality = (int) (options.getDouble("quality") * 100);
        }
        rotation = 0;

        if (options.hasKey("rotation")) {
            rotation = options.getInt("rotation");
        }

    }


    /**
     *  according to image file path to get media store content uri, inserting the file into the media store if it is not there yet
     * @param context
     * @param imageFile
     * @return
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // Looks up the MediaStore row whose DATA equals the absolute path and returns
        // EXTERNAL_CONTENT_URI plus its id. If there is no such row, a row with that path is
        // inserted when the file exists and the insert's uri is returned; otherwise the result is
        // null.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        Uri uri ;
        if (cursor != null && cursor.moveToFirst() ) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                uri = null;
            }
        }
        // The cursor is closed only after the uri is chosen, on every path.
        if (cursor != null) {
            cursor.close();
        }

        return uri;
    }


    /*
     * New a file based on directory
     */
    private File createNewFile(String whichDir){
        File  storageDir = null;

        // The random UUID keeps names from colliding, giving names such as image-<uuid>.jpg.
        String imageFileName = "image-" + UUID.randomUUID().toString() + ".jpg";

        // whichDir is matched against the literal values of sTalvario, sPictures and sCache.
        // "Talvario" is a public external folder, while the other two are app-specific external
        // folders.
        switch (whichDir) {
            case "Talvario":
                storageDir = Environment.getExternalStoragePublicDirectory(sTalvario);
                break;
            case "Pictures":
                storageDir = sReactContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                break;
            case "Cashe":
                storageDir = sReactContext.getExternalCacheDir();
                break;
            default:
                break;
        }

        File  image = null;
        try {
            // Missing directories are created before the file itself.
            if (!storageDir.exists()){
                storageDir.mkdirs();
            }
            image = new File(storageDir, imageFileName);
            // Creates the empty file on disk; on IOException the stack trace is printed and the
            // File object is still returned, whether or not it exists.
            image.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return  image;
    }



    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Filled and passed to the success callback only for a successful capture.
        final WritableMap photo = Arguments.createMap();

        // no pending camera request
        if ((cameraCallbackSuccess == null)|| (cameraCaptureURI == null && (requestCode == REQUEST_LAUNCH_IMAGE_CAPTURE))) {
            return;
        }
        // Results with other request codes pass through and nothing happens.
        if (requestCode == REQUEST_LAUNCH_IMAGE_CAPTURE) {
            // Any result other than RESULT_OK, including a cancel, goes to the failure callback as
            // "user cancel", and both callbacks are cleared.
            if (resultCode != Activity.RESULT_OK) {
                cameraCallbackFailure.invoke("user cancel");
                cameraCallbackSuccess = null;
                cameraCallbackFailure = null;
                return;
            }

            //media store content uri
            File imageFile  = new File(cameraCaptureURI.getPath());
            // Looks up the capture file in the media store, or inserts it there, to get a content
            // uri with an id.
            Uri uri = getImageContentUri(sReactContext, imageFile);

            int imageID = 0;
            String sImageFilePath = "";
            if (uri != null) {
                // The id is the last path segment, e.g. .../images/media/57 gives 57.
                String[] str_Array = uri.toString().split("/");
                if (str_Array.length > 1) {
                    imageID = Integer.valueOf(str_Array[str_Array.length - 1]);
                }

            } else {
                // With no media store uri, photoID stays 0.
                uri = cameraCaptureURI;
            }

            // The reported path is always the cache file's path, not the content uri.
            sImageFilePath = cameraCaptureURI.getPath();
            photo.putInt(sPhotoID, imageID);
            photo.putString(sPhotoPath, sImageFilePath);
            cameraCallbackSuccess.invoke(photo);
            // Clearing the success callback makes later results be ignored by the check at the
            // top.
            cameraCallbackSuccess =null;
            return;
        }
    }

    /**
     * Required by ActivityEventListener; new intents are ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
    }


    /**
     * The work runs on a new thread, off the caller's thread, and the caller gets no result or
     * error.
     */
    @ReactMethod
    public void saveImageToMobileGallery(String realPath) {
        new ImagePickerModule.ImagePickerThread(realPath).start();
    }


    /**
     * An inner class, so it uses the outer module's createNewFile and context.
     */
    public class ImagePickerThread extends Thread {
        private String sRealPath;

        public ImagePickerThread(String path) {
            this.sRealPath = path;
        }

        @Override
        public void run() {

            // decodeFile returns null for an unreadable or non-image path, and then nothing is
            // written.
            Bitmap photo = BitmapFactory.decodeFile(sRealPath);

            if (photo != null) {

                //copy the bitmap
                Bitmap  scaledphoto  = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight());


                //convert bitmap to byte
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The image is re-encoded as JPEG at quality 100 into memory, whatever the source
                // format was.
                scaledphoto.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                //file based on MobileGallery
                File imageFile  = createNewFile(sTalvario);

                //write as file
                try (FileOutputStream fo = new FileOutputStream(imageFile)) {
                    fo.write(bytes.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (photo !=null) {
                    // Both bitmaps are recycled after encoding to free their pixel memory.
                    scaledphoto.recycle();
                    photo.recycle();
                }
                // Asks the media scanner to index the new file so gallery apps list it.
                sReactContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            }
        }
    }

}
