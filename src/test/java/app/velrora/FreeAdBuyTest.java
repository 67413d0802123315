/*
 * Covers buying ad-free. Two auth dialogs must keep their texts after the activity hosting them is
 * recreated, and the guide's buy path must end with no payment. Each dialog is built from a JSON
 * string and shown as a fragment under the tag "auth". After recreate(), the restored fragment is
 * found by that tag and its views are read. The last test opens NovelFloatGuideActivity as the
 * buy-free-ad dialog guide, clicks buy, and then asks VelroRaManager for the free-ad reward, which
 * the server, started unpaid, answers with an error.
 */
package app.velrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.startServer;
import static start.Start.await;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.BuyFreeAdAuthDialog2;
import app.dialog.RemainTimeAuthDialog;
import server.ContentServer;

/** Buying ad-free from its guide dialog: the content server answers unpaid, so the ads stay on. */
@RunWith(RobolectricTestRunner.class)
public class FreeAdBuyTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRemainingTimeDialogKeepsItsTextsWhenTheScreenIsRecreated() {
        // setup() takes the activity to resumed, so fragment transactions can commit.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new RemainTimeAuthDialog("{\"AUTH_JSON_REMAIN_TIME\":7200,\"AUTH_JSON_RULE_DESC\":\"One month without ads\"}")
                .show(screen.get().getSupportFragmentManager(), "auth");
        // Idling the main looper runs the pending show transaction, so the dialog is added before
        // the recreate.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog found after recreate is a new instance that the fragment manager rebuilds
        // from saved state, so texts that only the constructor received would be lost.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // screen.get() now returns the new activity, and the lookup uses its fragment manager.
        RemainTimeAuthDialog dialog =
                (RemainTimeAuthDialog) screen.get().getSupportFragmentManager().findFragmentByTag("auth");
        // With a remaining time in its JSON, the dialog's button shows the rebuy label.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.novel_buy_free_ad_auth_dialog_btn_rebuy),
                dialog.buyButton.getText().toString());
        assertEquals("One month without ads", dialog.ruleDescText.getText().toString());
    }

    @Test
    public void theAdFreeBuyDialogKeepsTheCallersRuleTextWhenTheScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // AUTH_JSON_USE_OUT_DATA set to true makes the dialog show the caller's
        // AUTH_JSON_RULE_DESC, which must also survive the recreate.
        new BuyFreeAdAuthDialog2("{\"AUTH_JSON_USE_OUT_DATA\":true,\"AUTH_JSON_RULE_DESC\":\"One month without ads\"}")
                .show(screen.get().getSupportFragmentManager(), "auth");
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        BuyFreeAdAuthDialog2 dialog =
                (BuyFreeAdAuthDialog2) screen.get().getSupportFragmentManager().findFragmentByTag("auth");
        assertEquals("One month without ads", dialog.ruleDescText.getText().toString());
    }

    @Test
    public void buyingAdFreeStaysUnpaid() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelFloatGuideActivity.class)
                .putExtra("guide_type", "buy_free_ad_auth_dlg");
        // The guide shows its dialog while setting up, so the latest dialog is the one holding the
        // buy button.
        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking buy finishes the guide activity once the looper has run.
        assertTrue(guide.isFinishing());

        // 1 is the "no answer yet" value: success writes 0, an error writes its code, and the
        // await waits for either.
        int[] answer = {1};
        VelroRaManager.instance.loadFreeAdReward(new PayCallback() {
            @Override
            public void onSuccess() {
                answer[0] = 0;
            }

            @Override
            public void onError(int code) {
                answer[0] = code;
            }
        });
        await(() -> answer[0] != 1);

        // The unpaid answer comes back as error -1, and the ad-free success toast must not have
        // appeared.
        assertEquals(-1, answer[0]);
        assertNotEquals(RuntimeEnvironment.getApplication().getString(R.string.novel_buy_success_msg_for_free_ad),
                ShadowToast.getTextOfLatestToast());
    }
}
