/*
 * Background job for FileDetailView that measures the listed entries and reports through the
 * view's handler. For a single image entry it first decodes the bitmap and posts what 1 with its
 * width and height. It then posts what 0 with the total size formatted by
 * Formatter.formatFileSize, and finally clears the view's sizeTask.
 */
package com.zalrovia.openmaster.base.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.format.Formatter;

import com.tencent.mtt.base.task.BackgroundTask;
import com.tencent.mtt.browser.file.FSFileInfo;

class FileSizeTask implements BackgroundTask {
    final FileDetailView owner;
    String sizeText;

    FileSizeTask(FileDetailView owner) {
        this.owner = owner;
        sizeText = "";
    }

    @Override
    public void run() {
        // If decodeFile returns null, getWidth throws; the catch prints the error and the size
        // message is still sent.
        if (owner.fileList.size() == 1 && owner.typeText.equals(owner.imageTypeName))
            try {
                Bitmap bitmap = BitmapFactory
                        .decodeFile(((FSFileInfo) owner.fileList.get(0)).b);
                int bmWidth = bitmap.getWidth(); // 获得图片的宽
                int bmHeight = bitmap.getHeight(); // 获得图片的高
                Message msg = owner.handler
                        .obtainMessage(1, bmWidth, bmHeight);
                msg.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        long size = owner.getTotalSize(owner.fileList);
        sizeText = Formatter.formatFileSize(owner.context, size);
        Message msg = owner.handler.obtainMessage(0, sizeText);
        msg.sendToTarget();
        owner.sizeTask = null;
    }

    @Override
    public void onFinished() {
    }
}
