/*
 * Wraps a chapter's input. A file source is opened both as a buffered sequential stream and as a
 * random-access handle for reads at a byte position, while a string source is read as characters.
 * isText tells ChapterBuffer whether to call readChars or readBytes, and each read method returns
 * -1 when its kind of input is absent.
 */
package com.tencent.mttreader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;

public class ChapterSource {
    private RandomAccessFile randomFile;
    public boolean isText;
    private BufferedInputStream fileStream;
    private StringReader stringReader;

    public ChapterSource(File file) throws FileNotFoundException {
        this.fileStream = new BufferedInputStream(new FileInputStream(file));
        // If the second open fails, the stream already opened is closed before the exception is
        // rethrown.
        try {
            this.randomFile = new RandomAccessFile(file, "r");
        } catch (FileNotFoundException e) {
            this.close();
            throw e;
        }
        this.stringReader = null;
        this.isText = false;
    }

    public ChapterSource(String text) {
        // A string source has no file handles, so readBytes and readAt return -1.
        this.stringReader = new StringReader(text);
        this.fileStream = null;
        this.isText = true;
    }

    public int readBytes(byte[] buffer, int size) throws IOException {
        return this.fileStream == null ? -1 : this.fileStream.read(buffer, 0, size);
    }

    public int readChars(char[] buffer, int size) throws IOException {
        return this.stringReader == null ? -1 : this.stringReader.read(buffer, 0, size);
    }

    public int readAt(int startPos, byte[] buffer, int size) throws IOException {
        if (this.randomFile == null) {
            return -1;
        } else {
            // Seeking moves only the random-access handle, so reads at a position leave the
            // sequential stream where it was.
            this.randomFile.seek((long) startPos);
            return this.randomFile.read(buffer, 0, size);
        }
    }

    /**
     * Closes the file handles; reads after it fail.
     */
    public void close() {
        try {
            if (this.fileStream != null) {
                this.fileStream.close();
            }
            if (this.randomFile != null) {
                this.randomFile.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
