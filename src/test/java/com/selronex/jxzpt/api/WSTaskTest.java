/*
 * Tests of WSTask.parseResponse for each request kind, run without any network through a task
 * built with null arguments, plus the connection settings of the shared HttpExecutor client. Each
 * kind has its own result type: a Map for register, activate, advert and update, and a List of
 * HashMaps for the area list. Answers meaning none give null.
 */
package com.selronex.jxzpt.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selronex.jxzpt.http.HttpExecutor;

import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WSTask's parsing of an answer, per request kind, and the client its requests go through.
 */
@RunWith(RobolectricTestRunner.class)
public class WSTaskTest {

	private static Object parse(int kind, String json) throws JSONException {
		// Only the kind is used by parseResponse in these tests; the other three constructor
		// arguments are left null.
		return new WSTask(null, null, null, kind).parseResponse(json);
	}

	@Test
	public void theClientTakesTheSettingsTheAppGivesIt() {
		HttpParams params = HttpExecutor.getInstance().getHttpClient().getParams();
		// Expected: at most 100 connections in total, a 4096-byte socket buffer and a 40000 ms
		// read timeout.
		assertEquals(Arrays.asList(100, 4096, 40000), Arrays.asList(ConnManagerParams.getMaxTotalConnections(params),
				HttpConnectionParams.getSocketBufferSize(params), HttpConnectionParams.getSoTimeout(params)));
	}

	@Test
	public void registerAndActivateGiveTheResultMap() throws JSONException {
		assertEquals("-1", ((Map) parse(WSAPI.WSACTION.ACT_REGISTER, "{\"Result\":\"-1\"}")).get("Result"));
		// A numeric 0 comes back as the string "0", so callers can compare Result as text for
		// every kind.
		assertEquals("0", ((Map) parse(WSAPI.WSACTION.ACT_ACTIVATE, "{\"Result\":0}")).get("Result"));
		// An activation answer without a Result counts as none.
		assertNull(parse(WSAPI.WSACTION.ACT_ACTIVATE, "{\"Result\":\"\"}"));
		// A missing Result key also gives null, not an empty map.
		assertNull(parse(WSAPI.WSACTION.ACT_ACTIVATE, "{\"Other\":\"1\"}"));
	}

	@Test
	public void areaListGivesAListOfMapsOrNoneFor404() throws JSONException {
		List areas = (List) parse(WSAPI.WSACTION.ACT_CONFIG,
				"[{\"AreaCode\":\"510100\",\"AreaName\":\"成都市\",\"ResURL\":\"u\"},{\"AreaCode\":\"500100\"}]");
		assertEquals(2, areas.size());
		assertEquals("成都市", ((HashMap) areas.get(0)).get("AreaName"));
		assertEquals("500100", ((HashMap) areas.get(1)).get("AreaCode"));
		// An object carrying Result 404 in place of the array means no areas and gives null.
		assertNull(parse(WSAPI.WSACTION.ACT_CONFIG, "{\"Result\":404}"));
	}

	@Test
	public void advertAndUpdateGiveTheirMapOrNoneFor404AndMinus1() throws JSONException {
		for (int kind : new int[] { WSAPI.WSACTION.ACT_PUSHADV, WSAPI.WSACTION.ACT_UPDATE }) {
			// Advert and update answers are read alike: the URL comes through unchanged, and
			// FileSize stays text.
			assertEquals("http://x/a.zip", ((Map) parse(kind, "{\"URL\":\"http://x/a.zip\",\"FileSize\":\"12\"}")).get("URL"));
			assertNull(parse(kind, "{\"Result\":\"404\"}"));
			// Both 404 and -1, sent as strings, give null for these two kinds.
			assertNull(parse(kind, "{\"Result\":\"-1\"}"));
		}
	}
}
