/*
 * Background job that turns a JSON array into the manager's list of acts and starts the countdown
 * chain. All of its work runs under the CommonActManager class lock, which getInstance also uses,
 * so two parses never interleave. Each element's timer field is a delay in milliseconds from parse
 * time, which becomes an absolute showTime. Acts are then shown in array order through
 * scheduleNext.
 */
package app.reader.overlay;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.novel.ui2.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseActsTask implements Runnable {

    public final CommonActManager owner;

    public final JSONArray jsonArray;

    public ParseActsTask(CommonActManager configRef, JSONArray jSONArray) {
        this.owner = configRef;
        this.jsonArray = jSONArray;
    }

    @Override
    public void run() {
        JSONObject readerBottom;
        synchronized (CommonActManager.class) {
            // Once a parse has got past the sReaderActive check, later runs return here and leave the
            // list as it is.
            if (CommonActManager.parsing.get()) {
                return;
            }
            // The list is cleared before the sReaderActive check, so it stays empty when sReaderActive is
            // false.
            CommonActManager.getActs(owner).clear();
            if (!NovelCoreReaderManagerCallbackImpl.sReaderActive) {
                return;
            }
            // The flag is set before the empty-array check, so a null or empty array still stops
            // later parses from running.
            CommonActManager.parsing.set(true);
            if (jsonArray == null || jsonArray.length() == 0) {
                return;
            }
            // A JSONException on one element only skips that element, and the remaining elements
            // are still parsed.
            for (int index = 0; index < jsonArray.length(); index++) {
                try {
                    readerBottom = jsonArray.getJSONObject(index);
                    if (readerBottom != null) {
                        Logger.debug("NovelCommonActUtils", "bookfree, readerBottom =  " + readerBottom.toString());
                        CommonAct readerBottomObject = new CommonAct(owner, null);
                        // optLong gives 0 when timer is missing or not numeric, and 0 falls back
                        // to 1000 ms. For example, timer 0 parsed at time T gives showTime T+1000.
                        long readerBottomTime = readerBottom.optLong("timer");
                        readerBottomObject.taskId = readerBottom.optString("taskId");
                        if (readerBottomTime == 0L) {
                            readerBottomTime = 1000;
                        }
                        readerBottomObject.showTime = System.currentTimeMillis() + readerBottomTime;
                        readerBottomObject.icon = readerBottom.optString("icon");
                        readerBottom.optString("iconGray");
                        readerBottomObject.text = readerBottom.optString("text");
                        readerBottomObject.color = readerBottom.optString("color");
                        readerBottomObject.colorNight = readerBottom.optString("colorNight");
                        CommonActManager.getActs(owner).add(readerBottomObject);
                        Logger.debug("NovelCommonActUtils", "readerBottom data.size =  " + CommonActManager.getActs(owner).size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The countdown chain starts only if at least one element produced an act.
            if (CommonActManager.getActs(owner).size() > 0) {
                owner.scheduleNext();
            }
        }
    }
}
