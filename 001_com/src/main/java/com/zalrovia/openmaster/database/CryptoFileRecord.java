/*
 * Plain data holder for one crypto_files row; fill sets every field except id, which readRecords
 * sets from the file_id column.
 */
package com.zalrovia.openmaster.database;

import android.text.TextUtils;

public class CryptoFileRecord {

    public int id;

    public String filePath;

    public String storePath;

    public String rootPath;

    public int parentId = -1;
    
    public int type;

    public String header;

    public String suffix;

    public void fill(String filePath, String storePath, String rootPath, int parentId, String suffix, int type, String header) {
        this.filePath = filePath;
        this.storePath = storePath;
        // An empty or null rootPath falls back to filePath.
        this.rootPath = TextUtils.isEmpty(rootPath) ? filePath : rootPath;
        this.parentId = parentId;
        this.suffix = suffix;
        this.type = type;
        this.header = header;
    }
    
}
