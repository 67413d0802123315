/*
 * Sorts a set of font files into families. The key is the file name without its extension and
 * style suffix. Each family is an array of four slots, and a later file overwrites an earlier one
 * in the same slot.
 */
package app.reader.view;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Groups font files by family: "Name-Bold.ttf" and "Name.ttf" both go under "Name". Each family
 * has four slots: regular, bold, italic and bold italic.
 */
public class FontMapBuilder {
    public Map<String, File[]> build(Set files) {
        Map<String, File[]> families = new HashMap<>();
        if (files == null) {
            return families;
        }
        for (Object item : files) {
            File file = (File) item;
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
            String lower = name.toLowerCase();
            // "-bolditalic" is tested before "-italic" because it also ends in "-italic":
            // "Serif-BoldItalic.ttf" goes to slot 3 of family "Serif".
            int slot = lower.endsWith("-bolditalic") ? 3 : lower.endsWith("-italic") ? 2 : lower.endsWith("-bold") ? 1 : 0;
            int dash = name.lastIndexOf('-');
            // A "-regular" suffix is stripped too but keeps slot 0, so "Serif-Regular.ttf" and
            // "Serif.ttf" compete for the same slot.
            String family = slot != 0 || lower.endsWith("-regular") ? name.substring(0, dash) : name;
            File[] slots = families.get(family);
            if (slots == null) {
                slots = new File[4];
                families.put(family, slots);
            }
            slots[slot] = file;
        }
        return families;
    }
}
