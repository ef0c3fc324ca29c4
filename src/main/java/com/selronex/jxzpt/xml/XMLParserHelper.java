/*
 * Wraps one SAXParser and one handler so the handler can be run over a file, a stream, a URI
 * string or an InputSource. The constructor builds a namespace-aware parser and turns off external
 * entity loading where the reader supports it. Each parse method catches any Throwable and prints
 * it, so callers see a failure only through what the handler collected before it.
 */
package com.selronex.jxzpt.xml;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParserHelper {
	private DefaultHandler handler;

	private SAXParser parser;

	public XMLParserHelper(DefaultHandler handler) {
		this.handler = handler;
		initParser();
	}

	private void initParser() {
		try {
			// If creation fails, parser stays null and each parse call fails inside its own catch.
			// Namespace-aware, so the handlers get each element's localName.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newSAXParser();
			// 禁止解析外部实体，不支持时忽略
			XMLReader reader = parser.getXMLReader();
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (Throwable ignored) {
			}
			try {
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Throwable ignored) {
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void parse(File file) {
		try {
			parser.parse(file, handler);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void parse(InputStream is) {
		try {
			parser.parse(is, handler);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void parse(String uri) {
		try {
			parser.parse(uri, handler);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void parse(InputSource is) {
		try {
			// This path goes through the XMLReader and sets the handler only as the content
			// handler. The other three pass it to SAXParser.parse, which also uses it for errors,
			// DTD events and entity resolution.
			XMLReader reader = parser.getXMLReader();
			reader.setContentHandler(handler);
			reader.parse(is);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
