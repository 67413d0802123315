/*
 * Records where a chapter sits inside a ZLTextModel: its start offset and length, along with the
 * model, the read type and two site strings. toString prints these values.
 */
package app.cache;

import org.geometerplus.zlibrary.text.model.ZLTextModel;
import app.reader.model.BookRef;
import text.StringUtils;

public class ChapterLocation {
    public int chapterOffset;
    public int chapterLength;
    public ZLTextModel model;
    public BookRef readType;
    public String modelSite;
    public String sourceSite;

    /**
     * The sourceKey argument is stored in sourceSite.
     */
    public ChapterLocation(int chapterOffset, int chapterLength, ZLTextModel model, BookRef readType, String modelSite, String sourceKey) {
        this.chapterOffset = chapterOffset;
        this.chapterLength = chapterLength;
        this.model = model;
        this.readType = readType;
        this.modelSite = modelSite;
        this.sourceSite = sourceKey;
    }

    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(StringUtils.builderOf("{ChapterOffset:").append(this.chapterOffset).toString());
        result.append(",ChapterLength:" + this.chapterLength);
        result.append(",ModelSite:" + this.modelSite);
        result.append(",SourceSite:" + this.sourceSite);
        // readTypeCode is called only for a non-null readType.
        result.append(this.readType != null ? ",ReadType:" + TextModelList.readTypeCode(this.readType) : ",ReadType:null");
        result.append("}");
        return result.toString();
    }
}
