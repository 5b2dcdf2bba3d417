/*
 * Lists a folder through the shell. listFiles runs ls -a on the path, reads its output line by
 * line and turns each name into a File under that path, keeping those the filter allows. Any
 * failure is printed, and the method returns whatever was gathered up to that point, which may be
 * an empty list.
 */
package com.zalrovia.openmaster.common.file;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists a folder that File.list cannot read, through the shell's ls. Returns the entries as
 * Files; an entry is kept when filter is null or accepts it.
 */
public class FileLister {

	public static List listFiles(Context context, String path, FileFilter filter) {
		ArrayList<File> files = new ArrayList<File>();
		try {
			Process process = new ProcessBuilder("ls", "-a", path).redirectErrorStream(false).start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// ls -a also prints . and .., which are not entries of the folder.
					if (line.length() == 0 || ".".equals(line) || "..".equals(line)) {
						continue;
					}
					File file = new File(path, line);
					if (filter == null || filter.accept(file)) {
						files.add(file);
					}
				}
			} finally {
				reader.close();
			}
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return files;
	}
}
