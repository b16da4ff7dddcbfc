/*
 * Generic gateway message: an application name, a version and an ordered map of text fields,
 * converted to and from flat XML whose root element carries application and version attributes.
 * convertXmlStringToObject fills a given message in place, so a request object becomes its own
 * response. convertObjectToXmlString writes fields in insertion order.
 */
package com.ralsadex.hyt.unionpay.plugin.data.message;

import android.util.Xml;

import java.io.Serializable;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 与网关交换的XML报文：
 * &lt;upomp application="名称.Req" version="1.0.0"&gt;&lt;字段&gt;值&lt;/字段&gt;...&lt;/upomp&gt;
 * 请求对象在收到响应后由响应报文填充，同一个对象即为响应。
 */
public class XmlMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String application;
	private String version = "1.0.0";
	/** 报文字段，按加入顺序输出 */
	private final LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();

	public XmlMessage() {
	}

	public XmlMessage(String application) {
		this.application = application;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getField(String name) {
		return fields.get(name);
	}

	public void setField(String name, String value) {
		// Setting null removes the field, so it is left out of the XML rather than written empty.
		if (value == null) {
			fields.remove(name);
		} else {
			fields.put(name, value);
		}
	}

	/**
	 * 解析XML报文并填入message
	 * 
	 * @return message；报文无法解析时字段保持不变
	 */
	public XmlMessage convertXmlStringToObject(String xml, XmlMessage message) {
		if (xml == null || xml.length() == 0) {
			return message;
		}
		// Fields parsed before an error stay stored; only the rest of the document is skipped.
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int depth = 0;
			String name = null;
			StringBuilder text = new StringBuilder();
			// Only elements at depth 2 become fields. For <upomp><a>x</a></upomp> the result is
			// a=x, but an element with children is skipped, because the inner start tag replaces
			// name and the inner end tag clears it.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					depth++;
					if (depth == 1) {
						String app = parser.getAttributeValue(null, "application");
						if (app != null) {
							// Root attributes overwrite only when present, so a reply without them
							// keeps the request's application and version.
							message.application = app;
						}
						String ver = parser.getAttributeValue(null, "version");
						if (ver != null) {
							message.version = ver;
						}
					} else {
						name = parser.getName();
						text.setLength(0);
					}
				} else if (event == XmlPullParser.TEXT && name != null) {
					text.append(parser.getText());
				} else if (event == XmlPullParser.END_TAG) {
					if (depth == 2 && name != null) {
						// Text is trimmed, and a repeated element name overwrites the earlier
						// value, so the last one wins.
						message.fields.put(name, text.toString().trim());
					}
					name = null;
					depth--;
				}
			}
		} catch (Exception e) {
			// 报文格式错误，保留原字段
		}
		return message;
	}

	/** 把message写成XML报文 */
	public String convertObjectToXmlString(XmlMessage message) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<upomp application=\"").append(message.application).append("\" version=\"")
				.append(message.version).append("\">");
		for (Map.Entry<String, String> field : message.fields.entrySet()) {
			// Values are never null here: setField drops nulls and the parser stores strings.
			xml.append('<').append(field.getKey()).append('>').append(escape(field.getValue())).append("</")
					.append(field.getKey()).append('>');
		}
		return xml.append("</upomp>").toString();
	}

	private static String escape(String value) {
		// The ampersand is replaced first so that the & of the later entities is not escaped
		// again.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
