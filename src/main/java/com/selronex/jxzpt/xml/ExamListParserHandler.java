/*
 * SAX handler that builds a list of ExamItem objects, each with its own list of DeductItem
 * objects. It matches on localName, so the parser must be namespace-aware, as XMLParserHelper sets
 * up. startElement creates the exam, the list or the item and records the current element name.
 * characters copies that element's text into the exam or the item. endElement files each finished
 * item into its list, the list into its exam and the exam into the result. All state lives in
 * fields, so one handler follows one document at a time.
 */
package com.selronex.jxzpt.xml;

import com.selronex.jxzpt.entity.DeductItem;
import com.selronex.jxzpt.entity.ExamItem;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *
 * 考试项目解析
 *
 */
public class ExamListParserHandler extends DefaultHandler {

    /**
     * 扣分项目列表
     */
    private List<DeductItem> currentDeductItems;

    /**
     * 当前扣分项目
     */
    private DeductItem currentDeductItem;

    /**
     * 考试项目列表
     */
    private List<ExamItem> examItems;

    /**
     * 当前考试项目
     */
    private ExamItem currentExam;

    /**
     * 是否在扣分项目列表中
     */
    private boolean inDeductItemList;

    /**
     * 当前元素
     */
    private String currentElement;

    /**
     * 当前元素的文本
     */
    private final StringBuilder text = new StringBuilder();

    /**
     * 获取考试项目列表
     */
    public List getExamItems() {
        return examItems;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (currentElement != null) {
            // The parser may deliver an element's text in several calls, so each call adds to the
            // text so far and the field is set again from all of it.
            String value = text.append(ch, start, length).toString();
            // Code and Sound mean different things by context. Outside a DeductItemList they fill
            // the exam's code and sound; inside, they fill the item's name and sound. The other
            // tags map the same way wherever they appear.
            if ("Code".equals(currentElement) && !inDeductItemList) {
                currentExam.setCode(value);
            } else if ("ParentCode".equals(currentElement)) {
                currentExam.setParentCode(value);
            } else if ("Name".equals(currentElement)) {
                currentExam.setName(value);
            } else if ("Sound".equals(currentElement) && !inDeductItemList) {
                currentExam.setSound(value);
            } else if ("TeachingSound".equals(currentElement)) {
                currentExam.setTeachingSound1(value);
            } else if ("TeachingSound1".equals(currentElement)) {
                currentExam.setTeachingSound2(value);
            } else if ("BackImage".equals(currentElement)) {
                currentExam.setBackImage(value);
            } else if ("Code".equals(currentElement) && inDeductItemList) {
                currentDeductItem.setItemName(value);
            } else if ("DeductReason".equals(currentElement)) {
                currentDeductItem.setDescription(value);
            } else if ("ScoreValue".equals(currentElement)) {
                // A non-numeric value throws NumberFormatException out of this callback and ends
                // the parse.
                currentDeductItem.setScore(Integer.valueOf(value));
            } else if ("IsAutoDeduct".equals(currentElement)) {
                // Any non-zero number counts as true: 2 gives true, 0 gives false.
                currentDeductItem.setAutoDeduct(Integer.valueOf(value) != 0);
            } else if ("Sound".equals(currentElement) && inDeductItemList) {
                currentDeductItem.setSound(value);
            }
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("DeductItem".equals(localName)) {
            // The item is added at its end tag, so it holds all its fields before it joins the
            // list.
            currentDeductItems.add(currentDeductItem);
        }
        if ("DeductItemList".equals(localName)) {
            // Clearing the flag lets a later Code or Sound fill the exam again.
            inDeductItemList = false;
            // 添加扣分列表到对应的考试项目
            currentExam.setDeductItems(currentDeductItems);
        }
        if ("ExamItem".equals(localName)) {
            examItems.add(currentExam);
        }
        // Cleared so that whitespace between this end tag and the next start tag is not written
        // into the last field.
        currentElement = null;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // A fresh list for each document, so parsing again with this handler does not append to
        // the earlier result.
        examItems = new ArrayList<ExamItem>();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) {
        if ("ExamItem".equals(localName)) {
            currentExam = new ExamItem();
        }
        if ("DeductItemList".equals(localName)) {
            inDeductItemList = true;
            currentDeductItems = new ArrayList<DeductItem>();
        }
        if ("DeductItem".equals(localName)) {
            currentDeductItem = new DeductItem();
            // The item copies the enclosing exam's code at this point, so the exam's Code element
            // must come before its DeductItemList for the code to be set.
            currentDeductItem.setItemCode(currentExam.getCode());
        }
        currentElement = localName;
        // Emptied at each start tag so the new element's text does not join the text of the
        // previous element.
        text.setLength(0);
    }
}
