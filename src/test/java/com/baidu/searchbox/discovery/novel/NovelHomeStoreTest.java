/*
 * Checks the home's store side: a tab click that loads served books, a launch that selects the
 * female top tab, and the new-user bonus pages started through the JavaScript bridge. A
 * ContentServer runs around each test. Three recursive finders search the decor view depth first
 * for the TabHost, for a TextView by exact text, and for the WebView whose shadow holds the
 * "Bdbox_android_novel" bridge. The bonus test calls showNewUserBonus twice with different JSON
 * and builds a NovelFloatGuideActivity from each newly recorded intent.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.startServer;
import static start.Start.await;
import static start.Start.shownTexts;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import novel.jsbridge.NovelCoreJsInterface;
import novel.ui.bonus.NewUserBonusView;
import server.ContentServer;

/** The home's store tab: its top tabs and the store page that the content server answers. */
@RunWith(RobolectricTestRunner.class)
public class NovelHomeStoreTest {
    /**
     * Assigned in setUp and stopped in tearDown, one server per test.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storeTabShowsTheServersBooks() throws Exception {
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        TabHost tabs = tabHost(home.getWindow().getDecorView());
        // Index 1 of the tab widget is the second bottom tab, Store, in the Shelf, Store, Free, Me
        // order.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        View window = home.getWindow().getDecorView();
        // The wait ends on "R. Ashdown", and both titles are then checked in one snapshot.
        await(() -> shownTexts(window).contains("R. Ashdown"));
        String shown = shownTexts(window);
        assertTrue(shown, shown.contains("The Lighthouse Keeper"));
        assertTrue(shown, shown.contains("A Garden in Winter"));
    }

    @Test
    public void homeOpenedOnTheFemaleStoreSelectsItsTopTab() throws Exception {
        // launch records an intent with the FEMALE tab, and that intent builds the home as the app
        // would.
        NovelHomeActivity.launch(RuntimeEnvironment.getApplication(), "reader", NovelHomeActivity.Tab.FEMALE);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, intent).setup().get();
        // Idling runs posted tasks, so the top-tab selection is applied before isSelected is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Female must be selected and Recommended must not be.
        assertTrue(textView(home.getWindow().getDecorView(), "Female").isSelected());
        assertFalse(textView(home.getWindow().getDecorView(), "Recommended").isSelected());
    }

    @Test
    public void storePageShowsTheNewUserBonus() throws Exception {
        // The home_tab extra "RECOMMEND" opens the home on the page whose WebView carries the
        // bridge.
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class,
                new Intent().putExtra("home_tab", "RECOMMEND")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // webView returns the first WebView found depth first.
        NovelCoreJsInterface bridge = (NovelCoreJsInterface) shadowOf(webView(home.getWindow().getDecorView()))
                .getJavascriptInterface("Bdbox_android_novel");

        // A new user: the bonus with its sign-in buttons; one opens the sign-in page.
        bridge.showNewUserBonus("{\"imageUrl\":\"\",\"isHit\":false,\"isAdopt\":false}");
        // The bonus call starts the guide activity, whose content root is the bonus view.
        Intent bonus = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NovelFloatGuideActivity page = Robolectric.buildActivity(NovelFloatGuideActivity.class, bonus).setup().get();
        NewUserBonusView view = (NewUserBonusView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The newline endings require the two button labels in this order, back to back.
        assertTrue(shownTexts(view).contains("Sign in for one free day\nSign in to read free\n"));
        // The one-day button starts the sign-in page, matched by its class-name suffix.
        view.guest1DayButton.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent()
                .getClassName().endsWith("ReaderLoginActivity"));

        // An adopted user: the rewards taken.
        bridge.showNewUserBonus("{\"isAdopt\":true,\"title\":\"Welcome back\",\"totalRewardsText\":\"2 rewards\","
                + "\"rightBtnText\":\"OK\",\"rewards\":[{\"text\":\"7 free days\"},{\"text\":\"100 beans\"}]}");
        // The second call, with isAdopt true, starts a new guide page that shows the JSON's title,
        // total and rewards.
        Intent rewards = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NovelFloatGuideActivity rewardPage = Robolectric.buildActivity(NovelFloatGuideActivity.class, rewards).setup().get();
        // Idling lets the reward rows be added before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = shownTexts(rewardPage.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Welcome back\n2 rewards\n"));
        assertTrue(shown, shown.contains("7 free days"));
    }

    private static android.webkit.WebView webView(View view) {
        // Returns the view itself when it is a WebView; otherwise it searches children in order
        // and gives the first match, or null.
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView textView(View view, String text) {
        // contentEquals compares the String with whatever CharSequence getText gives, including a
        // Spanned, where equals would fail.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TabHost tabHost(View view) {
        // The loop does not descend into a TabHost, so the first TabHost on the path is returned
        // and any TabHost nested inside it is never reached.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof TabHost) && i < ((ViewGroup) view).getChildCount(); i++) {
            TabHost found = tabHost(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Gives null when neither this view nor any descendant is a TabHost.
        return view instanceof TabHost ? (TabHost) view : null;
    }
}
