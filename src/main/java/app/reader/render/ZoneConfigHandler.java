/*
 * Parses tap-zone XML for ChapterHelper. Each zone element, keyed by its x and y, gets a primary
 * action built with true and, if present, a secondary action built with false. A tapZones element
 * sets the vertical and horizontal zone counts from v and h.
 */
package app.reader.render;

import xml.XmlAttributes;
import xml.XmlTagHandler;

public class ZoneConfigHandler extends XmlTagHandler {

    /**
     * Outer instance so we can access ChapterHelper fields and helpers.
     */
    public final ChapterHelper owner;

    public ZoneConfigHandler(ChapterHelper outer, Object phantom) {
        owner = outer;
    }

    @Override
    public boolean handleElement(String tag, XmlAttributes attrs) {
        try {
            if ("zone".equals(tag)) {
                // A missing or non-numeric x or y throws, and the catch below drops the whole
                // element. For example, x="1" y="2" action="a" fills only the primary map at (1,
                // 2).
                int left = Integer.parseInt(attrs.get("x"));
                int top = Integer.parseInt(attrs.get("y"));
                ReaderEngine zoneKey = new ReaderEngine(left, top);
                String action1 = attrs.get("action");
                String action2 = attrs.get("action2");

                if (action1 != null) {
                    ChapterHelper.getZoneMap(owner)
                            .put(zoneKey, ChapterHelper.buildZone(owner, zoneKey, true, action1));
                }
                if (action2 != null) {
                    ChapterHelper.getSecondaryZoneMap(owner)
                            .put(zoneKey, ChapterHelper.buildZone(owner, zoneKey, false, action2));
                }
            } else if ("tapZones".equals(tag)) {
                // Either count may be absent and is then left unchanged; a non-numeric v stops
                // before h is read.
                String verticalCount = attrs.get("v");
                if (verticalCount != null) {
                    ChapterHelper.getVerticalZones(owner).setCount(Integer.parseInt(verticalCount));
                }
                String horizontalCount = attrs.get("h");
                if (horizontalCount != null) {
                    ChapterHelper.getHorizontalZones(owner).setCount(Integer.parseInt(horizontalCount));
                }
            }
        } catch (Throwable ignore) {
            // malformed zone entries are ignored
        }
        // Returns false for every tag, whether it parsed or not.
        return false;
    }
}
