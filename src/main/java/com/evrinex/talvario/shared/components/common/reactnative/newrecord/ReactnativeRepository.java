/*
 * Uploads a batch of local construction files, reusing files already recorded in a local file
 * database, and returns a JSON body of file ids, types and a description. It also stores, reads
 * and clears draft records for each type. prepareFileData sets the uploadCount field to the batch
 * size. Each file then reaches checkUploadFinish, either at once (a cache hit or a missing file)
 * or from its upload callback. checkUploadFinish completes only when cached plus uploaded files
 * equal that count, then writes the new uploads to the file cache.
 */
package com.evrinex.talvario.shared.components.common.reactnative.newrecord;

import com.evrinex.talvario.shared.components.common.database.file.SHFileDBHandler;
import com.evrinex.talvario.shared.components.common.database.newrecord.SHNewRecordDBHandler;
import com.evrinex.talvario.shared.components.common.entity.microbean.ConstructionFile;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.common.listener.ResponseHandler;
import com.evrinex.talvario.shared.components.common.network.FileHttpManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactnativeRepository {

    public static final String PATROL = "patrol";
    public static final String ISSUE = "issue";

    private FileHttpManager mFileHttpManager;
    /**
     * Number of files the current batch expects. prepareFileData sets it and lowers it for each
     * missing or empty file, and checkUploadFinish compares against it.
     */
    private int uploadCount = 0;

    protected ReactnativeRepository() {

        this.mFileHttpManager = FileHttpManager.getInstance();
    }

    /**
     * Uploads the files that are not cached yet and reports the result once all files are done.
     *
     * @param callback the data in callback onSuccess={description: '',files: [{'file_id': '', 'file_type': ''}, ]};
     */
    protected void prepareFileData(String description, ArrayList<ConstructionFile> files, final ResponseCallback<JSONObject, String> callback) {

        uploadCount = files.size();
        final ArrayList<ConstructionFile> uploadFiles = new ArrayList<>();
        final ArrayList<ConstructionFile> cacheFiles = new ArrayList<>();
        for (final ConstructionFile file : files) {
            File tempFile = new File(file.getLocalPath());
            // A missing or zero-length file is dropped from the count instead of being uploaded,
            // so it never blocks completion.
            if (tempFile.exists() && tempFile.length() > 0) {
                // A file counts as uploaded when the file database holds a record for the same
                // local path; that record, not the input object, goes into the result.
                ConstructionFile cacheFile = getCacheFile(file.getLocalPath());
                if (cacheFile != null) {

                    cacheFiles.add(cacheFile);
                    // This call is synchronous, so a batch of only cached or missing files
                    // completes inside this loop. For example, [cached, missing] sets the count to
                    // 2, the hit gives 1 of 2, and the missing file lowers the count to 1, which
                    // completes.
                    checkUploadFinish(description, cacheFiles, uploadFiles, callback);
                } else {

                    mFileHttpManager.uploadConstructionFiles(file, new ResponseHandler() {
                        @Override
                        public void onSuccess(String response) {
                            ArrayList<ConstructionFile> cloudFiles = new ArrayList<>();
                            try {
                                // The server reply must carry a files array; only its first entry
                                // is used, and its id, name, md5 and public URL are copied onto
                                // the local file object.
                                JSONArray filesJSONObject = new JSONObject(response).getJSONArray("files");
                                Type listType = new TypeToken<ArrayList<ConstructionFile>>() {
                                }.getType();
                                cloudFiles = new Gson().fromJson(filesJSONObject.toString(), listType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // An empty list, whether from a parse failure or an empty array,
                            // reports an error and the file is never counted, so the batch never
                            // completes.
                            if (cloudFiles.size() > 0) {
                                ConstructionFile temp = cloudFiles.get(0);
                                file.setFileId(temp.getFileId());
                                file.setName(temp.getName());
                                file.setMd5sum(temp.getMd5sum());
                                file.setPublicUrl(temp.getPublicUrl());
                                uploadFiles.add(file);
                                checkUploadFinish(description, cacheFiles, uploadFiles, callback);
                            } else {
                                callback.onError("upload file failed");
                            }
                        }

                        @Override
                        public void onFailure() {
                            callback.onError("upload file failed");
                        }
                    });
                }
            } else {
                uploadCount--;
                checkUploadFinish(description, cacheFiles, uploadFiles, callback);
            }
        }
    }

    /**
     * check all files upload finish and return the result
     */
    private void checkUploadFinish(String description, ArrayList<ConstructionFile> cacheFiles, ArrayList<ConstructionFile> uploadFiles, ResponseCallback<JSONObject, String> callback) {
        // Completes once every counted file is cached or uploaded; a batch whose files are all
        // missing completes with the description alone.
        if (uploadCount == cacheFiles.size() + uploadFiles.size()) {

            // Cached files come first, then uploaded ones in the order their uploads finished, so
            // the output order can differ from the input order.
            ArrayList<ConstructionFile> result = new ArrayList<>();
            if (cacheFiles.size()>0){
                result.addAll(cacheFiles);
            }
            if (uploadFiles.size()>0){
                result.addAll(uploadFiles);
            }
            JSONObject jsonRequest = new JSONObject();

            try {

                // The files key is left out when nothing was counted; description is always added.
                if (result!=null && result.size()>0){
                    JSONArray filesObjs = new JSONArray();
                    for (ConstructionFile file: result){
                        JSONObject imgObj = new JSONObject();
                        imgObj.put("file_id",file.getFileId());
                        imgObj.put("file_type",file.getType());
                        filesObjs.put(imgObj);
                    }

                    jsonRequest.put("files",filesObjs);
                }

                jsonRequest.put("description",description);
                callback.onSuccess(jsonRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only newly uploaded files are written, after the callback runs, so a later
            // prepareFileData finds them by local path through getCacheFile.
            cacheFiles(uploadFiles);
        }
    }

    protected void cacheNewRecord(String type, String acsMemberID, String pid, String text, ArrayList<ConstructionFile> files) {

        HashMap map = new HashMap<>();
        map.put("project_id", pid);
        map.put("member_id", acsMemberID);
        map.put("description", text);
        map.put("files", files);
        // The type string picks which draft store the handler works on.
        SHNewRecordDBHandler dbManager = new SHNewRecordDBHandler(type);
        dbManager.insertNewRecord(map);
    }

    protected HashMap getNewRecordCache(String type, String acsMemberID, String pid) {

        SHNewRecordDBHandler dbManager = new SHNewRecordDBHandler(type);
        return dbManager.queryNewRecord(acsMemberID, pid);
    }

    protected void clearNewRecordCache(String type, String acsMemberID, String pid) {
        SHNewRecordDBHandler dbManager = new SHNewRecordDBHandler(type);
        dbManager.clearNewRecord(acsMemberID, pid);
    }

    protected void cacheFiles(ArrayList<ConstructionFile> files) {

        SHFileDBHandler dbManager = new SHFileDBHandler();
        dbManager.insertFiles(files);
    }

    protected ConstructionFile getCacheFile(String file_path) {

        SHFileDBHandler dbManager = new SHFileDBHandler();
        // Returns null when no file with this local path is recorded, which prepareFileData takes
        // as the signal to upload.
        return dbManager.queryByLoacalPath(file_path);
    }
}
