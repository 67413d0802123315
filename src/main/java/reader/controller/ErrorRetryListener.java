package reader.controller;

/**
 * What a long tap on a word does.
 */
public enum ErrorRetryListener {
    doNothing,
    selectSingleWord,
    startSelecting,
    openDictionary
}
