/*
 * Handler bound to one CategoryItemView: a message whose what is 0 makes the owner dispatch its
 * click, and any other code is ignored.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import android.os.Handler;
import android.os.Message;

class CategoryItemHandler extends Handler {
    final CategoryItemView owner;

    CategoryItemHandler(CategoryItemView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            owner.dispatchClick();
            break;
        default:
            break;
        }
    }

}
