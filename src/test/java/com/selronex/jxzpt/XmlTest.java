/*
 * Tests of the line and exam XML handling. One test clicks MainActivity's download button and
 * reads what it prints to System.out. Another writes a point with XMLUtils and reads it back. The
 * rest build small XML strings from a template and feed them to the SAX handlers through
 * XMLParserHelper. A bad condition inside a line is read as 0, while any other bad number ends the
 * parse and keeps only the items that were complete before it.
 */
package com.selronex.jxzpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selronex.jxzpt.entity.DeductItem;
import com.selronex.jxzpt.entity.ExamItem;
import com.selronex.jxzpt.entity.LineInfo;
import com.selronex.jxzpt.entity.OperationPoint;
import com.selronex.jxzpt.xml.ExamListParserHandler;
import com.selronex.jxzpt.xml.LineInfoParserHandler;
import com.selronex.jxzpt.xml.XMLParserHelper;
import com.selronex.jxzpt.xml.XMLUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * MainActivity's round trip of assets/Chongzhou.xml, and the rules of XMLUtils and the parsers.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlTest {

	/**
	 * The three %s slots are StartCondition, EndCondition and Longitude in that order;
	 * IsFirstManualOperation is fixed at 2, which the line parser test expects to read as true.
	 */
	private static final String POINT = "<OperationPoint><ItemCode>40200</ItemCode><ExamName>起步</ExamName>"
			+ "<StartCondition>%s</StartCondition><IsFirstManualOperation>2</IsFirstManualOperation>"
			+ "<EndCondition>%s</EndCondition><Longitude>%s</Longitude><Latitude>30.6309</Latitude>"
			+ "<Direction>45</Direction></OperationPoint>";

	private static String point(String start, String end, String longitude) {
		return String.format(POINT, start, end, longitude);
	}

	/**
	 * The XML is encoded as UTF-8 because the names are Chinese; the handler comes back so the
	 * caller can chain its getter.
	 */
	private static <H extends org.xml.sax.helpers.DefaultHandler> H parse(H handler, String xml) {
		new XMLParserHelper(handler).parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		return handler;
	}

	@Test
	public void mainActivityClickPrintsEveryItemCodeOfTheBundledLine() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// System.out is swapped for a buffer and put back in finally, so a failing click cannot
		// leave later tests printing into it.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on so every println reaches the buffer before it is read.
		System.setOut(new PrintStream(printed, true));
		try {
			activity.findViewById(R.id.btnDownload).performClick();
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		// endsWith lets other output come first; the four item codes must be the last lines, in
		// this order, each ending with a newline.
		assertTrue(text, text.endsWith("itemCode:40100\nitemCode:40200\nitemCode:40300\nitemCode:40600\n"));
	}

	@Test
	public void roundTripKeepsEveryField() {
		OperationPoint p = new OperationPoint();
		p.setItemCode("40200");
		// The ampersand and angle brackets check that writing escapes them and reading restores
		// them.
		p.setExamName("起步 & <靠边>");
		p.setStartCondition(3);
		p.setFirstManualOperation(true);
		p.setPreviousOperation("41600&41700");
		p.setEndCondition(7);
		p.setMonopolizeOperation(true);
		p.setLongitude(103.6711f);
		p.setLatitude(30.6309f);
		p.setDirection(45);
		OperationPoint q = (OperationPoint) XMLUtils.xmlStr2OperationPoint(XMLUtils.operationPoint2Xml(Arrays.asList(p))).get(0);
		// Floats are compared through boxed equals, so 103.6711f must come back bit for bit the
		// same.
		assertEquals(Arrays.asList("40200", "起步 & <靠边>", 3, true, "41600&41700", 7, true, 103.6711f, 30.6309f, 45),
				Arrays.asList(q.getItemCode(), q.getExamName(), q.getStartCondition(), q.isFirstManualOperation(),
						q.getPreviousOperation(), q.getEndCondition(), q.isMonopolizeOperation(), q.getLongitude(),
						q.getLatitude(), q.getDirection()));
		// An empty list round-trips to an empty list, while a null string gives null rather than
		// an empty list.
		assertEquals(0, XMLUtils.xmlStr2OperationPoint(XMLUtils.operationPoint2Xml(Arrays.asList())).size());
		assertNull(XMLUtils.xmlStr2OperationPoint(null));
	}

	@Test
	public void lineParserZeroesBadConditionsAndEndsOnOtherBadNumbers() {
		String line = "<Line><Name>崇州&amp;温江</Name><Points>%s</Points></Line>";
		// Start x and end y are not numbers, yet the point is kept with both conditions set to 0
		// and a longitude of 103.5.
		LineInfo info = parse(new LineInfoParserHandler(), String.format(line, point("x", "y", "103.5"))).getLineInfo();
		OperationPoint p = (OperationPoint) info.getOperationPoints().get(0);
		// The line name, with &amp; decoded to &, is copied into each point.
		assertEquals(Arrays.asList("崇州&温江", 0, 0, true, 103.5f), Arrays.asList(p.getLineName(), p.getStartCondition(),
				p.getEndCondition(), p.isFirstManualOperation(), p.getLongitude()));

		// A bad longitude keeps the line name already read but leaves the point list null.
		info = parse(new LineInfoParserHandler(), String.format(line, point("1", "1", "x"))).getLineInfo();
		assertEquals("崇州&温江", info.getLineName());
		assertNull(info.getOperationPoints());
	}

	@Test
	public void pointParserEndsOnBadConditionKeepingEarlierPoints() {
		// The second point has start x; parsing stops there, so the valid third point is lost too.
		List points = XMLUtils.xmlStr2OperationPoint("<Points>" + point("1", "2", "103.5") + point("x", "2", "103.5")
				+ point("1", "2", "103.5") + "</Points>");
		assertEquals(1, points.size());
		// End condition 2 shows the kept point is the first one, complete.
		assertEquals(2, ((OperationPoint) points.get(0)).getEndCondition());
	}

	@Test
	public void examListParserReadsDeductItemsAndEndsOnBadScore() {
		String exam = "<ExamItem><Code>%s</Code><Name>起步&amp;停车</Name><Sound>qb.mp3</Sound><TeachingSound>t1.mp3</TeachingSound>"
				+ "<TeachingSound1>t2.mp3</TeachingSound1><DeductItemList><DeductItem><Code>不系安全带</Code>"
				+ "<DeductReason>未系&lt;安全带&gt;</DeductReason><ScoreValue>%s</ScoreValue><IsAutoDeduct>2</IsAutoDeduct>"
				+ "<Sound>d.mp3</Sound></DeductItem></DeductItemList></ExamItem>";
		// The second exam item has score x, so only 40200 survives.
		List items = parse(new ExamListParserHandler(), "<ExamItems>" + String.format(exam, "40200", "100")
				+ String.format(exam, "40300", "x") + "</ExamItems>").getExamItems();
		assertEquals(1, items.size());
		ExamItem item = (ExamItem) items.get(0);
		// TeachingSound maps to getTeachingSound1 and TeachingSound1 to getTeachingSound2, shifted
		// by one.
		assertEquals(Arrays.asList("40200", "起步&停车", "qb.mp3", "t1.mp3", "t2.mp3"), Arrays.asList(item.getCode(),
				item.getName(), item.getSound(), item.getTeachingSound1(), item.getTeachingSound2()));
		DeductItem d = item.getDeductItems().get(0);
		// Code becomes the item name, &lt;/&gt; in DeductReason decode to angle brackets,
		// IsAutoDeduct 2 gives true, and itemCode is copied from the parent ExamItem's Code.
		assertEquals(Arrays.asList("不系安全带", "未系<安全带>", 100, true, "d.mp3", "40200"), Arrays.asList(d.getItemName(),
				d.getDescription(), d.getScore(), d.isAutoDeduct(), d.getSound(), d.getItemCode()));
	}
}
