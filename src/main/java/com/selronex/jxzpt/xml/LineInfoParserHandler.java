/*
 * SAX handler that builds one LineInfo with its line name and the OperationPoint objects listed
 * under Points. startElement opens a new list at Points and a new point at each OperationPoint.
 * characters fills the field named by the current element. endElement adds each finished point and
 * hands the list to the line when Points closes.
 */
package com.selronex.jxzpt.xml;

import com.selronex.jxzpt.entity.LineInfo;
import com.selronex.jxzpt.entity.OperationPoint;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class LineInfoParserHandler extends DefaultHandler {

    /**
     * 路线信息
     */
    private LineInfo lineInfo;

    /**
     * 当前元素
     */
    private String currentElement;

    /**
     * 当前元素的文本
     */
    private final StringBuilder text = new StringBuilder();

    /**
     * 当前操作点
     */
    private OperationPoint currentPoint;

    /**
     * 操作点信息
     */
    private List points;

    /**
     * 获取线路信息
     *
     * @return 线路信息
     */
    public LineInfo getLineInfo() {
        return lineInfo;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // The parser may deliver an element's text in several calls, so each call adds to the text
        // so far and the field is set again from all of it.
        String value = text.append(ch, start, length).toString();
        if (currentElement != null) {
            if ("Name".equals(currentElement)) {
                lineInfo.setLineName(value);
            } else if ("ItemCode".equals(currentElement)) {
                currentPoint.setItemCode(value);
            } else if ("ExamName".equals(currentElement)) {
                currentPoint.setExamName(value);
            } else if ("StartCondition".equals(currentElement)) {
                try {
                    // Text that is not an integer falls back to 0; for example, "abc" stores 0.
                    currentPoint.setStartCondition(Integer.valueOf(value));
                } catch (NumberFormatException nfe) {
                    currentPoint.setStartCondition(0);
                }
            } else if ("IsFirstManualOperation".equals(currentElement)) {
                // These integer and float fields have no fallback, so bad text throws
                // NumberFormatException out of the callback.
                currentPoint.setFirstManualOperation(Integer.valueOf(value) != 0);
            } else if ("PreviousOperation".equals(currentElement)) {
                currentPoint.setPreviousOperation(value);
            } else if ("EndCondition".equals(currentElement)) {
                try {
                    currentPoint.setEndCondition(Integer.valueOf(value));
                } catch (NumberFormatException nfe) {
                    currentPoint.setEndCondition(0);
                }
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
        if ("Points".equals(localName)) {
            // The line receives the list only when Points closes, so a document without a Points
            // element leaves the line's points unset.
            lineInfo.setOperationPoints(points);
        }
        if ("OperationPoint".equals(localName)) {
            // An OperationPoint must sit inside Points, because the list exists only after a
            // Points start tag.
            points.add(currentPoint);
        }
        currentElement = null;
    }

    @Override
    public void startDocument() {
        // A new LineInfo for each document, so reusing the handler does not mix two lines.
        lineInfo = new LineInfo();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) {
        if ("Points".equals(localName)) {
            points = new ArrayList();
        }
        if ("OperationPoint".equals(localName)) {
            currentPoint = new OperationPoint();
            // Copies the line name read so far, so Name must come before Points for the points to
            // carry it.
            currentPoint.setLineName(lineInfo.getLineName());
        }
        currentElement = localName;
        text.setLength(0);
    }
}
