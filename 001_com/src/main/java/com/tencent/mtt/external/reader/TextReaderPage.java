/*
 * Builds the reader's content. It opens the window's file as a chapter source and guesses its
 * charset from its first 64 KiB. It then hands the view a chapter buffer keyed by the file's path,
 * size and time, so an edited file gets a new key. Pending index data is dropped first, and the
 * source is closed when the page is hidden.
 */
package com.tencent.mtt.external.reader;

import android.view.View;

import com.tencent.mttreader.ChapterBuffer;
import com.tencent.mttreader.ChapterSource;
import com.tencent.mttreader.ChapterTextReader;
import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

/**
 * The reader window's page: opens the text file in the text layout library with the file's
 * charset and shows it in a TextReaderView.
 */
public class TextReaderPage extends FunctionPageBase {

	private ChapterSource source;

	@Override
	protected View createContentView() {
		File file = new File(((TextReaderWindow) window).getPath());
		// a file read before, unchanged since, has a committed block index under this key
		String key = file.getPath() + "|" + file.length() + "|" + file.lastModified();
		// Dropped before the buffer is made, so blocks left pending by an earlier unfinished read
		// don't join this one.
		AppComponents.getReaderManager(context).refresh();
		ChapterBuffer buffer = null;
		try {
			source = new ChapterSource(file);
			buffer = new ChapterBuffer(new ChapterTextReader(), detectCharset(file), 0);
			buffer.source = source;
			buffer.cacheKey = key;
		} catch (Exception e) {
		}
		// If opening failed, buffer stays null and the view shows an empty page, since its layout
		// returns at once without a buffer.
		return new TextReaderView(context, buffer);
	}

	/** The reader is its window's only page: hidden, the window is gone, so the file is closed. */
	@Override
	public void onPageHidden() {
		if (source != null)
			source.close();
	}

	/** UTF-8 when the file starts as valid UTF-8 (or with its mark), else GBK. */
	static String detectCharset(File file) {
		byte[] head = new byte[64 * 1024];
		int length = 0;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			int read;
			// read may return fewer bytes than asked, so this loops until 64 KiB are in or the
			// file ends. An empty or unreadable file leaves length 0, which decodes without error
			// and gives utf-8.
			while (length < head.length && (read = in.read(head, length, head.length - length)) > 0) {
				length += read;
			}
		} catch (Exception e) {
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
		if (length >= 3 && head[0] == (byte) 0xEF && head[1] == (byte) 0xBB && head[2] == (byte) 0xBF) {
			return "utf-8";
		}
		// not the end of input: a character cut by the sample's end is no error
		boolean utf8 = !Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
				.onUnmappableCharacter(CodingErrorAction.REPORT)
				.decode(ByteBuffer.wrap(head, 0, length), CharBuffer.allocate(length + 1), false).isError();
		// A byte that is never valid UTF-8, such as 0xFF, makes the decode report an error and
		// selects gbk. The output buffer of length + 1 chars is more than length bytes of UTF-8
		// can produce.
		return utf8 ? "utf-8" : "gbk";
	}
}
