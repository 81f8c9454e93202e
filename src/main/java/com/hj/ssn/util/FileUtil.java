/*
 * File helpers for an on-disk cache. They write bytes under a directory and remove the file if the
 * write fails, copy files, delete and measure directory trees recursively, and name cache files by
 * the MD5 of their URL. Write and hash failures surface as SsnException with FILE_ERROR, while
 * reading a text file returns null instead.
 */
package com.hj.ssn.util;

import com.hj.ssn.exception.ExceptionType;
import com.hj.ssn.exception.SsnException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * 文件工具类
 */
public class FileUtil {

	/** 把数据写到目录dir下的文件name */
	public static File writeFile(String dir, String name, byte[] data)
			throws SsnException {
		File file = new File(dir, name);
		try {
			// Creates any missing directories above the target. The stream is closed in finally,
			// so a failed write still releases it.
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// Removes a partly written file, so a failed write leaves nothing under that name.
			file.delete();
			throw new SsnException(ExceptionType.FILE_ERROR);
		}
		return file;
	}

	public static void copyFile(File src, File dest) throws IOException,
			SsnException {
		InputStream in = new FileInputStream(src);
		try {
			writeFile(dest.getParent(), dest.getName(), DialogUtil.readBytes(in));
		} finally {
			in.close();
		}
	}

	public static void deleteFile(File file) {
		file.delete();
	}

	/** 删除目录及其下所有文件 */
	public static void deleteDir(File dir) {
		// listFiles gives null for a plain file or an unreadable directory, which ends the
		// recursion. Children go first because File.delete fails on a non-empty directory.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteDir(f);
			}
		}
		dir.delete();
	}

	public static long getDirSize(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			// A plain file counts its length, and a missing path gives 0. An empty directory sums
			// to 0. A directory with files of 100 and 250 bytes and a subdirectory holding 50
			// bytes totals 400.
			return dir.length();
		}
		long size = 0;
		for (File f : files) {
			size += getDirSize(f);
		}
		return size;
	}

	/** URL的最后一段 */
	public static String getFileName(String url) {
		// With no slash, lastIndexOf is -1, so the whole string is returned. "a/b/c.png" gives
		// "c.png".
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/** URL对应的缓存文件名 (MD5) */
	public static String toFileName(String url) throws SsnException {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest(url.getBytes("UTF-8"))) {
				// The 16-byte digest becomes 32 lowercase hex characters. A negative byte such as
				// -1 prints as "ff", so every byte takes exactly two.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new SsnException(ExceptionType.FILE_ERROR);
		}
	}

	/** 读出文件内容，读不到时为null */
	public static String openFile(String path) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				return new String(DialogUtil.readBytes(in), "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Missing or unreadable files end here, since FileNotFoundException is an IOException.
			return null;
		}
	}
}
