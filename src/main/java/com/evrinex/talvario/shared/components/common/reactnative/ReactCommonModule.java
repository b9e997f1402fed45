/*
 * Gives JavaScript three bridge methods that publish, save and reload patrol records through the
 * PatrolRepository singleton, keyed by project id and by the member id read from stored user info.
 * JS passes an audio path and an array of maps with a photoPath key. reconstituteRNData turns
 * these into ConstructionFile entries for publishing or caching, and getRecordDraft turns a cached
 * draft back into maps with photoID and photoPath. Only the type "patrol" does anything: "issue"
 * is accepted and ignored, and any other value also falls through. Every method needs a non-null
 * type, since each one calls type.equals.
 */
package com.evrinex.talvario.shared.components.common.reactnative;

import android.net.Uri;
import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.entity.microbean.ConstructionFile;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.common.reactnative.imagepicker.ImagePickerModule;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.components.patrol.PatrolRepository;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ReactCommonModule extends ReactContextBaseJavaModule {
    /**
     * Set by each constructor call and read by the draft methods to look up the member id and
     * image content URIs, so the most recently built module's context is the one used.
     */
    public static ReactContext sReactContext;

    public ReactCommonModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "ReactCommonModule";
    }

    @ReactMethod
    public void publishNewRecord(final String type, String pid, String text, String audio_path, ReadableArray images_ptah, final Callback callback){
        // The files are built before the type is checked, so the image array and audio path must
        // be non-null even for types that end up ignored.
        ArrayList<ConstructionFile> files = reconstituteRNData(audio_path, images_ptah);
        if(type.equals("patrol")){
            PatrolRepository.getInstance().publishNewPatrol(pid, text, files, new ResponseCallback<String, String>() {
                @Override
                public void onSuccess(String data) {
                    callback.invoke(data);
                }

                @Override
                public void onError(String error) {
                    // The error text is dropped and JS only sees the literal "failure", so JS must
                    // compare against that string to tell a failure from a returned result.
                    callback.invoke("failure");
                }
            });
        }else if(type.equals("issue")){
            // 问题记录暂不处理
        }
    }

    @ReactMethod
    public void manageDraft(String type, Boolean save, String pid, String text, String audio_path, ReadableArray images_ptah){
        String acsMemberID = UserInfoUtils.getAcsMemberId(sReactContext);
        if(type.equals("patrol")){
            HashMap<String, Object> cacheResult = PatrolRepository.getInstance().getNewPatrolCache(acsMemberID, pid);
            // An existing draft, recognised by its project_id key, is removed first. Calling with
            // save false therefore just deletes the draft, and save true replaces it.
            if(cacheResult.containsKey("project_id")) {
                PatrolRepository.getInstance().clearNewPatrolCache(acsMemberID, pid);
            }
            if(save) {
                ArrayList<ConstructionFile> files = reconstituteRNData(audio_path, images_ptah);
                PatrolRepository.getInstance().cacheNewPatrol(acsMemberID, pid, text, files);
            }
        }else if(type.equals("issue")){
            // 问题草稿暂不处理
        }
    }

    @ReactMethod
    public void getRecordDraft(String type, String pid, final Callback success){
        String acsMemberID = UserInfoUtils.getAcsMemberId(sReactContext);
        // Stays null for any type other than patrol, and then the success callback is never
        // invoked.
        HashMap<String, Object> result = null;
        if(type.equals("patrol")){
            result = PatrolRepository.getInstance().getNewPatrolCache(acsMemberID, pid);
        }else if(type.equals("issue")){
            // 问题草稿暂不处理
        }

        if(result != null){
            WritableMap cacheData = Arguments.createMap();
            if(result.containsKey("project_id")) {
                cacheData.putString("project_id", (String)result.get("project_id"));
            }
            if(result.containsKey("description")) {
                cacheData.putString("description", (String)result.get("description"));
            }
            if(result.containsKey("audio_path")){
                cacheData.putString("audio_path", (String)result.get("audio_path"));
            }
            if(result.containsKey("image_paths")){
                ArrayList<String> arr = (ArrayList)(result.get("image_paths"));
                ArrayList<Bundle> photoArr = new ArrayList<>();
                for(String s : arr){
                    if("".equals(s)) {
                        continue;
                    }
                    File image = new File(s);
                    //从系统中该图片的content uri取出图片ID
                    int imageID = 0;
                    Uri imageUri = ImagePickerModule.getImageContentUri(sReactContext, image);
                    if(null != imageUri) {
                        String imageUriStr = imageUri.toString();
                        String[] str_Array = imageUriStr.split("/");
                        if(str_Array.length > 1) {
                            imageID = Integer.valueOf(str_Array[str_Array.length -1]);
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("photoID", imageID);
                    bundle.putString("photoPath", s);

                    photoArr.add(bundle);
                }
                Bundle[] photoBundles = photoArr.toArray(new Bundle[photoArr.size()]);

                // Arguments.fromArray turns each Bundle into a JS map, so JS receives photos as
                // objects with photoID and photoPath.
                WritableArray images_ptah = Arguments.fromArray(photoBundles);
                cacheData.putArray("photos", images_ptah);
                cacheData.putString("audio_path", (String)result.get("audio_path"));
            }

            success.invoke(cacheData);
        }
    }

    /**
     * 把RN数据重构化，以便添加到repository的方法
     * @param audio_path
     * @param images_ptah
     * @return
     */
    private ArrayList<ConstructionFile> reconstituteRNData(String audio_path, ReadableArray images_ptah){
        ArrayList<ConstructionFile> files = new ArrayList<ConstructionFile>();
        for(int i = 0; i < images_ptah.size(); i++){
            if(images_ptah.getMap(i).getString("photoPath").equals("") == false) {
                ConstructionFile tempImg = new ConstructionFile();
                tempImg.setLocalPath(images_ptah.getMap(i).getString("photoPath"));
                tempImg.setType("IMAGE");
                tempImg.setName("file://" + images_ptah.getMap(i).getString("photoPath"));
                files.add(tempImg);
            }
        }
        if(audio_path.equals("") == false) {
            ConstructionFile tempAudio = new ConstructionFile();
            tempAudio.setLocalPath(audio_path);
            tempAudio.setType("AUDIO");
            tempAudio.setName("file://" + audio_path);
            files.add(tempAudio);
        }

        return files;
    }
}
