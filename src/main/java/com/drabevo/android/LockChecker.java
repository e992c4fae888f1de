/*
 * Records one of three status levels as a fixed string in the file "sec.txt" inside a "roi_sec"
 * folder on external storage, and reads the level back as an integer. Each writer creates the
 * folder and file when absent and then overwrites the file's content. CheckStatus maps "lw8" to 1
 * and "yw8" to 2. Any other content, a missing folder or file, or any exception gives 0. All
 * exceptions are swallowed, so callers never see an error.
 */
package com.drabevo.android;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class LockChecker {


	/**
	 * Stores "lw8", which CheckStatus later reads back as 1.
	 */
	public static void WriteDebugStatusLevel1() {

		try {
			File path = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),
					"roi_sec");
			if (!path.exists()) {
				// mkdir creates only the last folder and its result is ignored; if it fails, the
				// later file calls throw and the catch hides it.
				path.mkdir();//生成文件夹
			}

			File f = new File(path.getAbsoluteFile(), "sec.txt");
			if (!f.exists()) {
				f.createNewFile();//生成文件
			}
			// Without append mode the stream replaces earlier content, so only the level written
			// last survives.
			FileOutputStream writer = new FileOutputStream(f);
			String resource = "lw8";
			byte[] data = resource.getBytes();

			writer.write(data, 0, data.length);
			writer.flush();//把缓存内容写到文件
			writer.close();
		} catch (Exception e) {

		}
	}

	public static void WriteDebugStatusLevel2() {

		try {
			File path = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),
					"roi_sec");
			if (!path.exists()) {
				path.mkdir();//生成文件夹
			}

			File f = new File(path.getAbsoluteFile(), "sec.txt");
			if (!f.exists()) {
				f.createNewFile();//生成文件
			}
			FileOutputStream writer = new FileOutputStream(f);
			String resource = "yw8";
			byte[] data = resource.getBytes();

			writer.write(data, 0, data.length);
			writer.flush();//把缓存内容写到文件
			writer.close();
		} catch (Exception e) {

		}
	}


	/**
	 * Writes no bytes, leaving content that matches neither marker, so CheckStatus then returns 0
	 * just as for a missing file.
	 */
	public static void WriteDebugStatusLevel0() {

		try {
			File path = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),
					"roi_sec");
			if (!path.exists()) {
				path.mkdir();//生成文件夹
			}

			File f = new File(path.getAbsoluteFile(), "sec.txt");
			if (!f.exists()) {
				f.createNewFile();//生成文件
			}
			FileOutputStream writer = new FileOutputStream(f);
			String resource = "";
			byte[] data = resource.getBytes();

			writer.write(data, 0, data.length);
			writer.flush();//把缓存内容写到文件
			writer.close();
		} catch (Exception e) {

		}
	}

	public static int CheckStatus() {


		try {
			File path = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),
					"roi_sec");
			if (!path.exists()) {
				return 0;
			}

			File f = new File(path.getAbsoluteFile(), "sec.txt");
			if (!f.exists()) {
				return 0;
			}

			FileInputStream fis;

			fis = new FileInputStream(f);

			StringBuffer sb = new StringBuffer();
			int read;
			// Reads one byte at a time and casts each to char, so the content is treated as
			// single-byte characters.
			while ((read = fis.read()) != -1) {
				sb.append((char) read);
			}
			fis.close();

			String data = sb.toString();

			int s = 0;
			// The match must be exact. For example, "lw8" gives 1 and the next line keeps 1, while
			// "lw8\n" gives 0.
			s = (data.equals("lw8")) ? 1 : 0;
			s = (data.equals("yw8")) ? 2 : s;

			return s;
		} catch (Exception e) {

		}

		return 0;
	}

}
