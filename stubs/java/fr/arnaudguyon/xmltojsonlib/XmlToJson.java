// Stand-in for the XmlToJson library (not served by Maven Central): converts XML text to JSON.
// An element becomes an object named by its tag (prefix kept, e.g. "media:content"), its
// attributes become string fields, repeated child tags become an array, and its text becomes the
// field "content"; an element with only text becomes that string. Text that is not XML gives {}.
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            JSONObject json = new JSONObject();
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setCoalescing(true);
                DocumentBuilder builder = factory.newDocumentBuilder();
                builder.setErrorHandler(new DefaultHandler());
                Element root = builder.parse(new InputSource(new StringReader(xml))).getDocumentElement();
                json.put(root.getTagName(), convert(root));
            } catch (Exception e) {
                // Not XML (or no reply at all): the result stays an empty object.
            }
            return new XmlToJson(json);
        }
    }

    private static Object convert(Element element) throws JSONException {
        JSONObject object = new JSONObject();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
            object.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        StringBuilder text = new StringBuilder();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                String name = child.getNodeName();
                Object value = convert((Element) child);
                Object previous = object.opt(name);
                if (previous instanceof JSONArray)
                    ((JSONArray) previous).put(value);
                else if (previous != null)
                    object.put(name, new JSONArray().put(previous).put(value));
                else
                    object.put(name, value);
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        String content = text.toString().trim();
        if (object.length() == 0)
            return content;
        if (!content.isEmpty())
            object.put("content", content);
        return object;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
