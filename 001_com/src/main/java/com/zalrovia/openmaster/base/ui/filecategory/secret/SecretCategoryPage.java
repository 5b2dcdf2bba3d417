/*
 * Category page that hosts the secret file list. On creation it sets toolbar mode 3 and installs a
 * SecretListPage as the initial page. It also lets that page read and change the activity's
 * requested orientation.
 */
package com.zalrovia.openmaster.base.ui.filecategory.secret;

import android.content.Context;
import android.view.View;

import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;

public class SecretCategoryPage extends FileCategoryPage
{
    private SecretListPage listPage = null;

    public SecretCategoryPage(Context context)
    {
        super(context);
    }

    @Override
    public void onPageCreated()
    {
        super.onPageCreated();

        toolBar.setMode((byte) 3);
        listPage = (SecretListPage) createPage(SecretListPage.class);
        setInitialPage(listPage);
    }

    public int getCurrentActivituOrientation() {
        return activity.getRequestedOrientation();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == 1004) {
        }
    }

    public void setActivityOrientation(int orientation) {
        // An equal value is skipped, so no request is sent to the activity when nothing would
        // change.
        if (activity.getRequestedOrientation() != orientation)
            activity.setRequestedOrientation(orientation);
    }
}
