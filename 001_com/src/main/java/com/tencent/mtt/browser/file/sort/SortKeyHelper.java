/*
 * Lazily built singleton that turns a name into a sort key: trim it, then run the ICU
 * transliterator if it loaded; a null name gives an empty key.
 */
package com.tencent.mtt.browser.file.sort;

import android.icu.text.Transliterator;

/** Sort keys for names: Han characters are spelled in Latin letters (pinyin), so names group by initial. */
public class SortKeyHelper {
	private static SortKeyHelper instance;
	private Transliterator toLatin;

	private SortKeyHelper() {
		try {
			// A compound ID: Han to Latin first, then Latin-ASCII strips accents, so "Élan"
			// becomes "Elan".
			toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		} catch (Throwable e) {
			// Without the transliteration data names keep their own letters.
			toLatin = null;
		}
	}

	public static synchronized SortKeyHelper getInstance() {
		if (instance == null) {
			instance = new SortKeyHelper();
		}
		return instance;
	}

	public String getSortKey(String name) {
		if (name == null) {
			return "";
		}
		String key = name.trim();
		if (toLatin != null) {
			try {
				key = toLatin.transliterate(key);
			} catch (Throwable e) {
				// keep the name as it is
			}
		}
		return key;
	}
}
