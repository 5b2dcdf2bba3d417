/*
 * Collects ID3 frames into a map keyed by frame id, then serves text and picture lookups from it.
 * parse fills the map from an ID3v2 tag at the file's start or, without one, from the ID3v1 tag in
 * its last 128 bytes, stored in the same frame layout. Before parse, every lookup returns null.
 */
package com.tencent.mtt.external.reader.music;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;

/**
 * Reads the ID3 tag of an audio file: the frames of an ID3v2 tag (v2.2 to v2.4) at the start of
 * the file, else the title, artist and album of an ID3v1 tag at its end.
 */
public class Id3TagReader {
	// v2.2 frame ids under their v2.3 names
	private static final String[][] V22_IDS = { { "TT2", "TIT2" }, { "TP1", "TPE1" }, { "TAL", "TALB" },
			{ "PIC", "APIC" } };

	private final String path;
	private final HashMap<String, byte[]> frames = new HashMap<String, byte[]>();
	private int version = 0;

	public Id3TagReader(String path) {
		this.path = path;
	}

	/** Any read error leaves the frames found so far. */
	public void parse() {
		if (path == null || !new File(path).isFile())
			return;
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(path, "r");
			byte[] header = new byte[10];
			// header[3] is the major version (3 for ID3v2.3) and bytes 6 to 9 hold the tag size
			// without the header. The size is capped at what the file holds, so a truncated tag
			// reads only what exists. Flag 0x40 marks an extended header only from v2.3 on.
			if (file.read(header) == 10 && header[0] == 'I' && header[1] == 'D' && header[2] == '3') {
				version = header[3];
				byte[] tag = new byte[(int) Math.min(syncSafe(header, 6), file.length() - 10)];
				file.readFully(tag);
				readFrames(tag, (header[5] & 0x40) != 0 && version > 2);
			} else if (file.length() >= 128) {
				byte[] v1 = new byte[128];
				file.seek(file.length() - 128);
				file.readFully(v1);
				// ID3v1 stores title, artist and album as 30-byte fields at offsets 3, 33 and 63
				// after "TAG".
				if (v1[0] == 'T' && v1[1] == 'A' && v1[2] == 'G') {
					putV1(v1, 3, "TIT2");
					putV1(v1, 33, "TPE1");
					putV1(v1, 63, "TALB");
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				if (file != null)
					file.close();
			} catch (Exception e) {
			}
		}
	}

	private void readFrames(byte[] tag, boolean extendedHeader) {
		int pos = 0;
		if (extendedHeader)
			pos = version == 3 ? 4 + bigEndian(tag, 0, 4) : syncSafe(tag, 0);
		int idLength = version == 2 ? 3 : 4;
		int headerLength = version == 2 ? 6 : 10;
		while (pos + headerLength <= tag.length && tag[pos] != 0) {
			String id = new String(tag, pos, idLength);
			// v2.2 frames have a 3-byte id and a 3-byte size; later ones have a 4-byte id, a
			// 4-byte size and 2 flag bytes. Only v2.4 sizes are syncsafe.
			int size = version == 4 ? syncSafe(tag, pos + 4) : bigEndian(tag, pos + idLength, idLength == 3 ? 3 : 4);
			pos += headerLength;
			// A 4-byte size with its top bit set comes out negative; that, or a frame running past
			// the tag, ends the scan, as does a zero byte where an id should start.
			if (size < 0 || pos + size > tag.length)
				break;
			if (version == 2) {
				for (String[] ids : V22_IDS) {
					if (ids[0].equals(id))
						id = ids[1];
				}
			}
			// Of repeated ids the first frame wins, so APIC holds the first picture.
			if (!frames.containsKey(id)) {
				byte[] data = new byte[size];
				System.arraycopy(tag, pos, data, 0, size);
				frames.put(id, data);
			}
			pos += size;
		}
	}

	// ID3v1 fields: 30 latin-1 bytes, padded with zeros or spaces
	private void putV1(byte[] v1, int offset, String id) {
		// Byte 0 stays zero as the text-encoding byte, so getTextFrame decodes these fields with
		// the caller's charset or ISO-8859-1.
		byte[] data = new byte[31];
		System.arraycopy(v1, offset, data, 1, 30);
		frames.put(id, data);
	}

	/**
	 * The text of a text frame such as TIT2 (title), TPE1 (artist) or TALB (album), or null
	 * without one. charset decodes text that the tag stores without a Unicode encoding.
	 */
	public String getTextFrame(String id, String charset) {
		byte[] data = frames.get(id);
		if (data == null || data.length < 2)
			return null;
		try {
			String text = new String(data, 1, data.length - 1, textCharset(data[0], charset));
			// The text is cut at its first terminator and trimmed, so an ID3v1 field of only zeros
			// or spaces yields null.
			int end = text.indexOf('\0');
			text = (end >= 0 ? text.substring(0, end) : text).trim();
			return text.length() > 0 ? text : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** The image bytes of the first attached picture (APIC), or null. */
	public byte[] getPictureData() {
		byte[] data = frames.get("APIC");
		if (data == null || data.length < 4)
			return null;
		int width = data[0] == 1 || data[0] == 2 ? 2 : 1;
		// v2.2 has a 3-letter image format, later versions a null-terminated MIME type
		int pos = version == 2 ? 4 : indexOfZero(data, 1, 1) + 1;
		// skip the picture type, then the null-terminated description
		int end = pos > 0 ? indexOfZero(data, pos + 1, width) : -1;
		if (end < 0 || end + width >= data.length)
			return null;
		// For a v2.3 frame 00 "image/jpeg" 00 03 "x" 00 …, the MIME ends at 11, the picture type
		// sits at 12, the description's terminator is at 14, and the image starts at 15.
		pos = end + width;
		byte[] picture = new byte[data.length - pos];
		System.arraycopy(data, pos, picture, 0, picture.length);
		return picture;
	}

	// the index of the first terminator (one zero byte, or two on an even step for UTF-16), or -1
	private static int indexOfZero(byte[] data, int from, int width) {
		for (int i = from; i + width <= data.length; i += width) {
			if (data[i] == 0 && (width == 1 || data[i + 1] == 0))
				return i;
		}
		return -1;
	}

	private static String textCharset(byte encoding, String charset) {
		switch (encoding) {
		case 1:
			return "UTF-16";
		case 2:
			return "UTF-16BE";
		case 3:
			return "UTF-8";
		default:
			return charset != null ? charset : "ISO-8859-1";
		}
	}

	private static int syncSafe(byte[] b, int offset) {
		// Each byte gives its low 7 bits: 00 00 02 01 is 2 << 7 | 1 = 257.
		return ((b[offset] & 0x7f) << 21) | ((b[offset + 1] & 0x7f) << 14) | ((b[offset + 2] & 0x7f) << 7)
				| (b[offset + 3] & 0x7f);
	}

	private static int bigEndian(byte[] b, int offset, int length) {
		int value = 0;
		for (int i = 0; i < length; i++)
			value = (value << 8) | (b[offset + i] & 0xff);
		return value;
	}
}
