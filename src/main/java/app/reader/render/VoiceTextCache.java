/*
 * Splits chapter text into cleaned sentences for voice playback and keeps them in one process-wide
 * cache keyed by chapter id. parseChapter cuts the trimmed text at sentence terminators and
 * quotation marks, passes each piece through cleanSentence and stores the non-empty results as a
 * SentenceBlock. findSentenceIndex then locates a spoken sentence in a stored block.
 */
package app.reader.render;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.BookInfo;
import util.ReaderHelper;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoiceTextCache {

    /**
     * Raw map from chapter id string to SentenceBlock; parsing the same id again replaces the
     * earlier block.
     */
    public HashMap sentenceMap;

    public VoiceTextCache() {
        HashMap hashMap = this.sentenceMap;
        if (hashMap == null) {
            this.sentenceMap = new HashMap();
        }
    }

    public static VoiceTextCache instance;


    /**
     * Creates the shared cache on first use, checking again under the class lock so concurrent
     * first calls build one instance.
     */
    public static VoiceTextCache getInstance()
    {
        if (instance == null)
        {
            synchronized (VoiceTextCache.class)
            {
                if (instance == null)
                {
                    instance = new VoiceTextCache();
                }
            }
        }
        return instance;
    }

    /**
     * With [A, B, C], an absent current sentence and next C, this gives 1. It gives -1 when
     * neither sentence is found or next is at 0. It gives 0 both for the first sentence and for an
     * empty key or sentence, no map or an unknown key.
     */
    public int findSentenceIndex(String key, String currentSentence, String nextSentence) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(currentSentence)) {
            HashMap hashMap = this.sentenceMap;
            if (hashMap == null) {
                return 0;
            }
            SentenceBlock sentenceBlock = (SentenceBlock) hashMap.get(key);
            if (sentenceBlock == null) {
                return 0;
            }
            int index = sentenceBlock.sentences.indexOf(currentSentence);
            if (index < 0) {
                int nextIndex = sentenceBlock.sentences.indexOf(nextSentence);
                index = nextIndex > 0 ? nextIndex - 1 : index;
            }
            return index;
        }
        return 0;
    }

    /**
     * Removes one enclosing pair of curly quotes, deletes line breaks, strips trailing
     * punctuation, collapses spacing and drops a final tab or space; empty input gives an empty
     * string.
     */
    public String cleanSentence(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        String modifiedText = text;
        if (text.startsWith("\u201c") && text.endsWith("\u201d")) { // "“" and "”"
            modifiedText = text.substring(1, text.length() - 1);
        }

        String noTabText = modifiedText.replace("\n", "")
                .replace("\r", "");

        StringBuffer buffer = new StringBuffer(noTabText);
        // trailing punctuation is stripped only when neither pattern matches
        if (buffer.length() > 0
                && !VoicePlayManager.PUNCTUATION_ONLY.matcher(noTabText).find()
                && !VoicePlayManager.PAUSE_ENDING.matcher(noTabText).find()) {
            for (int i = buffer.length() - 1; i >= 0; ) {
                int type = Character.getType(buffer.charAt(i));
                // Java's Character types 20 to 30 are the punctuation, quote and symbol
                // categories, and 16 is FORMAT. The backward loop deletes such characters until
                // another kind is met, so "Hi!?" becomes "Hi" when this step runs.
                if ((type < 20 || type > 30) && type != 16) {
                    break;
                }
                buffer.deleteCharAt(i--);
            }
        }

        String cleanedText = buffer.toString();
        List<Character> charList = new ArrayList<Character>();
        char[] charArray = cleanedText.toCharArray();

        for (int i = 0; i < charArray.length; i++) {
            // A blank is kept only after a character that is not a tab or plain space, so leading
            // blanks vanish and "a  b" with two spaces becomes "a b".
            if (charArray[i] == '\t' || charArray[i] == ' ' || charArray[i] == '\u3000') { // "　"
                if (!charList.isEmpty()
                        && charList.get(charList.size() - 1) != '\t'
                        && charList.get(charList.size() - 1) != ' ') {
                    charList.add(charArray[i]);
                }
            } else {
                charList.add(charArray[i]);
            }
        }

        if (charList.size() > 0) {
            Character lastChar = charList.get(charList.size() - 1);
            if (lastChar == '\t' || (lastChar == ' ' && lastChar != '\u3000')) {
                charList.remove(charList.size() - 1);
            }
        }

        StringBuffer finalBuffer = new StringBuffer();
        for (Character c : charList) {
            finalBuffer.append(c.toString());
        }
        return finalBuffer.toString();
    }

    /**
     * Does nothing for a null book or empty content; otherwise it stores the chapter's sentences
     * under chapterId. For example, "Hi. Bye" yields [Hi, Bye].
     */
    public void parseChapter(BookInfo bookInfo) {
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.content)) {
            return;
        }

        if (this.sentenceMap == null) {
            this.sentenceMap = new HashMap();
        }

        HashMap sentenceMap = this.sentenceMap;
        String bookId = bookInfo.chapterId;
        String chapterText = bookInfo.content;

        ArrayList<String> sentences = new ArrayList<>();
        String cleanText = chapterText.trim();
        int startIndex = 0;
        boolean hasMismatchedQuotes = false;
        char[] chars = cleanText.toCharArray();

        // Scanning starts at index 1, so the first character never opens or closes a segment.
        for (int i = 1; i < chars.length; i++) {
            char currentChar = chars[i];

            // An opening curly quote always cuts off the text before it, while a plain quote does
            // so only when ReaderHelper.containsNonChinese accepts that text. The quote then
            // starts the next segment, and the flag stops terminators from splitting it.
            if (currentChar == '“' || currentChar == '"') { // "“" and "\"
                String currentSegment = cleanText.substring(startIndex, i);
                if (currentChar != '"' || ReaderHelper.containsNonChinese(currentSegment)) {
                    String cleanedSegment = cleanSentence(currentSegment);
                    if (!TextUtils.isEmpty(cleanedSegment)) {
                        sentences.add(cleanedSegment);
                    }
                    startIndex = i;
                    hasMismatchedQuotes = true;
                }
            } else if (currentChar == '”') { // "”"
                // A closing curly quote ends the segment including itself, but only when
                // containsNonChinese accepts the segment; otherwise the quote stays open.
                int endQuote = i + 1;
                String quotedSegment = cleanText.substring(startIndex, endQuote);
                if (ReaderHelper.containsNonChinese(quotedSegment)) {
                    String cleanedSegment = cleanSentence(quotedSegment);
                    if (!TextUtils.isEmpty(cleanedSegment)) {
                        sentences.add(cleanedSegment);
                    }
                    startIndex = endQuote;
                    hasMismatchedQuotes = false;
                }
            } else if ((currentChar == '？' || currentChar == '\n' || currentChar == '\r' || currentChar == '”' || currentChar == '。' || currentChar == '.' || currentChar == '?')
                    && !hasMismatchedQuotes) {
                // Outside an open quote, a terminator ends the segment without being included in
                // it, and the next segment starts after it.
                String sentence = cleanSentence(cleanText.substring(startIndex, i));
                if (!TextUtils.isEmpty(sentence)) {
                    sentences.add(sentence);
                }
                startIndex = i + 1;
            }
        }

        // Text after the last cut becomes the final sentence if it cleans to something non-empty.
        String remainingText = cleanSentence(cleanText.substring(startIndex, chars.length));
        if (!TextUtils.isEmpty(remainingText)) {
            sentences.add(remainingText);
        }

        sentenceMap.put(bookId, new SentenceBlock(this, sentences));
    }

}
