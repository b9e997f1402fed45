// Stand-in for com.melvitix.zip4j (the plugin's shaded copy of zip4j, not in the tree): delegates to
// the served net.lingala.zip4j 1.3.3.
package com.melvitix.zip4j.core;

import com.melvitix.zip4j.exception.ZipException;
import com.melvitix.zip4j.model.FileHeader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ZipFile {

    private final net.lingala.zip4j.core.ZipFile zipFile;

    public ZipFile(String path) throws ZipException {
        try {
            zipFile = new net.lingala.zip4j.core.ZipFile(path);
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }

    public void setFileNameCharset(String charset) throws ZipException {
        try {
            zipFile.setFileNameCharset(charset);
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }

    public boolean isValidZipFile() {
        return zipFile.isValidZipFile();
    }

    public boolean isEncrypted() throws ZipException {
        try {
            return zipFile.isEncrypted();
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }

    public void setPassword(char[] password) throws ZipException {
        try {
            zipFile.setPassword(password);
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }

    /**
     * Each call wraps every header anew in a fresh list, where zip4j returns its model's own list,
     * so edits to this list never reach the archive model.
     */
    public List<FileHeader> getFileHeaders() throws ZipException {
        try {
            List<FileHeader> headers = new ArrayList<>();
            for (Object header : zipFile.getFileHeaders()) {
                headers.add(new FileHeader((net.lingala.zip4j.model.FileHeader) header));
            }
            return headers;
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }

    public InputStream getInputStream(FileHeader header) throws ZipException {
        try {
            return zipFile.getInputStream(header.unwrap());
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }
}
