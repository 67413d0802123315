/*
 * Turns one JSON element description into a PageElement: top-level fields are copied as strings,
 * and a nested "data" object, if present, is unpacked into a WidgetData read from snake_case keys
 * such as "topic_id" and "image_url".
 */
package novel.element;

import org.json.JSONObject;

public class PageElement {

    /**
     * Returns null only for null input; an empty object still yields an element whose strings are
     * all empty and whose data is null.
     */
    public static PageElement fromJson(JSONObject element) {
        if (element == null) {
            return null;
        }

        PageElement result = new PageElement();

        result.id = element.optString("id", "");
        result.visible = element.optString("visible");
        result.enable = element.optString("enable");
        result.eventName = element.optString("eventName", "");
        result.animate = element.optString("animate");

        // data stays null when "data" is missing or is not an object, so code reading WidgetData
        // fields must check it first.
        JSONObject js = element.optJSONObject("data");
        if (js != null) {
            result.data = new WidgetData();
            result.data.num = js.optString("num", "");
            result.data.topicId = js.optString("topic_id", "");
            result.data.parentId = js.optString("parent_id", "");
            result.data.content = js.optString("content", "");
            result.data.contentColor = js.optString("content_color", "");
            result.data.imageUrl = js.optString("image_url", "");
            result.data.inputContent = js.optString("input_content", "");
            js.optString("inputScheme", "");
            js.optString("placeholder", "");
            js.optString("rename", "");
            js.optString("logid", "");

            result.data.commentConfig = js.optString("comment_conf", "");
            result.data.source = js.optString("source", "");
        }

        return result;
    }

    public String id; //元素id(相当于组件id)
    public String enable; //是否禁用
    public String visible; //是否隐藏
    public String eventName; // 声明点击事件
    public WidgetData data;
    public String animate; // 区分是否需要入场
}
