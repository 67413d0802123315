package xml;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/** Reads an XML document and hands each start tag with its attributes to the subclass. */
public abstract class XmlTagHandler {
    /** Handles a start tag; true stops the reading. */
    public abstract boolean handleElement(String tag, XmlAttributes attrs);

    /** Reads the document to its end or until a tag stops it; a malformed document ends it quietly. */
    public void read(InputStream input) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser take it from the document.
            parser.setInput(input, null);
            // Starts from the current event rather than next(), so the first event is seen too.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // A fresh set for each tag, so no attribute carries over to the next.
                XmlAttributes attrs = new XmlAttributes();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                if (handleElement(parser.getName(), attrs)) {
                    // Returns at once; later tags are not parsed.
                    return;
                }
            }
        } catch (Exception e) {
            // Any parse or read error ends the read with only a stack trace; tags already handled
            // stay handled.
            e.printStackTrace();
        }
    }
}
