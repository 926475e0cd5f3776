/*
 * Checks PageJumpStep's page choices: which introduce page pickActivityClass picks for an ad,
 * which reading or interaction page startPage opens, and which landing a picture page at page
 * count 2 moves on to. Ads come from one JSON template with test fields appended, and the tests
 * rely on an appended key such as packetImgList:null or advertVideoIntroduce taking the template's
 * place. Each chosen intent is then opened with Robolectric to show that the page accepts the
 * extras it was given.
 */
package com.meltara.speech.animation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meltara.speech.support.JsonUtils;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoicePictureFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceQuestionFullIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoHalfActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceQuestionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageJumpStepTest {
    /**
     * Added to every ad built by ad(). Like the rest of these strings it uses unquoted keys and
     * single quotes, which Gson's lenient fromJson accepts.
     */
    public static final String LANDING_DATA = ",landingBackShow:{downloadText:'下载',isShow:true}";
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SpeechVoiceSdk.init(app, "app");
    }

    public static SingleAdDetailResult ad(String json) {
        // An empty json adds nothing. Otherwise a comma and the fields go after the template's, so
        // "mode:1" ends the text with ",mode:1}".
        return JsonUtils.gson.fromJson("{adId:'a1',logId:'l1',packageName:'com.example.game',advertAppInfo:{},packetImgList:[],"
                + "advertVideoIntroduce:{showType:1}" + LANDING_DATA + (json.isEmpty() ? "" : "," + json) + "}", SingleAdDetailResult.class);
    }

    /** Opens the page the intent asks for, as the system would, and returns its class. */
    @SuppressWarnings("unchecked")
    public static Class<?> open(Intent intent) throws Exception {
        // The started component's class name is resolved by reflection, so whatever page is
        // started can be opened without a class table.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs the page through create and resume, so a page that cannot handle its extras
        // fails here.
        assertNotNull(Robolectric.buildActivity(type, intent).setup().get());
        return type;
    }

    /** A picture page without pictures at page count 2 jumps at once: to the landing its ad leads to. */
    public String landing(String json, int useWebLanding) throws Exception {
        // Page count 2 and the over-page result set up the jump; the only config field the cases
        // change is useWebLanding, either 1 or 0.
        Intent intent = new Intent(app, SpeechVoicePictureFullActivity.class).putExtra("data", ad(json)).putExtra("EXTRA_PAGE_COUNT", 2)
                .putExtra("EXTRA_OVER_PAGE", JsonUtils.gson.fromJson("{rawData:'r'}", OverPageResult.class))
                .putExtra("EXTRA_PAGE_CONFIG", JsonUtils.gson.fromJson("{useWebLanding:" + useWebLanding + "}", PageConfig.class));
        Activity page = Robolectric.buildActivity(SpeechVoicePictureFullActivity.class, intent).setup().get();
        // Idling lets any jump posted to the main looper run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return open(shadowOf(page).getNextStartedActivity()).getSimpleName();
    }

    @Test
    public void thePageAfterTheReadingOpensTheLandingTheAdLeadsTo() throws Exception {
        // useWebLanding 1 sends a mode 1 ad to the web page, while with 0 mode 1 goes to the clock
        // landing. With 0, the app info, advertType 3 with or without readingNoReward, and modes
        // 6, 7 and 0 each map to the landing named.
        assertEquals("SpeechWebLocationActivity", landing("mode:1", 1));
        assertEquals("SpeechVoiceAppInfoActivity", landing("advertAppInfo:{hasAdvertAppInfo:true,adAppInfoShowType:'sdk'}", 0));
        assertEquals("SpeechVoiceMultipleRewardSingleActivity", landing("advertType:'3',readingNoReward:1", 0));
        assertEquals("SpeechVoiceMultipleRewardLandingActivity", landing("advertType:'3'", 0));
        assertEquals("SpeechVoiceClockLandingActivity", landing("mode:1", 0));
        assertEquals("SpeechVoiceFuzzyLandingActivity", landing("mode:6", 0));
        assertEquals("SpeechVoicePopupWindowLandingActivity", landing("mode:7", 0));
        assertEquals("SpeechWebLocationActivity", landing("mode:0", 0));
        // a failure on the way (here no poster list) ends on the clock landing
        assertEquals("SpeechVoiceClockLandingActivity", landing("mode:7,packetImgList:null", 0));
    }

    @Test
    public void pickActivityClassPutsShowTypeBeforeSloganTypeAndFullScreen() throws Exception {
        // The rows show that showType 2 or 3 wins over sloganType and introduceFullScreen. Video
        // goes half-screen when advertVideoIntroduce.showType is 2 instead of the template's 1.
        // Without showType, sloganType 2, 3 and 4 pick the question, slogan and sound pages, and
        // an ad with none of these fields gets the slogan introduce page.
        Object[][] table = {
                {"showType:2,sloganType:2,introduceFullScreen:true", SpeechVoiceVideoFullActivity.class},
                {"showType:2,advertVideoIntroduce:{showType:2}", SpeechVoiceVideoHalfActivity.class},
                {"showType:3,sloganType:3,introduceFullScreen:true", SpeechVoicePictureFullActivity.class},
                {"sloganType:2,introduceFullScreen:true", SpeechVoiceQuestionFullIntroduceActivity.class},
                {"sloganType:3", SpeechVoiceSloganIntroduceActivity.class},
                {"sloganType:4,introduceFullScreen:true", SpeechVoiceSoundFullActivity.class},
                {"", SpeechVoiceSloganIntroduceActivity.class},
        };
        for (Object[] row : table) {
            Class<?> page = PageJumpStep.pickActivityClass(ad((String) row[0]));
            assertEquals(row[0].toString(), row[1], page);
            // Each picked class is also opened from an intent with page count 1 to check that it
            // starts.
            assertEquals(page, open(new Intent(app, page).putExtra("data", ad((String) row[0])).putExtra("EXTRA_PAGE_COUNT", 1)));
        }
    }

    public Class<?> startPage(String json, int pageCount) throws Exception {
        OverPageResult overPage = JsonUtils.gson.fromJson("{buttonMsg:'打开'}", OverPageResult.class);
        // The host is built but not set up, which is enough for startPage to start an intent from
        // it.
        Activity host = Robolectric.buildActivity(Activity.class).get();
        PageJumpStep.startPage(host, ad(json), null, null, overPage, pageCount);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The next page gets a count one higher than the one given, so 0 becomes 1.
        assertEquals(pageCount + 1, intent.getIntExtra("EXTRA_PAGE_COUNT", 0));
        assertEquals("打开", intent.<OverPageResult>getParcelableExtra("EXTRA_OVER_PAGE").getButtonMsg());
        return open(intent);
    }

    @Test
    public void startPageReadsFirstOnlyWhenTheAdSaysSo() throws Exception {
        // With readFirst 1 at count 0, sloganType decides the reading page: the slogan read page
        // by default, the question page for 3 and the open page for 4. At count 1, or with
        // readFirst 0, the slogan introduce page opens, while sloganType 2 at count 1 opens the
        // question page.
        assertEquals(SpeechVoiceSloganReadActivity.class, startPage("readFirst:1", 0));
        assertEquals(SpeechVoiceQuestionActivity.class, startPage("readFirst:1,sloganType:3,advertQa:{answerList:[]}", 0));
        assertEquals(SpeechVoiceOpenActivity.class, startPage("readFirst:1,sloganType:4", 0));
        assertEquals(SpeechVoiceSloganIntroduceActivity.class, startPage("readFirst:1", 1));
        assertEquals(SpeechVoiceSloganIntroduceActivity.class, startPage("readFirst:0", 0));
        assertEquals(SpeechVoiceQuestionActivity.class, startPage("sloganType:2,advertQa:{answerList:[]}", 1));
    }
}
