/*
 * Receives the result of the word-list request. A String response goes to handleWordList with the
 * stored word data as its fallback. On failure, the stored word data, if non-empty, is sent
 * straight to the engine.
 */
package app.hypertext;

import android.text.TextUtils;

import telrevo.TelreVoHelper;

import novel.util2.ApiCallback;

import app.reading.progress.ReaderManager;

public class WordListCallback implements ApiCallback {
    public final HypertextAdManager mManager;
    public final String mWordData;

    public WordListCallback(HypertextAdManager manager, String wordData) {
        mManager = manager;
        mWordData = wordData;
    }

    @Override
    public void onFailure() {
        if(!TextUtils.isEmpty(mWordData)){
            ReaderManager.getInstance(TelreVoHelper.getAppContext())
                    .sendEngineParams("request_word_data", mWordData);
        }
    }

    @Override
    public void onSuccess(Object data) {
        String response = (String)data;
        mManager.handleWordList(response,mWordData);
    }
}
