/*
 * uploadConstructionFiles reads localPath and type to send the file; the other fields match an
 * entry of the upload answer's files list, with Gson mapping file_id and public_url onto the
 * camel-case fields.
 */
package com.evrinex.talvario.shared.components.common.entity.microbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A file attached to a construction record: the local file and, once uploaded, its server id, md5
 * and public address.
 */
public class ConstructionFile implements Serializable {

    @SerializedName("file_id")
    private String fileId;
    private String name;
    private String md5sum;
    @SerializedName("public_url")
    private String publicUrl;
    private String type;
    /**
     * An int, so a size above Integer.MAX_VALUE bytes (about 2 GiB) cannot be held.
     */
    private int size;
    /**
     * Has no SerializedName, so in JSON it is the key localPath; it is the only field
     * uploadConstructionFiles turns into a File.
     */
    private String localPath;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5sum() {
        return md5sum;
    }

    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
