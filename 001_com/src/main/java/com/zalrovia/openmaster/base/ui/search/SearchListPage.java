/*
 * Search page with an input line above a FileListPage whose adapter is a SearchResultList. After
 * each edit, the trimmed text becomes the list's keyword, and loadData from AsyncDataLoadingPage
 * reloads that page.
 */
package com.zalrovia.openmaster.base.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.base.ui.filecategory.AsyncDataLoadingPage;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListPage;

/**
 * A text field over the result list. Every change of the text searches again in the background.
 */
public class SearchListPage extends AsyncDataLoadingPage implements TextWatcher {

	private EditText input;
	private FileListPage listPage;
	private SearchResultList resultList;

	@Override
	protected View createContentView() {
		// The cast requires the owning window to be a SearchPage; its page title becomes the input
		// hint.
		FilePageParam param = ((SearchPage) window).getFilePageParam();

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		input = new EditText(context);
		input.setSingleLine();
		input.setHint(param.title);
		input.addTextChangedListener(this);
		layout.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		resultList = new SearchResultList(context, param);
		listPage = new FileListPage(context, resultList, param);
		// Height 0 with weight 1 gives the list all the height the input leaves.
		layout.addView(listPage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return layout;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming makes " a " and "a" the same keyword, yet every keystroke still starts a new
		// load.
		resultList.setKeyword(s.toString().trim());
		loadData(listPage);
	}
}
