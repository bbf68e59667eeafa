/*
 * Unit tests fixing StringUtil's edge cases for file names, joins, boolean text and URL encoding.
 */
package com.renralia.installAppInfo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void fileNameHelpersSplitAtTheLastPeriodAndSlash() {
		assertEquals("img/a.b", StringUtil.cutExtention("img/a.b.png"));
		assertEquals("img/a", StringUtil.cutExtention("img/a"));
		assertEquals(".png", StringUtil.getExtention("img/a.b.png"));
		assertEquals("", StringUtil.getExtention("img/a"));
		assertEquals("a.png", StringUtil.getFileName("img/a.png"));
		// A name with no slash gives "", not the whole name.
		assertEquals("", StringUtil.getFileName("a.png"));
		assertEquals("img/btn_on.png", StringUtil.getOnImageFileName("img/btn.png"));
		// The suffix goes before the extension, and is simply appended when there is none.
		assertEquals("img/btn_cs", StringUtil.getCsImageFileName("img/btn"));
		assertNull(StringUtil.getOnImageFileName(null));
	}

	@Test
	public void joinsSkipNullAndEmptyItemsOnlyWhenSeparated() {
		// The plain join writes null as "null"; only the separated joins skip null and "" items.
		assertEquals("anull1", StringUtil.concatenate("a", null, 1));
		assertEquals("a/b", StringUtil.concatenateSlash(null, "a", "", "b"));
		assertEquals("a_2", StringUtil.concatenateUnderScore("a", 2, null));
	}

	@Test
	public void booleanConversionsRoundTrip() {
		assertFalse(StringUtil.convertStringToBoolean("0"));
		assertFalse(StringUtil.convertStringToBoolean("false"));
		assertFalse(StringUtil.convertStringToBoolean(null));
		// Only "0" and lowercase "false" read as false; the check is case-sensitive, so "FALSE" is
		// true.
		assertTrue(StringUtil.convertStringToBoolean("FALSE"));
		assertTrue(StringUtil.convertStringToBoolean(StringUtil.convertBooleanToString(true)));
		assertFalse(StringUtil.convertStringToBoolean(StringUtil.convertBooleanToString(false)));
	}

	@Test
	public void encodeAndLowerCase() {
		// Form encoding: a space becomes +, & becomes %26, and U+3042 its three UTF-8 bytes.
		assertEquals("a+b%26c%E3%81%82", StringUtil.encode("a b&c\u3042"));
		assertNull(StringUtil.encode(null));
		assertEquals("title", StringUtil.toLowerCase("TITLE"));
	}
}
