package com.zalrovia.openmaster.base.ui.filecategory;

import android.view.View;

import com.zalrovia.openmaster.ad.OnTipClickListener;

import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

/**
 * A tip click only shows a toast with fixed text through the UI kit's toast t; no page is opened.
 */
class TipClickAdapter implements OnTipClickListener {
	final CategoryDetailView owner;
	
	TipClickAdapter(CategoryDetailView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onTipClick(View view) {
		QBToast.makeText(owner.context, "暂时未决定Tip的点击态", 0).show();
	}
}
