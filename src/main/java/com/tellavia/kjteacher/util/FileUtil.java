/*
 * Ages out cache files: it walks the app cache directory recursively and deletes files last
 * modified before a cutoff, keeping the directories.
 */
package com.tellavia.kjteacher.util;

import java.io.File;

import org.xutils.x;

public class FileUtil {

	/**
	 * 删除应用缓存目录中 days 天以前的文件
	 */
	public static void delete(int days) {
		// Example: days 7 puts the cutoff 604800000 ms before now; 24L keeps the product a long.
		delete(x.app().getCacheDir(), System.currentTimeMillis() - days * 24L * 60 * 60 * 1000);
	}

	private static void delete(File dir, long before) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				delete(file, before);
			} else if (file.lastModified() < before) {
				file.delete();
			}
		}
	}
}
