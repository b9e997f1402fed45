// Stand-in for com.melvitix.zip4j (the plugin's shaded copy of zip4j, not in the tree): delegates to
// the served net.lingala.zip4j 1.3.3.
package com.melvitix.zip4j.model;

public class FileHeader {

    private final net.lingala.zip4j.model.FileHeader header;

    public FileHeader(net.lingala.zip4j.model.FileHeader header) {
        this.header = header;
    }

    public net.lingala.zip4j.model.FileHeader unwrap() {
        return header;
    }

    public String getFileName() {
        return header.getFileName();
    }

    public boolean isDirectory() {
        return header.isDirectory();
    }
}
