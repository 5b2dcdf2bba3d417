/*
 * Reads real files through ChapterBuffer and lays blocks out at a 20 px text size. It checks
 * wrapping, paragraph splitting of chunked GBK input, reading again through the committed block
 * index, and that a failed read ends the chapter. Robolectric's native graphics mode is used, so
 * Paint measures real glyph widths.
 */
package com.tencent.mttreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The text layout library: a file read into blocks (paragraphs) and their lines laid out in a width. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLayoutTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The layout width is right minus left, so config(16, 216) gives 200 px. The height of 1000 is
	 * large enough for these paragraphs; paragraph spacing is off and lines are justified.
	 */
	private static LayoutConfig config(int left, int right) {
		Paint paint = new Paint();
		paint.setTextSize(20);
		LayoutConfig config = new LayoutConfig(paint, 0);
		config.bounds = new Rect(left, 0, right, 1000);
		config.lineSpacing = 1.2f;
		config.paragraphSpacing = 0;
		config.justify = Boolean.TRUE;
		return config;
	}

	private File write(String name, String text, String charset) throws Exception {
		File file = folder.newFile(name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes(charset));
		}
		return file;
	}

	/**
	 * The cache key is the file path, the same key that commitChunks is given later in this test.
	 */
	private static ChapterBuffer open(File file, String charset) throws Exception {
		ChapterBuffer buffer = new ChapterBuffer(new ChapterTextReader(), charset, 0);
		buffer.source = new ChapterSource(file);
		buffer.cacheKey = file.getPath();
		return buffer;
	}

	/** Lays the block out and checks every line lies inside the bounds; returns the lines' text joined. */
	private static String layOut(TextBlock block, LayoutConfig config, boolean words) {
		block.layoutLines(null, config, 0);
		StringBuilder joined = new StringBuilder();
		assertTrue(block.getLineCount() > 0);
		for (int i = 0; i < block.getLineCount(); i++) {
			TextLine line = block.getLine(i);
			int count = line.endIndex - line.startIndex;
			assertTrue(line.lineHeight > 0);
			assertTrue(line.advances[0] >= config.bounds.left);
			// advances[k] is read as the x of character startIndex + k. The line's right edge is
			// therefore the last character's x plus its own width. The 0.5 px allowance absorbs
			// float rounding from justification.
			float end = line.advances[count - 1] + config.paint.measureText(block.chars, line.endIndex - 1, 1);
			assertTrue("line " + i + " ends at " + end, end <= config.bounds.right + 0.5f);
			if (words && i < block.getLineCount() - 1) {
				// a word is not cut: the line ends after a space
				assertEquals(' ', block.chars[line.endIndex - 1]);
			}
			if (i > 0) {
				// Consecutive lines must touch, and the last line must end at mLength. Together
				// these mean every character is laid out exactly once, so the joined text equals
				// the block.
				assertEquals(block.getLine(i - 1).endIndex, line.startIndex);
			}
			joined.append(block.chars, line.startIndex, count);
		}
		assertEquals(block.mLength, block.getLine(block.getLineCount() - 1).endIndex);
		return joined.toString();
	}

	@Test
	public void linesBreakInsideTheWidthAtWordsOrBetweenCjkCharacters() throws Exception {
		String words = "The quick brown fox jumps over the lazy dog, then runs far away into the hills beyond the river.";
		String cjk = "中文的句子没有空格，所以每一行可以在任何两个字之间断开，直到这一段落的末尾。";
		// The first paragraph ends with LF and the second with CRLF. Both line ends must be
		// dropped from the block text for the equality checks to pass.
		ChapterBuffer buffer = open(write("mixed.txt", words + "\n" + cjk + "\r\n", "UTF-8"), "utf-8");
		assertEquals(words, layOut(buffer.getLine(0), config(16, 216), true));
		assertEquals(cjk, layOut(buffer.getLine(1), config(16, 216), false));
		// More than two lines at 200 px shows that the spaceless CJK paragraph was wrapped between
		// characters.
		assertTrue(buffer.getLine(1).getLineCount() > 2);
		// The file ends right after "\r\n", so no pending text remains and no third block exists.
		assertNull(buffer.getLine(2));
	}

	@Test
	public void aGbkFileIsReadToItsEndAcrossChunksAndAgainThroughItsCommittedIndex() throws Exception {
		StringBuilder text = new StringBuilder();
		// This makes 1500 paragraphs that end with '\n', plus one last paragraph with no line end.
		for (int i = 0; i < 1500; i++) {
			text.append("第").append(i).append("段，文字和 words.\n");
		}
		text.append("最后一段没有换行");
		File file = write("long.txt", text.toString(), "GBK");
		// The size check guards the premise that the file is longer than 3 * 8192 bytes, so its
		// paragraphs cross several chunk reads.
		assertTrue(file.length() > 3 * 8192);
		// There are no trailing empty strings to drop, so the split gives 1501 entries; index 1500
		// is the paragraph with no line end.
		String[] paragraphs = text.toString().split("\n");

		ChapterBuffer buffer = open(file, "GBK");
		int count = 0;
		while (buffer.getLine(count) != null) {
			assertEquals(paragraphs[count], new String(buffer.getLine(count).chars, 0, buffer.getLine(count).mLength));
			count++;
		}
		// A count of 1501 shows that the text still pending at end of file became a block of its
		// own.
		assertEquals(paragraphs.length, count);

		// read to the end: the block index serves the next read of the file at any block
		ChunkCache.getInstance().commitChunks(file.getPath());
		ChapterBuffer again = open(file, "GBK");
		TextBlock block = again.getLine(1100);
		assertEquals(paragraphs[1100], new String(block.chars, 0, block.mLength));
		// Block 1500 is reached without reading blocks 0 to 1499 first. It is laid out at 120 px.
		assertEquals(paragraphs[1500], layOut(again.getLine(1500), config(0, 120), false));

		// a read that fails ends the chapter there instead of reading again and again
		ChapterBuffer closed = open(write("short.txt", "text", "GBK"), "GBK");
		// Closing the source before the first read makes that read fail.
		closed.source.close();
		// The read runs on a daemon thread joined for 10 s. A read that retries forever then fails
		// the test instead of hanging it, and the stuck thread does not keep the JVM alive.
		Thread read = new Thread(() -> closed.getLine(0));
		read.setDaemon(true);
		read.start();
		read.join(10000);
		assertFalse(read.isAlive());
		assertNull(closed.getLine(0));
	}
}
