/*
 * Presents an ArchiveSession as IMttArchiver nodes of two kinds: a level node made with a folder
 * path, or a child node holding one Entry. Only a level node opens and closes the session:
 * openFile lists the archive and resolves the path to its folder Entry, and childrens then wraps
 * that Entry's children on first call. All nodes share one session, so password state and error
 * codes are common to the tree.
 */
package com.tencent.mtt.external.archiver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * IMttArchiver over an ArchiveSession: either the level that the factory opened (the archive or a
 * folder in it) or one entry listed under it.
 */
class ArchiveNode implements IMttArchiver {
	private final ArchiveSession session;
	/** The folder path the factory was given; null for a listed entry. */
	private final String level;
	private ArchiveSession.Entry entry;
	private ArrayList<IMttArchiver> children;
	private String lastFileName = "";

	ArchiveNode(ArchiveSession session, String level) {
		this.session = session;
		this.level = level;
	}

	private ArchiveNode(ArchiveSession session, ArchiveSession.Entry entry) {
		this.session = session;
		this.level = null;
		this.entry = entry;
	}

	@Override
	public int openFile() {
		if (level == null) {
			return OPEN_OK;
		}
		int r = session.open();
		if (r == OPEN_OK) {
			// Level "" or "/" normalizes to the root entry; a path that is missing or names a file
			// fails with 7.
			entry = session.find(level);
			children = null;
			if (entry == null || !entry.dir) {
				session.lastError = 7;
				return 7;
			}
		}
		return r;
	}

	@Override
	public void closeFile() {
		if (level != null) {
			session.close();
		}
	}

	@Override
	public boolean isArchive() {
		return level != null;
	}

	@Override
	public boolean isRoot() {
		return level != null;
	}

	@Override
	public boolean isDirectory() {
		return level != null || entry.dir;
	}

	@Override
	public boolean isEncrypted() {
		// An unopened level node cannot see its entries, so it reports whether the last open asked
		// for a password.
		if (entry == null) {
			return session.needPassword;
		}
		return encrypted(entry);
	}

	/**
	 * True if e or anything below it is encrypted, so a folder counts as encrypted when one file
	 * inside is.
	 */
	private static boolean encrypted(ArchiveSession.Entry e) {
		if (e.encrypted) {
			return true;
		}
		for (ArchiveSession.Entry c : e.children) {
			if (encrypted(c)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int getError(int kind) {
		// Kind 0 gives the session's last error code; any other kind gives 1 while a password is
		// still needed or was refused, else 0.
		if (kind == 0) {
			return session.lastError;
		}
		if (level != null && session.needPassword) {
			return 1;
		}
		return isEncrypted() && (session.password.length() == 0 || session.wrongPassword) ? 1 : 0;
	}

	@Override
	public void setPassword(String password) {
		boolean changed = password != null && password.length() > 0 && !password.equals(session.password);
		session.setPassword(password);
		// names that needed a password are read again with the new one
		if (changed && level != null && session.needPassword) {
			session.close();
		}
	}

	@Override
	public int extract(String destDir) throws IOException {
		// A level node that was never opened is opened here; a failed open falls back to 1 when no
		// error code is set, as after a password refusal.
		if (entry == null && openFile() != OPEN_OK) {
			return session.lastError != 0 ? session.lastError : 1;
		}
		File dest = new File(destDir);
		LinkedHashMap<ArchiveSession.Entry, File> targets = new LinkedHashMap<ArchiveSession.Entry, File>();
		// A level node extracts its contents straight into destDir; a child node extracts itself,
		// so a folder entry recreates its own folder there.
		if (level != null) {
			for (ArchiveSession.Entry c : entry.children) {
				collect(c, dest, targets);
			}
		} else {
			collect(entry, dest, targets);
		}
		int r = session.extract(targets);
		if (r == 0) {
			lastFileName = "";
			// Map order is depth-first listing order, so this keeps the path of the last file
			// written; with no files it stays empty.
			for (File f : targets.values()) {
				lastFileName = f.getAbsolutePath();
			}
		}
		return r;
	}

	/** Maps each file under e to its place under dir, and makes the folders on the way. */
	private static void collect(ArchiveSession.Entry e, File dir, LinkedHashMap<ArchiveSession.Entry, File> targets) {
		// Only the base name is used at each level: folder "docs/a" collected into /out yields
		// /out/a, and its file "docs/a/b.txt" maps to /out/a/b.txt; folders are made now, before
		// any data is written.
		File f = new File(dir, baseName(e.name));
		if (e.dir) {
			f.mkdirs();
			for (ArchiveSession.Entry c : e.children) {
				collect(c, f, targets);
			}
		} else {
			targets.put(e, f);
		}
	}

	private static String baseName(String name) {
		return name.substring(name.lastIndexOf('/') + 1);
	}

	@Override
	public String getLastFileName() {
		return lastFileName;
	}

	@Override
	public List<IMttArchiver> subDirContentList() {
		return childrens();
	}

	@Override
	public List<IMttArchiver> childrens() {
		if (children == null) {
			children = new ArrayList<IMttArchiver>();
			if (entry != null) {
				for (ArchiveSession.Entry c : entry.children) {
					children.add(new ArchiveNode(session, c));
				}
			}
		}
		return children;
	}

	@Override
	public String getLongName() {
		if (entry == null) {
			return level == null ? "" : ArchiveSession.normalize(level);
		}
		return entry.dir && entry.name.length() > 0 ? entry.name + "/" : entry.name;
	}

	@Override
	public String getPath() {
		String name = getLongName();
		return name.length() == 0 ? session.archivePath : session.archivePath + ":" + name;
	}

	@Override
	public String getExtension() {
		// The root and unopened nodes take the extension from the archive file name, so "x.tar.gz"
		// gives "gz"; a name with no dot gives an empty string.
		String name = entry == null || entry.name.length() == 0 ? session.archivePath : entry.name;
		name = baseName(name.replace(File.separatorChar, '/'));
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	@Override
	public long size() {
		// Sum over the subtree; folders are stored with size 0, so this adds up their files.
		return entry == null ? 0 : total(entry);
	}

	private static long total(ArchiveSession.Entry e) {
		long sum = e.size;
		for (ArchiveSession.Entry c : e.children) {
			sum += total(c);
		}
		return sum;
	}

	@Override
	public long getTimer() {
		return entry == null ? 0 : entry.time;
	}
}
