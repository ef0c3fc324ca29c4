/*
 * SAX handler that reads a Points document into a list of OperationPoint objects, using the
 * element names that XMLUtils.operationPoint2Xml writes. startElement opens the list at Points and
 * a new point at each OperationPoint. characters copies the current element's text into the
 * matching field, and endElement adds each finished point to the list that getOperationPoints
 * returns.
 */
package com.selronex.jxzpt.xml;

import com.selronex.jxzpt.entity.OperationPoint;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class OperationPointParserHandler extends DefaultHandler {
    private final static String TAG = OperationPointParserHandler.class
            .getSimpleName();

    private OperationPoint currentPoint;

    private List points;

    private String currentElement;

    private final StringBuilder text = new StringBuilder();

    public List getOperationPoints() {
        // Returns null if no Points start tag was seen.
        return points;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // The parser may deliver an element's text in several calls, so each call adds to the text
        // so far and the field is set again from all of it.
        String value = text.append(ch, start, length).toString();
        if (currentElement != null) {
            if ("ItemCode".equals(currentElement)) {
                currentPoint.setItemCode(value);
            } else if ("ExamName".equals(currentElement)) {
                currentPoint.setExamName(value);
            } else if ("StartCondition".equals(currentElement)) {
                // The integer and float fields have no fallback here, so non-numeric text throws
                // NumberFormatException out of the callback and stops the parse.
                currentPoint.setStartCondition(Integer.valueOf(value));
            } else if ("IsFirstManualOperation".equals(currentElement)) {
                // Non-zero means true, which matches the 1 or 0 that operationPoint2Xml writes.
                currentPoint.setFirstManualOperation(Integer.valueOf(value) != 0);
            } else if ("PreviousOperation".equals(currentElement)) {
                currentPoint.setPreviousOperation(value);
            } else if ("EndCondition".equals(currentElement)) {
                currentPoint.setEndCondition(Integer.valueOf(value));
            } else if ("IsMonopolizeOperation".equals(currentElement)) {
                currentPoint.setMonopolizeOperation(Integer.valueOf(value) != 0);
            } else if ("Longitude".equals(currentElement)) {
                currentPoint.setLongitude(Float.valueOf(value));
            } else if ("Latitude".equals(currentElement)) {
                currentPoint.setLatitude(Float.valueOf(value));
            } else if ("Direction".equals(currentElement)) {
                currentPoint.setDirection(Integer.valueOf(value));
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("OperationPoint".equals(localName)) {
            // A point is added only at its end tag, once every child field has been filled.
            points.add(currentPoint);
        }
        // Cleared so whitespace between elements is not copied into the last field.
        currentElement = null;
    }

    /**
     * Left empty, so the list is not reset here; it is replaced at each Points start tag instead.
     */
    @Override
    public void startDocument() {
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) {
        if ("Points".equals(localName)) {
            points = new ArrayList();
        }
        if ("OperationPoint".equals(localName)) {
            currentPoint = new OperationPoint();
        }
        currentElement = localName;
        text.setLength(0);
    }
}
