/*
 * Supplies, through its inherited type field, the HashMap<String, String> target type that
 * CommonUtils.getMap uses to parse stored JSON.
 */
package app.novel.catalog;

import java.util.HashMap;

import typeinfo.BaseAct;

public final class BookTypeMapToken extends BaseAct<HashMap<String, String>> {
}
