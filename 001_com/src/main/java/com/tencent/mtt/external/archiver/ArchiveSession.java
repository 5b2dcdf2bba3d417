/*
 * Holds one archive file as a tree of Entry objects, plus the password and error state its nodes
 * read. typeOf picks a format from the file name and createEngine maps it to an Engine. open asks
 * that engine to report every listed name through add, which builds the tree and the lookup used
 * by find. extract hands the engine a map from file entries to target files, written in one pass.
 * Password trouble travels as PasswordException and ends in needPassword, wrongPassword or code 1,
 * and a password that works is remembered per archive path.
 */
package com.tencent.mtt.external.archiver;

import com.github.junrar.Archive;
import com.github.junrar.exception.CrcErrorException;
import com.github.junrar.exception.RarException;
import com.github.junrar.exception.UnsupportedRarEncryptedException;
import com.github.junrar.exception.UnsupportedRarV5Exception;
import com.github.junrar.rarfile.FileHeader;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.apache.commons.compress.PasswordRequiredException;
import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.compressors.xz.XZCompressorInputStream;
import org.apache.commons.compress.archivers.zip.UnsupportedZipFeatureException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One opened archive file: its entry tree, the password given for it and the state of the last
 * open or extract. Shared by the root object and all entry objects made from it.
 */
class ArchiveSession {
	/**
	 * TYPE_TAR to TYPE_TXZ are tar archives, plain or compressed, and TYPE_GZ to TYPE_XZ are one
	 * compressed file; these and TYPE_NONE all go to StreamEngine, where TYPE_NONE reads as one
	 * uncompressed entry.
	 */
	static final int TYPE_NONE = 0, TYPE_ZIP = 1, TYPE_7Z = 2, TYPE_RAR = 3, TYPE_TAR = 4,
			TYPE_TGZ = 5, TYPE_TBZ = 6, TYPE_TXZ = 7, TYPE_GZ = 8, TYPE_BZ2 = 9, TYPE_XZ = 10;

	/** A password is missing or wrong. */
	static class PasswordException extends IOException {
		/**
		 * Extends IOException so it can leave engine code declared to throw IOException; every
		 * catch for it must come before a plain IOException catch.
		 */
		PasswordException() {
			super("password");
		}
	}

	/** An entry of the archive; name has no trailing "/". */
	static class Entry {
		String name;
		boolean dir;
		long size;
		long time;
		boolean encrypted;
		/**
		 * The library's own header object for the entry (zip4j or junrar), used again at extract;
		 * null for 7z, tar and single-file entries.
		 */
		Object handle;
		final ArrayList<Entry> children = new ArrayList<Entry>();
	}

	/** The password that last opened each archive, so deeper folders need not ask again. */
	private static final Map<String, String> goodPasswords = new HashMap<String, String>();

	final String archivePath;
	final int type;
	/**
	 * Never null: it starts as the remembered password or empty, and setPassword ignores empty
	 * input, so engines test length() > 0 to mean no password.
	 */
	String password;
	boolean needPassword = false;
	/**
	 * True after a password was tried and refused, or after an encrypted entry was extracted with
	 * none; a new password or a successful extract clears it.
	 */
	boolean wrongPassword = false;
	int lastError = 0;
	/**
	 * True while the tree and engine are ready; close clears it but keeps the tree, so find still
	 * answers afterwards.
	 */
	private boolean opened = false;
	private Engine engine;
	private Entry root;
	private Map<String, Entry> entries;

	ArchiveSession(String archivePath, int type) {
		this.archivePath = archivePath;
		this.type = type;
		synchronized (goodPasswords) {
			String known = goodPasswords.get(archivePath);
			password = known == null ? "" : known;
		}
	}

	/**
	 * Only a non-empty password is remembered; the map is shared by all sessions, hence the lock.
	 */
	private void passwordWorked() {
		if (password.length() > 0) {
			synchronized (goodPasswords) {
				goodPasswords.put(archivePath, password);
			}
		}
	}

	static int typeOf(String path) {
		String n = new File(path).getName().toLowerCase();
		// Endings are tested in order, so "a.tar.gz" is caught as TYPE_TGZ before the plain ".gz"
		// test; case is ignored, and .epub and .jar are read as zip.
		if (n.endsWith(".zip") || n.endsWith(".epub") || n.endsWith(".jar")) return TYPE_ZIP;
		if (n.endsWith(".7z")) return TYPE_7Z;
		if (n.endsWith(".rar")) return TYPE_RAR;
		if (n.endsWith(".tar")) return TYPE_TAR;
		if (n.endsWith(".tar.gz") || n.endsWith(".tgz")) return TYPE_TGZ;
		if (n.endsWith(".tar.bz2") || n.endsWith(".tbz2") || n.endsWith(".tbz")) return TYPE_TBZ;
		if (n.endsWith(".tar.xz") || n.endsWith(".txz")) return TYPE_TXZ;
		if (n.endsWith(".gz")) return TYPE_GZ;
		if (n.endsWith(".bz2")) return TYPE_BZ2;
		if (n.endsWith(".xz")) return TYPE_XZ;
		return TYPE_NONE;
	}

	/** Reads the entry list once; returns 8, 14 (password needed or wrong) or an error code. */
	synchronized int open() {
		// Once opened, later calls reuse the tree; the file is listed again only after close or a
		// failed open.
		if (opened) {
			return IMttArchiver.OPEN_OK;
		}
		File file = new File(archivePath);
		if (!file.isFile()) {
			lastError = 7;
			return 7;
		}
		root = new Entry();
		root.name = "";
		root.dir = true;
		entries = new HashMap<String, Entry>();
		entries.put("", root);
		try {
			engine = createEngine(file);
			engine.list(this);
			opened = true;
			// needPassword still true here means an earlier open was refused and the current
			// password got through, so it is worth remembering.
			if (needPassword) {
				passwordWorked();
			}
			needPassword = false;
			lastError = 0;
			return IMttArchiver.OPEN_OK;
		} catch (PasswordException e) {
			closeEngine();
			needPassword = true;
			// A refusal with no password only means one is needed; with one given, it was wrong.
			wrongPassword = password.length() > 0;
			return IMttArchiver.OPEN_NEED_PASSWORD;
		} catch (UnsupportedRarV5Exception e) {
			closeEngine();
			lastError = 11;
			return 11;
		} catch (Exception e) {
			closeEngine();
			lastError = 7;
			return 7;
		}
	}

	synchronized void close() {
		closeEngine();
		opened = false;
	}

	private void closeEngine() {
		if (engine != null) {
			engine.close();
			engine = null;
		}
	}

	/** An empty password leaves the one given before (or remembered) in place. */
	synchronized void setPassword(String pwd) {
		if (pwd == null || pwd.length() == 0) {
			return;
		}
		// Only a different password clears wrongPassword, so giving the refused one again keeps
		// the flag.
		if (!pwd.equals(password)) {
			password = pwd;
			wrongPassword = false;
		}
	}

	/**
	 * Lookups go by normalized name, so "docs/", "/docs" and "docs" find the same entry; before
	 * any open it returns null.
	 */
	Entry find(String level) {
		String key = normalize(level);
		return entries == null ? null : entries.get(key);
	}

	static String normalize(String name) {
		// Example: ".\docs\" becomes "./docs/", then "docs/", then "docs".
		String n = name.replace('\\', '/');
		while (n.startsWith("./")) {
			n = n.substring(2);
		}
		while (n.startsWith("/")) {
			n = n.substring(1);
		}
		while (n.endsWith("/")) {
			n = n.substring(0, n.length() - 1);
		}
		return n;
	}

	/** Adds an entry and any folders above it that the archive does not list itself. */
	void add(String rawName, boolean dir, long size, long time, boolean encrypted, Object handle) {
		String name = normalize(rawName);
		// A name that normalizes to empty, such as "/" or "./", would be the root, so it is
		// skipped.
		if (name.length() == 0) {
			return;
		}
		// A name seen before, for example a folder made earlier as a parent, is updated in place
		// rather than listed twice.
		Entry e = entries.get(name);
		if (e == null) {
			e = new Entry();
			e.name = name;
			entries.put(name, e);
			int slash = name.lastIndexOf('/');
			// Example: adding "a/b/c.txt" to an empty tree makes folder "a" under the root, then
			// "a/b" under "a", then the file under "a/b"; folders made this way get size 0, time 0
			// and no handle.
			parentOf(slash < 0 ? "" : name.substring(0, slash)).children.add(e);
		}
		e.dir = dir;
		e.size = dir ? 0 : size;
		e.time = time;
		e.encrypted = encrypted;
		e.handle = handle;
	}

	private Entry parentOf(String name) {
		Entry p = entries.get(name);
		if (p == null) {
			add(name, true, 0, 0, false, null);
			p = entries.get(name);
		}
		return p;
	}

	/**
	 * Writes each listed file entry to its target file in one pass over the archive. Returns 0 or
	 * the error code, which is also kept as the last error.
	 */
	synchronized int extract(LinkedHashMap<Entry, File> targets) {
		lastError = 0;
		// PasswordException and UnsupportedZipFeatureException are IOExceptions, so their catches
		// must stay above the IOException catch.
		try {
			if (!opened || engine == null) {
				int r = open();
				if (r != IMttArchiver.OPEN_OK) {
					// open reports a password need with its own code; callers of extract see it as
					// 1.
					return r == IMttArchiver.OPEN_NEED_PASSWORD ? 1 : r;
				}
			}
			// An encrypted target with no password fails before any file is written, and is
			// flagged as wrongPassword.
			for (Entry e : targets.keySet()) {
				if (e.encrypted && password.length() == 0) {
					throw new PasswordException();
				}
			}
			engine.extract(this, targets);
			wrongPassword = false;
			// An encrypted target extracted without error proves the password, so it is
			// remembered.
			for (Entry e : targets.keySet()) {
				if (e.encrypted) {
					passwordWorked();
					break;
				}
			}
			return 0;
		} catch (PasswordException e) {
			wrongPassword = true;
			lastError = 1;
		} catch (UnsupportedRarEncryptedException e) {
			lastError = 11;
		} catch (UnsupportedZipFeatureException e) {
			lastError = 11;
		} catch (CrcErrorException e) {
			lastError = 2;
		} catch (IOException e) {
			// valueOf turns a null message into "null" so the contains tests cannot throw;
			// out-of-space messages give 10, other IO failures 1.
			String msg = String.valueOf(e.getMessage());
			lastError = (msg.contains("ENOSPC") || msg.contains("No space")) ? 10 : 1;
		} catch (Exception e) {
			lastError = 1;
		}
		return lastError;
	}

	private Engine createEngine(File file) throws Exception {
		switch (type) {
		case TYPE_ZIP:
			return new ZipEngine(file);
		case TYPE_7Z:
			return new SevenZEngine(file);
		case TYPE_RAR:
			return new RarEngine(file);
		default:
			return new StreamEngine(file, type);
		}
	}

	/**
	 * Makes missing parent folders, then streams in to target; in is left open for the caller,
	 * which may still read the next tar entry from it.
	 */
	static void copy(InputStream in, File target) throws IOException {
		File parent = target.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buf = new byte[16384];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			out.close();
		}
	}

	/**
	 * list must report every entry through s.add; extract must write each mapped file and signal a
	 * refused password with PasswordException.
	 */
	static abstract class Engine {
		abstract void list(ArchiveSession s) throws Exception;

		abstract void extract(ArchiveSession s, Map<Entry, File> targets) throws Exception;

		void close() {
		}
	}

	/** zip, jar and epub over zip4j, with standard and AES passwords. */
	static class ZipEngine extends Engine {
		final ZipFile zip;

		ZipEngine(File file) throws IOException {
			zip = new ZipFile(file);
			// Validity is checked here so a non-zip file fails at open rather than at extract.
			if (!zip.isValidZipFile()) {
				throw new IOException("not a zip file");
			}
		}

		@Override
		void list(ArchiveSession s) throws Exception {
			for (net.lingala.zip4j.model.FileHeader h : zip.getFileHeaders()) {
				s.add(h.getFileName(), h.isDirectory(), h.getUncompressedSize(),
						h.getLastModifiedTimeEpoch(), h.isEncrypted(), h);
			}
		}

		@Override
		void extract(ArchiveSession s, Map<Entry, File> targets) throws Exception {
			zip.setPassword(s.password.length() > 0 ? s.password.toCharArray() : null);
			for (Map.Entry<Entry, File> t : targets.entrySet()) {
				Entry e = t.getKey();
				try {
					// The header stored at listing time picks the entry, so no name lookup is
					// needed.
					InputStream in = zip.getInputStream((net.lingala.zip4j.model.FileHeader) e.handle);
					try {
						copy(in, t.getValue());
					} finally {
						in.close();
					}
				} catch (ZipException ze) {
					// a wrong standard-encryption password can pass the check byte and fail the CRC
					if (ze.getType() == ZipException.Type.WRONG_PASSWORD
							|| (e.encrypted && ze.getType() == ZipException.Type.CHECKSUM_MISMATCH)) {
						throw new PasswordException();
					}
					throw ze;
				}
			}
		}

		@Override
		void close() {
			try {
				zip.close();
			} catch (IOException e) {
			}
		}
	}

	/** 7z over Commons Compress, with AES passwords for the content or the names. */
	static class SevenZEngine extends Engine {
		final File file;

		SevenZEngine(File file) {
			this.file = file;
		}

		private SevenZFile openFile(String password) throws IOException {
			SevenZFile.Builder b = SevenZFile.builder().setFile(file);
			if (password.length() > 0) {
				b.setPassword(password.toCharArray());
			}
			return b.get();
		}

		@Override
		void list(ArchiveSession s) throws Exception {
			SevenZFile z;
			try {
				// Names themselves may be encrypted: opening without the needed password throws
				// PasswordRequiredException.
				z = openFile(s.password);
			} catch (PasswordRequiredException e) {
				throw new PasswordException();
			} catch (IOException e) {
				// with a password given, names that cannot be read mean the password is wrong
				if (s.password.length() > 0) {
					// Opening again without a password tells the cases apart: if that also asks
					// for a password, the names are encrypted and the given one is wrong;
					// otherwise the first error is rethrown, or the new one if that open failed
					// another way.
					try {
						openFile("").close();
					} catch (PasswordRequiredException p) {
						throw new PasswordException();
					}
				}
				throw e;
			}
			try {
				// Computed once for the whole archive and applied to every entry that has a
				// stream; folders and entries without data are never marked.
				boolean enc = contentEncrypted();
				for (SevenZArchiveEntry e : z.getEntries()) {
					s.add(e.getName(), e.isDirectory(), e.getSize(),
							e.getHasLastModifiedDate() ? e.getLastModifiedDate().getTime() : 0, enc && e.hasStream(), null);
				}
			} finally {
				z.close();
			}
		}

		/** The coders are known only once data is read: reading without a password tells. */
		private boolean contentEncrypted() {
			try {
				// Opened without a password even when one is set, so an encrypted archive throws
				// PasswordRequiredException once the first non-empty entry is read.
				SevenZFile p = openFile("");
				try {
					for (SevenZArchiveEntry e : p.getEntries()) {
						if (e.hasStream() && e.getSize() > 0) {
							p.getInputStream(e).read();
							break;
						}
					}
				} finally {
					p.close();
				}
				return false;
			} catch (PasswordRequiredException e) {
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		void extract(ArchiveSession s, Map<Entry, File> targets) throws Exception {
			// Targets are found by normalized name while the archive is read once from start to
			// end.
			Map<String, File> byName = byName(targets);
			boolean encrypted = false;
			for (Entry e : targets.keySet()) {
				encrypted |= e.encrypted;
			}
			SevenZFile z;
			try {
				z = openFile(s.password);
			} catch (PasswordRequiredException e) {
				throw new PasswordException();
			}
			try {
				SevenZArchiveEntry e;
				// Stops once every target has been found, without reading the rest of the archive.
				while ((e = z.getNextEntry()) != null && !byName.isEmpty()) {
					File target = byName.remove(normalize(e.getName()));
					// Folder entries and entries not asked for are skipped, and getNextEntry
					// passes over their data.
					if (target == null || e.isDirectory()) {
						continue;
					}
					target.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(target);
					try {
						byte[] buf = new byte[16384];
						int n;
						while ((n = z.read(buf)) > 0) {
							out.write(buf, 0, n);
						}
					} finally {
						out.close();
					}
				}
			} catch (PasswordRequiredException e) {
				throw new PasswordException();
			} catch (IOException e) {
				// decrypting with a wrong key fails the checksum or the decoder
				if (encrypted) {
					throw new PasswordException();
				}
				throw e;
			} finally {
				z.close();
			}
		}
	}

	/** rar (up to version 4) over junrar, with passwords for the content or the names. */
	static class RarEngine extends Engine {
		final File file;
		Archive rar;

		RarEngine(File file) {
			this.file = file;
		}

		@Override
		void list(ArchiveSession s) throws Exception {
			try {
				rar = new Archive(file, s.password.length() > 0 ? s.password : null);
			} catch (UnsupportedRarV5Exception e) {
				throw e;
			} catch (Exception e) {
				// With a password given, a failed open on an archive whose headers are encrypted
				// is read as a wrong password.
				if (s.password.length() > 0 && headersEncrypted()) {
					throw new PasswordException();
				}
				throw e;
			}
			// Encrypted headers with no password, or with one that yielded no file headers, are
			// treated as a password request.
			if (rar.getMainHeader() != null && rar.getMainHeader().isEncrypted()
					&& (s.password.length() == 0 || rar.getFileHeaders().isEmpty())) {
				rar.close();
				rar = null;
				throw new PasswordException();
			}
			for (FileHeader h : rar.getFileHeaders()) {
				s.add(h.getFileName(), h.isDirectory(), h.getFullUnpackSize(),
						h.getMTime() != null ? h.getMTime().getTime() : 0, h.isEncrypted(), h);
			}
		}

		private boolean headersEncrypted() {
			try {
				Archive a = new Archive(file);
				boolean enc = a.getMainHeader() != null && a.getMainHeader().isEncrypted();
				a.close();
				return enc;
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		void extract(ArchiveSession s, Map<Entry, File> targets) throws Exception {
			rar.setPassword(s.password.length() > 0 ? s.password : null);
			for (Map.Entry<Entry, File> t : targets.entrySet()) {
				File target = t.getValue();
				File parent = target.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				OutputStream out = new FileOutputStream(target);
				try {
					rar.extractFile((FileHeader) t.getKey().handle, out);
				} catch (RarException e) {
					// On an encrypted entry, any RarException except unsupported encryption is
					// taken as a wrong password.
					if (t.getKey().encrypted && !(e instanceof UnsupportedRarEncryptedException)) {
						throw new PasswordException();
					}
					throw e;
				} finally {
					out.close();
				}
			}
		}

		@Override
		void close() {
			try {
				if (rar != null) {
					rar.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/** tar (plain or compressed) and single compressed files over Commons Compress and XZ. */
	static class StreamEngine extends Engine {
		final File file;
		final int type;

		StreamEngine(File file, int type) {
			this.file = file;
			this.type = type;
		}

		private InputStream openStream() throws IOException {
			InputStream in = new BufferedInputStream(new FileInputStream(file));
			try {
				switch (type) {
				case TYPE_TGZ:
				case TYPE_GZ:
					// The true flag in each of these decodes concatenated streams, so a multi-part
					// file yields all parts joined.
					return new GzipCompressorInputStream(in, true);
				case TYPE_TBZ:
				case TYPE_BZ2:
					return new BZip2CompressorInputStream(in, true);
				case TYPE_TXZ:
				case TYPE_XZ:
					return new XZCompressorInputStream(in, true);
				default:
					return in;
				}
			} catch (IOException e) {
				in.close();
				throw e;
			}
		}

		private boolean isTar() {
			return type == TYPE_TAR || type == TYPE_TGZ || type == TYPE_TBZ || type == TYPE_TXZ;
		}

		/** The one entry of a .gz, .bz2 or .xz file: its name without that extension. */
		private String singleName() {
			String n = file.getName();
			int dot = n.lastIndexOf('.');
			// Example: "notes.txt.gz" lists "notes.txt"; a name whose only dot is first, like
			// ".gz", is kept whole.
			return dot > 0 ? n.substring(0, dot) : n;
		}

		@Override
		void list(ArchiveSession s) throws Exception {
			InputStream in = openStream();
			try {
				if (isTar()) {
					ArchiveInputStream<? extends ArchiveEntry> tar = new TarArchiveInputStream(in);
					ArchiveEntry e;
					while ((e = tar.getNextEntry()) != null) {
						s.add(e.getName(), e.isDirectory(), e.getSize(),
								e.getLastModifiedDate() != null ? e.getLastModifiedDate().getTime() : 0, false, null);
					}
				} else {
					// A single compressed file has one entry, named after the file, with the
					// file's own modification time.
					s.add(singleName(), false, uncompressedSize(in), file.lastModified(), false, null);
				}
			} finally {
				in.close();
			}
		}

		/** A gzip trailer holds the size modulo 2^32; the other formats are counted. */
		private long uncompressedSize(InputStream in) throws IOException {
			if (type == TYPE_GZ) {
				RandomAccessFile raf = new RandomAccessFile(file, "r");
				try {
					raf.seek(raf.length() - 4);
					// The four trailer bytes are little-endian: bytes 0x10 0x27 0x00 0x00 give
					// 10000.
					return (raf.read() | raf.read() << 8 | raf.read() << 16 | (long) raf.read() << 24);
				} finally {
					raf.close();
				}
			}
			// For bzip2, xz and plain files the whole stream is decompressed and counted, so
			// listing costs one full read.
			long total = 0;
			byte[] buf = new byte[16384];
			int n;
			while ((n = in.read(buf)) > 0) {
				total += n;
			}
			return total;
		}

		@Override
		void extract(ArchiveSession s, Map<Entry, File> targets) throws Exception {
			Map<String, File> byName = byName(targets);
			InputStream in = openStream();
			try {
				if (isTar()) {
					TarArchiveInputStream tar = new TarArchiveInputStream(in);
					ArchiveEntry e;
					while ((e = tar.getNextEntry()) != null && !byName.isEmpty()) {
						// tar is read in order; matched files are copied straight from the tar
						// stream, which stops at the entry's end.
						File target = byName.remove(normalize(e.getName()));
						if (target != null && !e.isDirectory()) {
							copy(tar, target);
						}
					}
				} else if (!byName.isEmpty()) {
					// A single-file format has one entry, so the first target gets the whole
					// decompressed stream.
					copy(in, byName.values().iterator().next());
				}
			} finally {
				in.close();
			}
		}
	}

	/**
	 * Keys are Entry names, already normalized and unique in the tree, so no two targets collide.
	 */
	static Map<String, File> byName(Map<Entry, File> targets) {
		Map<String, File> m = new HashMap<String, File>();
		for (Map.Entry<Entry, File> t : targets.entrySet()) {
			m.put(t.getKey().name, t.getValue());
		}
		return m;
	}
}
