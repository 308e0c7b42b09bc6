package com.quararex.dungeonstriker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The server's times ("yyyy-MM-dd'T'HH:mm:ssZ", offset with or without a colon) as the screens
 * show and compare them.
 */
public class DateUtilsTest {

	private TimeZone saved;

	@Before
	public void setUp() {
		saved = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(saved);
	}

	@Test
	public void serverTimeIsShownInTheDeviceZone() {
		String created = "2014-08-08T02:53:47+08:00";
		assertEquals("08-08", DateUtils.formatDate(created, "MM-dd"));
		assertEquals("2014-08-08", DateUtils.formatDate(created));
		assertEquals("2014-08-08 02:53", DateUtils.formatTime(created));
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		assertEquals("2014-08-07 18:53", DateUtils.formatTime(created));
	}

	@Test
	public void chatTimesCompareAcrossOffsets() {
		Date a = DateUtils.parseDate("2014-08-08T10:00:45+0800", DateUtils.SERVER_FORMAT);
		Date b = DateUtils.parseDate("2014-08-08T02:00:00+00:00", DateUtils.SERVER_FORMAT);
		assertEquals(45000L, a.getTime() - b.getTime());
		// what ChatMainActivity writes for a sent message reads back to the same second
		Date now = new Date(1407466427000L);
		assertEquals(now, DateUtils.parseDate(DateUtils.format(now, DateUtils.SERVER_FORMAT), DateUtils.SERVER_FORMAT));
	}

	@Test
	public void newsDateKeepsTheDayAndBadTextStays() {
		// "hh" cannot read 14 o'clock; the known patterns still give the day
		assertEquals("2014-08-08", DateUtils.formatDate("2014-08-08 14:05:00", "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"));
		assertEquals("soon", DateUtils.formatDate("soon", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		assertNull(DateUtils.parseDate("2014-08-08T02:53:47", DateUtils.SERVER_FORMAT));
	}

	@Test
	public void chatTimeIsShortForToday() {
		Date now = new Date();
		String today = DateUtils.format(now, DateUtils.SERVER_FORMAT);
		assertEquals(DateUtils.format(now, "HH:mm"), DateUtils.toDisplayTime(today));
		assertEquals("2013-08-08 02:53", DateUtils.toDisplayTime("2013-08-08T02:53:47+0800"));
	}
}
