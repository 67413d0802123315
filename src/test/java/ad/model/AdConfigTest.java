/*
 * Checks that AdConfig.fromJson reads the keys that are present, converts a string number and
 * fills defaults for missing keys.
 */
package ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void readsPresentFieldsAndDefaultsMissingOnes() throws Exception {
        // show_freq arrives as the string "3" yet is read as the int 3, and absent fields,
        // including nightPic inside the banner, come back as 0 or "" rather than null.
        AdConfig config = AdConfig.fromJson(new JSONObject(
                "{\"show_entry\":1,\"rule_doc\":\"rules\",\"show_freq\":\"3\","
                        + "\"cms_banner\":{\"title\":\"VIP\",\"day_pic\":\"d.png\"}}"));
        assertEquals(1, config.showEntry);
        assertEquals("rules", config.ruleDoc);
        assertEquals(3, config.showFreq);
        assertEquals(0, config.showTimes);
        assertEquals("", config.noAdauthPic);
        assertEquals("VIP", config.cmsBanner.title);
        assertEquals("d.png", config.cmsBanner.dayPic);
        assertEquals("", config.cmsBanner.nightPic);

        // A cms_banner that is a string rather than a JSON object leaves cmsBanner null.
        assertNull(AdConfig.fromJson(new JSONObject("{\"cms_banner\":\"none\"}")).cmsBanner);
    }
}
