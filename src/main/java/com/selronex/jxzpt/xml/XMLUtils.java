/*
 * Converts lists of OperationPoint objects to and from an XML string. operationPoint2Xml writes a
 * Points document one element at a time. xmlStr2OperationPoint reads such a string back through
 * OperationPointParserHandler and XMLParserHelper.
 */
package com.selronex.jxzpt.xml;

import android.text.TextUtils;

import com.selronex.jxzpt.entity.OperationPoint;

import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.InputSource;

public class XMLUtils {

	/**
	 * Writes the element names that OperationPointParserHandler reads. Booleans become 1/0, and
	 * numbers use their string form, for example a longitude of 114.5f writes "114.5". Text values
	 * are escaped (a null one writes "null"), and every element must be an OperationPoint.
	 */
	public static String operationPoint2Xml(List points) {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<Points>");
		// An empty list still produces the XML header and an empty Points element.
		for (Iterator iterator = points.iterator(); iterator.hasNext();) {
			OperationPoint point = (OperationPoint) iterator.next();
			sb.append("<OperationPoint>");
			sb.append("<ItemCode>" + TextUtils.htmlEncode(String.valueOf(point.getItemCode())) + "</ItemCode>");
			sb.append("<ExamName>" + TextUtils.htmlEncode(String.valueOf(point.getExamName())) + "</ExamName>");
			sb.append("<StartCondition>" + point.getStartCondition()
					+ "</StartCondition>");
			sb.append("<IsFirstManualOperation>"
					+ (point.isFirstManualOperation() ? 1 : 0)
					+ "</IsFirstManualOperation>");
			sb.append("<PreviousOperation>" + TextUtils.htmlEncode(String.valueOf(point.getPreviousOperation()))
					+ "</PreviousOperation>");
			sb.append("<EndCondition>" + point.getEndCondition()
					+ "</EndCondition>");
			sb.append("<IsMonopolizeOperation>"
					+ (point.isMonopolizeOperation() ? 1 : 0)
					+ "</IsMonopolizeOperation>");
			sb.append("<Longitude>" + point.getLongitude() + "</Longitude>");
			sb.append("<Latitude>" + point.getLatitude() + "</Latitude>");
			sb.append("<Direction>" + point.getDirection() + "</Direction>");
			sb.append("</OperationPoint>");
		}

		return sb.append("</Points>").toString();
	}

	public static List xmlStr2OperationPoint(String xmlStr) {
		// Stays null if building the handler or helper throws. Parse errors are caught inside
		// XMLParserHelper, so bad input returns the points read before the error, or null if no
		// Points start tag was reached.
		List points = null;
		try {
			OperationPointParserHandler handler = new OperationPointParserHandler();
			XMLParserHelper helper = new XMLParserHelper(handler);
			// Reading from a StringReader means the text is already characters, so the encoding in
			// the XML declaration is not used to decode bytes.
			helper.parse(new InputSource(new StringReader(xmlStr)));
			points = handler.getOperationPoints();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return points;
	}
}
