/*
 * Window for the document category; it opens on DocListPage and can switch to a recent-documents
 * page.
 */
package com.zalrovia.openmaster.base.ui.filecategory.doc;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;

public class DocPageManager extends FileCategoryPage
{
	private DocListPage docPage;
	private RecentDocListPage recentDocPage;

	public DocPageManager(Context context) {
		super(context);
	}

	@Override
	public void onPageCreated()
	{
		super.onPageCreated();
		docPage = (DocListPage) createPage(DocListPage.class);
		setInitialPage(docPage);
	}

	public void showRecentDocs()
	{
		// The page is built on the first request and reused after that.
		if (recentDocPage == null)
		{
			recentDocPage = (RecentDocListPage) createPage(RecentDocListPage.class);
		}

		showPage(recentDocPage);
	}
}
