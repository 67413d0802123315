/*
 * Sets up the reader once a controller exists. It initializes the controller's models and
 * registers each menu and key action under its string id in the controller's actions map. It then
 * attaches the controller to the reader, opens the book from the launching intent and shows it. If
 * ReaderHelper returns no controller, run does nothing at all.
 */
package app.reader.action;

import app.novel.reader.ReaderHelper;
import org.geometerplus.android.fbreader.FBReader;

import refresh.RefreshPageAction;
import render.ExitAction;
import app.reader.render.FontSizeAction;
import app.reader.render.PageTurnAction;
import app.reader.render.ScrollPageAction;
import app.reader.render.SpeakerSwitchAction;
import app.reader.render.TextSizeChangeAction;
import reader.controller.ReaderController;

public class ReaderInitRunnable implements Runnable {
    public final FBReader reader;

    public ReaderInitRunnable(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        ReaderController bookReader = ReaderHelper.getReaderCore();
        if (bookReader != null) {
            bookReader.initModels();
            // The three line-spacing ids get separate FontSizeAction instances with the increasing
            // values 161, 170 and 180.
            FontSizeAction spaceClose = new FontSizeAction(bookReader, 161);
            bookReader.actions.put("lineSpaceClose", spaceClose);
            FontSizeAction spaceMiddle = new FontSizeAction(bookReader, 170);
            bookReader.actions.put("lineSpaceMiddle", spaceMiddle);
            FontSizeAction spaceLoose = new FontSizeAction(bookReader, 180);
            bookReader.actions.put("lineSpaceLoose", spaceLoose);
            // The same class is registered twice, with +1 under increaseFont and -1 under
            // decreaseFont.
            TextSizeChangeAction increaseFont2 = new TextSizeChangeAction(bookReader, 1);
            bookReader.actions.put("increaseFont", increaseFont2);
            TextSizeChangeAction decreaseFont2 = new TextSizeChangeAction(bookReader, -1);
            bookReader.actions.put("decreaseFont", decreaseFont2);
            // The true and false variants go under nextPage and previousPage. The three-argument
            // form is a separate instance under nextPageVoice.
            ScrollPageAction NEXT_PAHE = new ScrollPageAction(bookReader, true);
            bookReader.actions.put("nextPage", NEXT_PAHE);
            ScrollPageAction PRE_PAGE = new ScrollPageAction(bookReader, false);
            bookReader.actions.put("previousPage", PRE_PAGE);
            ScrollPageAction NEXT_VOICE_PAGE = new ScrollPageAction(bookReader, true, true);
            bookReader.actions.put("nextPageVoice", NEXT_VOICE_PAGE);
            RefreshPageAction REFRESH_PAGE = new RefreshPageAction(bookReader);
            bookReader.actions.put("refreshPage", REFRESH_PAGE);
            // The volume-key ids get their own PageTurnAction instances: true under the forward id
            // and false under the backward id.
            PageTurnAction volumeKeyScrollForward = new PageTurnAction(bookReader, true);
            bookReader.actions.put("volumeKeyScrollForward", volumeKeyScrollForward);
            PageTurnAction volumeKeyScrollBackward = new PageTurnAction(bookReader, false);
            bookReader.actions.put("volumeKeyScrollBackward", volumeKeyScrollBackward);
            // Each id here equals its SpeakerSwitchAction argument string except night, which maps
            // to defaultDark.
            SpeakerSwitchAction memoryAction = new SpeakerSwitchAction(bookReader, "memory");
            bookReader.actions.put("memory", memoryAction);
            SpeakerSwitchAction eyeFriendlyAction = new SpeakerSwitchAction(bookReader, "eye_friendly");
            bookReader.actions.put("eye_friendly", eyeFriendlyAction);
            SpeakerSwitchAction parchment2 = new SpeakerSwitchAction(bookReader, "parchment");
            bookReader.actions.put("parchment", parchment2);
            SpeakerSwitchAction simpleAction = new SpeakerSwitchAction(bookReader, "simple");
            bookReader.actions.put("simple", simpleAction);
            SpeakerSwitchAction nightAction = new SpeakerSwitchAction(bookReader, "defaultDark");
            bookReader.actions.put("night", nightAction);
            SpeakerSwitchAction darkYellowAction = new SpeakerSwitchAction(bookReader, "darkyellow");
            bookReader.actions.put("darkyellow", darkYellowAction);
            SpeakerSwitchAction grayAction = new SpeakerSwitchAction(bookReader, "gray");
            bookReader.actions.put("gray", grayAction);
            ExitAction exitAnimationAction = new ExitAction(bookReader);
            bookReader.actions.put("exit", exitAnimationAction);
            // The menu's previous and next chapter items move the chapter by -1 and +1.
            PageOffsetAction lastParagraph = new PageOffsetAction(this.reader, bookReader, -1);
            bookReader.actions.put("last_paragraph", lastParagraph);
            PageOffsetAction nextParagraph = new PageOffsetAction(this.reader, bookReader, 1);
            bookReader.actions.put("next_paragraph", nextParagraph);
            // These orientation actions receive this.reader so that perform can change the
            // activity's requested orientation.
            bookReader.actions.put("screenOrientationPortrait", new OrientationAction(this.reader, bookReader, "portrait"));
            bookReader.actions.put("screenOrientationLandscape", new OrientationAction(this.reader, bookReader, "landscape"));
            // Attach, open and show run in this order, after every action is registered. openBook
            // receives the activity's launching intent.
            FBReader.setController(this.reader, bookReader);
            FBReader.openBook(this.reader, this.reader.getIntent(), null, false);
            FBReader.showOpenedBook(this.reader);

        }
    }
}
