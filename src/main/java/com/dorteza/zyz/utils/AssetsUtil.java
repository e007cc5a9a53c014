/*
 * Reads text out of packaged assets and copies a bundled resource to a file path. readAssetsTxt
 * goes through the AssetManager, while readAssetsPath and copyBigDataToSD load through the
 * Context's class, the former under an /assets/ prefix. IOExceptions are printed and turned into
 * null or skipped, except that copyBigDataToSD passes them to its caller.
 */
package com.dorteza.zyz.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtil {
	/**
	 * 读取 assets 目录下的 利用json解释的工具生成的字符串 供gson解释的工具解释生成相应的java对象
	 *
	 * @return
	 */
	public static String readAssetsTxt(Context context, String fileName) {
		try {
			InputStream is = context.getAssets().open(fileName + ".txt");
			// The buffer is sized by available() and filled by one read call.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String text = new String(buffer, "utf-8");

			// The text must contain '['; everything before the first one is dropped, so "x=[1]"
			// returns "[1]".
			int jsonBeginIndex = text.indexOf("[");

			String jsonStr = text.substring(jsonBeginIndex, text.length());

			return jsonStr;

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 得到项目src或src子目录路径下相关文件（/assets/目录下的文件） 比如得到/assets要访问的数据和界面文件
	 * 
	 * @param path
	 *            文件的相对路径(只能利用相对路径来访问）
	 * @return 如果是null则说明没有访问到
	 */
	public static String readAssetsPath(Context context, String path) {
		InputStream is = context.getClass().getResourceAsStream("/assets/" + path);
		if (is == null) {
			return null;
		}

		try {

			// Bytes are decoded with the platform default charset, unlike readAssetsTxt, which
			// uses UTF-8.
			String s = new String(InputStreamToByte(is));
			return s;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 得到某个文件的字节流
	 * 
	 * @param is
	 *            文件的输入流
	 * @return
	 * @throws IOException
	 */
	private static byte[] InputStreamToByte(InputStream is) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		// One byte per read call until end of stream.
		while ((ch = is.read()) != -1) {
			bytestream.write(ch);
		}
		byte imgdata[] = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}

	/**
	 * 把asset中的文件复制到SD卡
	 * 
	 * @param fileName
	 * @param path
	 */
	public static void Assets2Sd(Context context, String fileName, String path) {

		// Copies only when the target is absent, so an existing file is never overwritten.
		if (!(new File(path)).exists()) {

			try {
				copyBigDataToSD(context, fileName, path);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 复制指定文件到指定路径
	 * 
	 * @param strOutFileName
	 * 
	 *            输出到sd卡路径
	 * @param filename
	 *            asset目录下文件的路径
	 * @throws IOException
	 */
	public static void copyBigDataToSD(Context context, String filename, String strOutFileName) throws IOException {

		OutputStream myOutput = new FileOutputStream(strOutFileName);
		// Class.getResourceAsStream resolves a name without a leading slash relative to the
		// package of the context's class. The copy stops at the first read returning 0 or -1.
		InputStream myInput = context.getClass().getResourceAsStream(filename);
		byte[] buffer = new byte[1024];
		int length = myInput.read(buffer);
		while (length > 0) {
			myOutput.write(buffer, 0, length);
			length = myInput.read(buffer);
		}

		myOutput.flush();
		myInput.close();
		myOutput.close();

	}

}
