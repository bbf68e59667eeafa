package com.renralia.installAppInfo.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * 文字列操作に関するユーティリティクラス
 */
public class StringUtil {

	/**
	 * コンストラクタ<br>
	 * privateとして、外部からのインスタンス生成を禁止
	 */
	private StringUtil() {
	}

	/** スラッシュ */
	private static final String SLASH = "/";

	/** ピリオド */
	private static final String PERIOD = ".";

	/** アンダースコア */
	private static final String UNDER_SCORE = "_";

	/**
	 * 拡張子なしのファイル名を取得
	 * 
	 * @param filePath
	 * @return 拡張子なしファイル名
	 */
	public static String cutExtention(final String filePath) {
		// Cuts at the last period, e.g. "img/a.b.png" gives "img/a.b". A null or period-less path
		// is returned unchanged.
		if (filePath == null
				|| !filePath.contains(StringUtil.PERIOD)) {
			return filePath;
		}

		return filePath.substring(0, filePath.lastIndexOf(StringUtil.PERIOD));
	}

	/**
	 * 拡張子(ex) .png を取得
	 *
	 * @param filePath
	 * @return 拡張子
	 */
	public static String getExtention(final String filePath) {
		// The period is kept, e.g. ".png". Without one the result is "".
		if (filePath == null
				|| !filePath.contains(StringUtil.PERIOD)) {
			return "";
		}

		return filePath.substring(filePath.lastIndexOf(StringUtil.PERIOD));
	}

	/**
	 * ファイル名を取得(拡張子つき)
	 * filePath は '/' 区切り
	 *
	 * @param filePath
	 * @return ファイル名
	 */
	public static String getFileName(final String filePath) {
		// A path without '/' gives "", even for a bare name such as "a.png".
		if (filePath == null
				|| !filePath.contains(StringUtil.SLASH)) {
			return "";
		}

		return filePath.substring(filePath.lastIndexOf(StringUtil.SLASH) + 1);
	}

	/**
	 * ON画像のファイル名を取得
	 *
	 * @param filePath
	 * @return ON画像のファイル名
	 */
	public static String getOnImageFileName(final String filePath) {
		return getFileNameWithSuffix(filePath, FileNameSuffix.ON);
	}

	/**
	 * CS画像のファイル名を取得
	 *
	 * @param filePath
	 * @return CS画像のファイル名
	 */
	public static String getCsImageFileName(final String filePath) {
		return getFileNameWithSuffix(filePath, FileNameSuffix.CS);
	}

	/**
	 * 接尾辞付きのファイル名を取得
	 *
	 * @param filePath
	 * @param fileNameSuffix
	 * @return 接尾辞付きのファイル名
	 */
	private static String getFileNameWithSuffix(
			final String filePath,
			final FileNameSuffix fileNameSuffix) {
		// Puts the suffix before the extension, e.g. "img/btn.png" gives "img/btn_on.png" and
		// "img/btn" gives "img/btn_on".
		if (filePath == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(StringUtil.cutExtention(filePath));
		sb.append(fileNameSuffix.value);
		sb.append(StringUtil.getExtention(filePath));

		return sb.toString();
	}

	/**
	 * 文字列の連結を行う<br>
	 *
	 * @param texts 連結対象の文字列
	 * @return 連結後の文字列
	 */
	public static String concatenate(Object... texts) {
		StringBuilder strBuilder = new StringBuilder();
		for (Object text : texts) {
			// StringBuilder writes a null element as "null", unlike concatenateMark, which skips
			// it.
			strBuilder.append(text);
		}
		return strBuilder.toString();
	}

	/**
	 * 文字列をスラッシュ区切りで連結
	 *
	 * @param texts 連結対象の文字列
	 * @return スラッシュ区切りで連結した文字列
	 */
	public static String concatenateSlash(Object... texts) {
		return StringUtil.concatenateMark(StringUtil.SLASH, texts);
	}

	/**
	 * 文字列をアンダースコア区切りで連結
	 *
	 * @param texts
	 * @return アンダースコア区切りで連結した文字列
	 */
	public static String concatenateUnderScore(Object... texts) {
		return StringUtil.concatenateMark(StringUtil.UNDER_SCORE, texts);
	}

	/**
	 * mark区切りで文字列を連結
	 *
	 * @param mark 区切り文字
	 * @param texts 連結対象の文字列(空白文字列はmarkで区切らない, null前後はmark区切りしない)
	 * @return mark区切りで文字列を連結した文字列
	 */
	private static String concatenateMark(final String mark, Object... texts) {
		StringBuilder strBuilder = new StringBuilder();
		boolean isFirst = true;
		for (Object text : texts) {
			// Null and empty items are dropped with no separator, e.g. ("a", null, "", "b") joined
			// with a slash gives "a/b".
			if (text == null
					|| text.toString().length() == 0) {
				continue;
			}
			if (isFirst) {
				isFirst = false;
			}
			else {
				strBuilder.append(mark);
			}
			strBuilder.append(text);
		}
		return strBuilder.toString();
	}

	/**
	 * 小文字へ変換
	 *
	 * @param str
	 * @return 小文字の文字列
	 */
	public static String toLowerCase(final String str) {
		// Locale.ENGLISH keeps the result the same whatever the device locale.
		return str == null ? str : str.toLowerCase(Locale.ENGLISH);
	}

	/**
	 * 0, false は false. それ以外はtrue
	 * @param str
	 * @return Booleanの変換結果
	 */
	public static boolean convertStringToBoolean(final String str) {
		// Only the exact strings "0" and "false" are false, besides null; "FALSE" and "" are true.
		return str != null && !str.equals("0") && !str.equals("false");
	}

	/**
	 * URLエンコード
	 * @param str
	 * @return エンコード後の文字列
	 */
	public static String encode(final String str)
	{
		if (str == null) {
			return null;
		}

		try {
			// Form encoding: a space becomes "+". The caught exception yields null.
			return URLEncoder.encode(str, "utf-8");
		}
		catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * boolean -> String 変換
	 * @param flag
	 * @return Stringの変換結果
	 */
	public static String convertBooleanToString(final boolean flag) {
		// Returns "1" or "0", which convertStringToBoolean reads back correctly.
		return flag ? "1" : "0";
	}

	/**
	 * ファイル名の接尾辞
	 *
	 */
	private enum FileNameSuffix {

		/** ON */
		ON("_on"),

		/** CS */
		CS("_cs");

		/**
		 * 接尾辞を表す文字列
		 */
		private String value;

		/**
		 * コンストラクタ<br>
		 * 文字列を指定して生成
		 *
		 * @param str 文字列
		 */
		FileNameSuffix(String str) {
			this.value = str;
		}
	}
}
