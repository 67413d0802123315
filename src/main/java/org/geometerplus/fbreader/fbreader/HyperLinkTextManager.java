/*
 * Finds where the words of a shared list occur in paragraph text and records them as hyperlink
 * ranges for each page. findWords scans one paragraph against the static words list and tags each
 * match with its index in that list. mergeWords orders two match lists by that index, and
 * limitUniqueWords trims a list to maxWords, preferring distinct words. addWord registers a match
 * in wordsByPage and on the PageItem, and isHyperlinkAt and findWordAt read that registry back.
 * Tap throttling uses pending and lastTapTime, and markPending and reset clear the registry.
 */
package org.geometerplus.fbreader.fbreader;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.range.TextPosition;

import app.reader2.ActivityHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import reader.controller.ReaderController;
import reader.page.PageItem;
import app.range.AdDetail;

public class HyperLinkTextManager {

    /**
     * Static, so all instances share it. limitUniqueWords and getMaxWords read it, and a value of
     * zero makes limitUniqueWords return an empty list.
     */
    public static int maxWords;
    public static boolean enabled = true;
    public long lastTapTime;

    /**
     * Static search list shared by all instances; findWords reads it and reset clears it. A word's
     * index here becomes Hypertext.wordIndex.
     */
    public static final List words = new ArrayList(1000);
    /**
     * Read once at construction from ActivityHolder.instance; when it is null, the permission
     * checks fall back to enabled alone.
     */
    public final ReaderController reader = (ReaderController) ActivityHolder.instance;

    /**
     * Maps a page index to a HashMap from a position-and-word key to its Hypertext, so each match
     * is stored once per page.
     */
    public final SparseArray wordsByPage = new SparseArray();
    /**
     * Set by markPending and consumed by the next shouldHandleTap.
     */
    public boolean pending;

    public HyperLinkTextManager(Context context) {
    }

    /**
     * Matches do not overlap, because the search resumes after each match. Each word yields at
     * most 11 matches, since the count check runs before each add. The result follows the order of
     * the words list, then position in the text. Example: word "ab" in "abab" gives starts 0 and 2
     * with ends 1 and 3.
     */
    public static LinkedList findWords(String text, int paragraphIndex) {
        LinkedList<Hypertext> result = new LinkedList();

        int total = words.size();
        for (int i = 0; i < total; i++) {
            String word = (String) words.get(i);
            if (TextUtils.isEmpty(word)) {
                continue;
            }

            int offset = 0;
            List<Hypertext> tmp = new ArrayList(4);
            int count = 0;
            while (true) {
                offset = text.indexOf(word, offset);
                if (offset == -1 || count > 10) {
                    break;
                }
                TextPosition start = new TextPosition(paragraphIndex, offset, 0);
                // The end offset is inclusive: it is the index of the word's last character.
                TextPosition end = new TextPosition(paragraphIndex, offset + word.length() - 1, 0);
                Hypertext hypertext = new Hypertext(start, end, word);
                hypertext.wordIndex = i;
                tmp.add(hypertext);
                offset += word.length();
                count++;
            }
            if (!tmp.isEmpty()) {
                result.addAll(tmp);
            }
        }

        return result;
    }

    public static void setEnabledFromString(String yes) {
        enabled = Boolean.parseBoolean(yes);
    }

    // Keeps at most maxWords entries: each distinct word first, then repeated ones to fill up
    public List limitUniqueWords(List words) {
        List result = new ArrayList();

        // The LinkedHashMap keeps the first occurrence of each word in input order; later
        // occurrences are remembered only by their index in duplicates.
        Map<String, Hypertext> kv = new LinkedHashMap();
        List<Integer> duplicates = new ArrayList();
        for (int i = 0; i < words.size(); i++) {
            Hypertext hypertext = (Hypertext) words.get(i);
            if (!kv.containsKey(hypertext.word)) {
                kv.put(hypertext.word, hypertext);
            } else {
                duplicates.add(i);
            }
        }

        int count = 0;
        // When the distinct words reach maxWords, only the first maxWords distinct entries are
        // kept and all duplicates are dropped.
        if (kv.size() >= maxWords) {
            for (Map.Entry entry : kv.entrySet()) {
                if (count >= maxWords) {
                    break;
                }
                count++;
                result.add(entry.getValue());
            }
        } else {
            for (Map.Entry entry : kv.entrySet()) {
                result.add(entry.getValue());
            }

            // Spare slots are filled with duplicates in input order. Example: with maxWords 5,
            // three distinct words and four duplicates, the result is the three first occurrences
            // plus the first two duplicates.
            count = maxWords - result.size();
            for (int i = 0; i < count && i < duplicates.size(); i++) {
                result.add(words.get(duplicates.get(i)));
            }
        }

        return result;
    }

    /**
     * Merges two lists into one ordered by ascending wordIndex, assuming each input is already in
     * that order; on equal indexes the words1 entry goes first. When either list is null or empty,
     * the other list itself is returned rather than a new list.
     */
    public List mergeWords(List words1, List word2) {
        List result;
        if (words1 != null && !words1.isEmpty()) {
            if (word2 != null && !word2.isEmpty()) {
                int size1 = words1.size();
                int size2 = word2.size();
                result = new ArrayList();

                int i = 0, j = 0;
                while (size1 > i && size2 > j) {
                    Hypertext h1 = (Hypertext) words1.get(i);
                    Hypertext h2 = (Hypertext) word2.get(j);
                    // A negative wordIndex on either side, or a null h2, puts the word2 entry
                    // first.
                    boolean b = h1.wordIndex >= 0 && h2 != null && h2.wordIndex >= 0 && h1.wordIndex <= h2.wordIndex;
                    if (b) {
                        // i + j always equals the current size of result, so each add appends.
                        result.add(i + j, words1.get(i));
                        ++i;
                    } else {
                        result.add(i + j, word2.get(j));
                        ++j;
                    }
                }

                while (size1 > i) {
                    result.add(i + j, words1.get(i));
                    ++i;
                }

                while (size2 > j) {
                    result.add(i + j, word2.get(j));
                    ++j;
                }

                return result;
            } else {
                return words1;
            }
        } else {
            return word2;
        }
    }

    /**
     * The key combines page index, paragraph, offsets and word. As a result, the same match added
     * twice to a page is stored and attached to the PageItem only once.
     */
    public void addWord(int index, Hypertext hypertext, PageItem item) {
        String word = hypertext.word;
        int paragraph = hypertext.start.paragraphIndex;
        int startOffset = hypertext.start.offset;
        int endOffset = hypertext.end.offset;

        String key = index + ":" + paragraph + ":" + startOffset + "-" + endOffset + ", word=" + word;

        HashMap kv = (HashMap) this.wordsByPage.get(index);
        if (kv == null) {
            kv = new HashMap();
            this.wordsByPage.put(index, kv);
        }
        if (!kv.containsKey(key)) {
            kv.put(key, hypertext);
            addToPage(item, hypertext);
        }
    }

    /**
     * Skips a null item and any entry already in its hyperlinks list. Hypertext does not override
     * equals, so contains compares by identity.
     */
    public void addToPage(PageItem item, Hypertext hypertext) {
        if (item == null) {
            return;
        }

        List hyperlinks = item.hyperlinks;
        if (!hyperlinks.contains(hypertext)) {
            hyperlinks.add(hypertext);
        }
    }

    public void setEnabled(boolean en) {
        this.enabled = en;
    }

    /**
     * A pending flag always allows the tap and restarts the timer. Otherwise a tap is allowed only
     * when more than 200 ms have passed since lastTapTime, which only the pending branch sets.
     * Example: lastTapTime 1000 and now 1150 give 150, so the result is false.
     */
    public boolean shouldHandleTap() {
        if (this.pending) {
            this.pending = false;
            lastTapTime = System.currentTimeMillis();
            return true;
        }

        long now = System.currentTimeMillis();
        long delta = now - lastTapTime;
        if (delta > 200L) {
            return true;
        }
        return false;
    }

    /**
     * Only matches within a single paragraph can hit, and both offset bounds are inclusive; start
     * 5 and end 7 match offsets 5 through 7.
     */
    public boolean isHyperlinkAt(int pageIndex, int paragraph, int offset) {
        HashMap kv = (HashMap) this.wordsByPage.get(pageIndex);
        if (kv == null) {
            return false;
        }

        Iterator iterator = kv.values().iterator();

        while (iterator.hasNext()) {
            Hypertext hypertext = (Hypertext) iterator.next();
            TextPosition start = hypertext.start;
            TextPosition end = hypertext.end;
            if (paragraph == start.paragraphIndex &&
                    paragraph == end.paragraphIndex &&
                    offset >= start.offset &&
                    offset <= end.offset) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for a null item, an empty list, or as soon as a visited entry is met; entries
     * before that one have already been marked visited. Slots for entries with an empty word stay
     * null. Each returned word is marked visited, so a repeat call on the same item stops with
     * null at the first visited entry.
     */
    public String[] collectUnvisitedWords(PageItem item) {
        if (item == null) {
            return null;
        }
        List hyperlinks = item.hyperlinks;
        if (hyperlinks.isEmpty()) {
            return null;
        } else {
            int size = hyperlinks.size();
            String[] result = new String[size];
            for (int i = 0; i < size; i++) {
                Hypertext hypertext = (Hypertext) hyperlinks.get(i);
                if (hypertext.visited) {
                    return null;
                } else if (!TextUtils.isEmpty(hypertext.word)) {
                    result[i] = hypertext.word;
                    hypertext.visited = true;
                }
            }
            return result;
        }
    }

    public int getMaxWords() {
        return this.maxWords;
    }

    /**
     * Allowed only when enabled is set and the reader reports no voice playback, no night mode and
     * no locked page view.
     */
    public boolean isHyperlinkActionAllowed() {
        if (this.reader == null) {
            return enabled;
        }

        boolean playing = this.reader.isVoiceStarted();
        boolean night = this.reader.isNightModeAllowed();
        boolean doublePage = this.reader.isPageViewLocked();

        return enabled && !playing && !night && !doublePage;
    }

    /**
     * Same check as isHyperlinkActionAllowed, without the page view lock.
     */
    public boolean isHyperlinkActionAllowedBasic() {
        if (this.reader == null) {
            return enabled;
        }

        boolean playing = this.reader.isVoiceStarted();
        boolean night = this.reader.isNightModeAllowed();

        return enabled && !playing && !night;
    }

    /**
     * Also clears the static words list, which every instance shares.
     */
    public void reset() {
        this.wordsByPage.clear();
        this.words.clear();

        this.enabled = true;
    }

    /**
     * Returns the word of a stored match whose start compares at or above zero and whose end
     * compares at or below zero. HashMap iteration order is undefined, so when several matches
     * qualify, any one of them may be returned.
     */
    public String findWordAt(int page, AdDetail comparator) {
        HashMap kv = (HashMap) this.wordsByPage.get(page);
        if (kv == null) {
            return null;
        }

        Iterator iterator = kv.values().iterator();
        while (iterator.hasNext()) {
            Hypertext hypertext = (Hypertext) iterator.next();
            int startCompare = comparator.compare(hypertext.start);
            int endCompare = comparator.compare(hypertext.end);
            if (startCompare >= 0 && endCompare <= 0) {
                return hypertext.word;
            }
        }
        return null;
    }

    /**
     * Lets the next shouldHandleTap through and drops every page registration.
     */
    public void markPending() {
        this.pending = true;
        this.wordsByPage.clear();
    }

    /**
     * One located match. From findWords, start and end lie in the same paragraph and end is
     * inclusive.
     */
    public static class Hypertext {
        public TextPosition start;
        public TextPosition end;
        public String word;
        public boolean visited;    // 是否被访问过
        /**
         * Index into the static words list, set by findWords; mergeWords orders by it.
         */
        public int wordIndex;

        public Hypertext(TextPosition start, TextPosition end, String word) {
            this.start = start;
            this.end = end;
            this.word = word;
        }

        @Override
        public String toString() {
            return "Hypertext{" +
                    "start=" + start +
                    ", end=" + end +
                    ", word='" + word + '\'' +
                    '}';
        }
    }
}
