/*
 * Inflates settings items from preference XML by reflection. inflate finds the first start tag and
 * takes either the caller's root or a new item for that tag. inflateChildren then walks the XML
 * depth-first, creating one item per start tag, adding it to its parent group and recursing into
 * it. Every parse or creation failure is rethrown as an InflateException carrying the parser
 * position.
 */
package app.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceGroup;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds settings items from a preference XML. Each tag names an item class (a bare name is taken
 * from the settings widget package); tags inside a group become its children.
 */
public class DrawPairTask {
    private static final String WIDGET_PACKAGE = "com.baidu.searchbox.story.widget.setting.";

    public final Context context;
    public final PreferenceController manager;

    public DrawPairTask(Context context, PreferenceController manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * Inflates the XML. With a root and attachToRoot, the XML root's children go into root and
     * root is returned; otherwise the XML's own root item is.
     */
    public Object inflate(XmlPullParser parser, PreferenceGroup root, boolean attachToRoot) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        try {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException(parser.getPositionDescription() + ": no start tag found");
            }
            // With attachToRoot the XML root tag itself creates no item, and its children are
            // added straight to root.
            Preference result = root != null && attachToRoot ? root : create(parser.getName(), attrs);
            inflateChildren(parser, result, attrs);
            return result;
        } catch (XmlPullParserException | IOException e) {
            throw new InflateException(parser.getPositionDescription() + ": " + e.getMessage(), e);
        }
    }

    private void inflateChildren(XmlPullParser parser, Preference parent, AttributeSet attrs)
            throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        // The loop stops at the end tag that closes the element at depth, or at the end of the
        // document. For example, for a group at depth 1, the end tag of a child at depth 2 does
        // not stop it.
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            Preference item = create(parser.getName(), attrs);
            if (!(parent instanceof PreferenceGroup)) {
                throw new InflateException(parser.getPositionDescription() + ": "
                        + parent.getClass().getName() + " holds no items");
            }
            ((PreferenceGroup) parent).addPreference(item);
            inflateChildren(parser, item, attrs);
        }
    }

    private Preference create(String name, AttributeSet attrs) {
        // Any name containing a dot is taken as a full class name; a bare name gets WIDGET_PACKAGE
        // in front.
        String className = name.indexOf('.') >= 0 ? name : WIDGET_PACKAGE + name;
        try {
            return (Preference) context.getClassLoader().loadClass(className)
                    .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new InflateException(attrs.getPositionDescription() + ": cannot create " + className, e);
        }
    }
}
