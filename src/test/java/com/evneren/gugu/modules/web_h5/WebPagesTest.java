/*
 * Exercises the two web screens, GuguWebActivity and WebViewActivity, through Robolectric's shadow
 * WebView. Tests call the JavaScript bridge objects the screens register and then read the last
 * URL loaded into the web view, because each script the app sends to the page arrives as a
 * javascript: URL. Title bar tests lay out real views, measure them in window coordinates and tap
 * them at their middle through StandInUser.tap, so a control lying over another would take the
 * tap. Private helpers walk the view tree depth-first to find a view by type or by text. Other
 * tests cover file URL access, the shop password store, image saving and sharing, script delivery
 * and a mobile-data download prompt.
 */
package com.evneren.gugu.modules.web_h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evneren.gugu.app.init.ShareInit;
import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.model.config.Config;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.conference.upload.model.ExportedFiles;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.modules.web_h5.jsbridge.WebH5Bridge;
import com.evneren.gugu.modules.web_h5.widget.WebTitleBar;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.share.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;

/** The H5 container and the plain web view load their page; H5 calls reach the app and answer the page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Pre-order depth-first search. The root itself is returned if it has the type; otherwise each
     * child is searched in index order and the first match is returned; null comes back when
     * nothing in the tree matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device, for the bar's tabs
    public void h5PageLoadsAndItsBridgeSetsTitleAndAsksGuestsToLogIn() throws Exception {
        // GuguWebActivity.start only asks the host to start the screen. The host records that
        // request, so the intent is taken from the host's shadow and a real screen is built from
        // it.
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            GuguWebActivity.start(new ActivityStarter(host.get()), "http://127.0.0.1/h5/event.html");
            Intent intent = Shadows.shadowOf(host.get()).getNextStartedActivity();
            assertEquals(GuguWebActivity.class.getName(), intent.getComponent().getClassName());
            try (ActivityController<GuguWebActivity> web = Robolectric.buildActivity(GuguWebActivity.class, intent).setup()) {
                WebView webView = web.get().getWebView();
                assertEquals("http://127.0.0.1/h5/event.html", Shadows.shadowOf(webView).getLastLoadedUrl());
                // The bridge is fetched under the name Android, the same object a page script
                // would call.
                WebH5Bridge bridge = (WebH5Bridge) Shadows.shadowOf(webView).getJavascriptInterface("Android");

                bridge.setTitle("活动");
                // The bridge's title change is seen only after the main looper runs, so the test
                // idles before reading the bar.
                ShadowLooper.idleMainLooper();
                // The title bar is looked up by type anywhere under the decor view.
                WebTitleBar titleBar = find(web.get().getWindow().getDecorView(), WebTitleBar.class);
                assertEquals("活动", titleBar.titleText.getText().toString());
                assertEquals(View.VISIBLE, titleBar.titleText.getVisibility());

                // the title, then the tabs, sit on the icon row; with tabs, 规则 and both menus shown each tap reaches its own control
                Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/h5/event.html");
                // showTitleBar(1) comes after a finished page load, and the one-second idle lets
                // delayed layout work finish before positions are compared.
                bridge.showTitleBar(1);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                // middle returns vertical centres in window coordinates, so equal values mean the
                // title sits on the back button's row.
                assertEquals(middle(titleBar.backButton), middle(titleBar.titleText));
                // a short centred title has its middle at the bar's middle, with nothing on the right and with only 规则
                bridge.setTitle("漫影活动页");
                ShadowLooper.idleMainLooper();
                // textMiddle measures where the glyphs are drawn, not the view's bounds, and the
                // tolerance of 1 absorbs rounding: on a 1080-wide bar the text's middle must fall
                // between 539 and 541.
                assertEquals(titleBar.getWidth() / 2f, textMiddle(titleBar.titleText), 1);
                bridge.setRightTitle("规则", "");
                ShadowLooper.idleMainLooper();
                assertEquals(titleBar.getWidth() / 2f, textMiddle(titleBar.titleText), 1);
                // Tabs, 规则 and both menus are all set before one idle. With them in place the tab
                // layout must move to the back button's row and end before the container of the
                // right action begins.
                bridge.setListTitle("最新,最热");
                bridge.setRightTitle("规则", "");
                bridge.setPrimaryMenu("delete", "del()");
                bridge.setMinorMenu("share", "share()");
                ShadowLooper.idleMainLooper();
                assertEquals(middle(titleBar.backButton), middle(titleBar.tabLayout));
                assertTrue(titleBar.tabLayout.getRight() <= ((View) titleBar.actionText.getParent()).getLeft());
                View root = web.get().getWindow().getDecorView();
                // Each tap is sent to the root at the control's middle, so it reaches whichever
                // view is on top at that point; the expected script shows the intended control got
                // it.
                tapRuns(root, titleBar.tabLayout.getTabAt(1).view, webView, "goList('1')");
                tapRuns(root, titleBar.tabLayout.getTabAt(0).view, webView, "goList('0')");
                tapRuns(root, titleBar.actionText, webView, "goRouter()");
                tapRuns(root, titleBar.menuPrimaryWord, webView, "del()");
                tapRuns(root, titleBar.menuMinorWord, webView, "share()");
                // three tabs: each word whole on one line inside its own tab, each tap on a word reaching its own tab
                bridge.setListTitle("推荐,关注,最新");
                ShadowLooper.idleMainLooper();
                // Tabs are checked from last to first. Each word must fit on one line with no
                // ellipsis, with its measured line width inside the text area left after padding,
                // and its bounds must lie inside its own tab, so a tap on the word selects that
                // tab.
                for (int i = 2; i >= 0; i--) {
                    TextView word = titleBar.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
                    assertEquals(1, word.getLineCount());
                    assertEquals(0, word.getLayout().getEllipsisCount(0));
                    assertTrue(word.getLayout().getLineWidth(0) <= word.getWidth() - word.getTotalPaddingLeft() - word.getTotalPaddingRight());
                    assertTrue(inside(word, titleBar.tabLayout.getTabAt(i).view));
                    tapRuns(root, word, webView, "goList('" + i + "')");
                }
                // dots on 推荐 and 最新 while 关注 is selected: order, selection and underline stay, no list is sent, each tap opens its own list
                tapRuns(root, titleBar.tabLayout.getTabAt(1).view, webView, "goList('1')");
                // Dots go on tabs 0 and 2 while tab 1 stays selected. The last loaded URL still
                // being goList('1') after a one-second idle shows that setting dots sent the page
                // nothing.
                bridge.setTip(0);
                bridge.setTip(2);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                assertEquals("javascript:goList('1')", Shadows.shadowOf(webView).getLastLoadedUrl());
                // The tab layout is drawn into an ARGB bitmap so that the bottom pixel row can be
                // sampled under each tab's centre. Only the selected tab's underline may differ in
                // colour from the other two.
                Bitmap bar = Bitmap.createBitmap(titleBar.tabLayout.getWidth(), titleBar.tabLayout.getHeight(), Bitmap.Config.ARGB_8888);
                titleBar.tabLayout.draw(new Canvas(bar));
                int[] underline = new int[3];
                for (int i = 0; i < 3; i++) {
                    View tab = titleBar.tabLayout.getTabAt(i).getCustomView();
                    assertEquals("推荐,关注,最新".split(",")[i], ((TextView) tab.findViewById(R.id.tab_text)).getText().toString());
                    // Only the selected tab, position 1, has its dot gone; the other two show
                    // theirs.
                    assertEquals(i == 1 ? View.GONE : View.VISIBLE, tab.findViewById(R.id.imageViewDot).getVisibility());
                    underline[i] = bar.getPixel(titleBar.tabLayout.getTabAt(i).view.getLeft() + titleBar.tabLayout.getTabAt(i).view.getWidth() / 2, bar.getHeight() - 1);
                }
                assertEquals(1, titleBar.tabLayout.getSelectedTabPosition());
                assertTrue(underline[1] != underline[0] && underline[1] != underline[2]);
                // Taps go 0, 2, then 1, so each one expects a different script from the last one
                // loaded, and a wait cannot pass before its own tap has had any effect.
                for (int i : new int[] {0, 2, 1}) tapRuns(root, titleBar.tabLayout.getTabAt(i).view, webView, "goList('" + i + "')");

                // a long title ends in … between the navigation and menu parts; set to start, a short one starts where the navigation part ends
                bridge.setTitle("漫影春日活动之四月樱花季摄影大赛火热报名中");
                ShadowLooper.idleMainLooper();
                assertTrue(titleBar.titleText.getLayout().getEllipsisCount(0) > 0);
                assertTrue(((View) titleBar.backButton.getParent()).getRight() <= titleBar.titleText.getLeft());
                assertTrue(titleBar.titleText.getRight() <= ((View) titleBar.actionText.getParent()).getLeft());
                bridge.setTitle("漫影春日活动");
                // setTitleCenter(0) aligns the title to start, so the left edge of its first line
                // within the layout is 0.
                bridge.setTitleCenter(0);
                ShadowLooper.idleMainLooper();
                assertEquals(0, titleBar.titleText.getLayout().getLineLeft(0), 0);

                bridge.setTitleBarStyleColor("#FF5A5F", "#FFFFFF");
                titleBar.setMenuSpace(4);
                // The word's backing colour is read from a ColorDrawable when there is one, and is
                // otherwise taken as white; after the style call the text colour must differ from
                // it.
                Drawable wordBacking = titleBar.menuPrimaryWord.getBackground();
                int underWord = wordBacking instanceof ColorDrawable ? ((ColorDrawable) wordBacking).getColor() : Color.WHITE; // else the icon, tinted white
                assertNotEquals(underWord, titleBar.menuPrimaryWord.getCurrentTextColor());

                assertTrue(bridge.getVerson().startsWith("android_"));
                bridge.isLogin("http://127.0.0.1/h5/after_login.html");
                // isLogin stores the URL in user settings under key_h5_is_login_url, read back
                // here with null as the default.
                assertEquals("http://127.0.0.1/h5/after_login.html",
                        UserSettings.getSettings().getString("key_h5_is_login_url", null, "key_h5_is_login_url"));
            }
        }
    }

    @Test
    public void aLocalFilePageMayNotReadOtherOrigins() {
        // The screen is built straight from an intent with the key_url extra, without going
        // through start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuguWebActivity.class).putExtra("key_url", "http://127.0.0.1/h5/event.html");
        try (ActivityController<GuguWebActivity> web = Robolectric.buildActivity(GuguWebActivity.class, intent).setup()) {
            // Neither screen may allow file URLs universal access to other origins.
            assertFalse(web.get().getWebView().getSettings().getAllowUniversalAccessFromFileURLs());
        }
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("title", "用户协议").putExtra("url", "http://127.0.0.1/agreement.html");
        try (ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, plain).setup()) {
            assertFalse(find(web.get().getWindow().getDecorView(), WebView.class).getSettings().getAllowUniversalAccessFromFileURLs());
        }
    }

    @Test
    public void theShopAccountSavedByTheShopGoesBackOnlyToThePagesOfTheShopsHost() {
        String shop = Config.getShopUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuguWebActivity.class).putExtra("key_url", shop);
        try (ActivityController<GuguWebActivity> web = Robolectric.buildActivity(GuguWebActivity.class, intent).setup()) {
            WebView webView = web.get().getWebView();
            WebH5Bridge bridge = (WebH5Bridge) Shadows.shadowOf(webView).getJavascriptInterface("Android");
            // Starting the shop URL makes the shop's host the current page before savePass runs.
            Shadows.shadowOf(webView).getWebViewClient().onPageStarted(webView, shop, null);
            bridge.savePass("shopper", "pass123");
            // getPass returns the saved account and password joined by a comma.
            assertEquals("shopper,pass123", bridge.getPass());

            // Once a page from another host starts, getPass answers 0,0 instead of the saved pair.
            Shadows.shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://pages.other.example/news.html", null);
            assertEquals("0,0", bridge.getPass());
        }
    }

    @Test
    public void plainWebViewLoadsTheGivenUrlUnderItsTitle() {
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            WebViewActivity.start(host.get(), "用户协议", "http://127.0.0.1/agreement.html");
            Intent intent = Shadows.shadowOf(host.get()).getNextStartedActivity();
            try (ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, intent).setup()) {
                View root = web.get().getWindow().getDecorView();
                WebView webView = find(root, WebView.class);
                assertEquals("http://127.0.0.1/agreement.html", Shadows.shadowOf(webView).getLastLoadedUrl());
                // Loading the agreement must not start any further activity.
                assertTrue(Shadows.shadowOf(web.get()).getNextStartedActivity() == null);
                assertTrue(hasText(root, "用户协议"));
            }
        }
    }

    @Test
    public void h5SavesAPictureAndSharesToTheChosenPlatformTellingThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sharing is initialised, storage write permission is granted and a connected Wi-Fi
        // network is reported, all before the page is built.
        new ShareInit().initialize(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ApiServer server = ApiStandIn.start();
        byte[] picture = "PNG picture".getBytes(StandardCharsets.UTF_8);
        server.state.files.put("poster.png", picture);
        String pictureUrl = server.url() + "files/poster.png";
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            GuguWebActivity.start(new ActivityStarter(host.get()), "http://127.0.0.1/h5/poster.html");
            Intent intent = Shadows.shadowOf(host.get()).getNextStartedActivity();
            try (ActivityController<GuguWebActivity> web = Robolectric.buildActivity(GuguWebActivity.class, intent).setup()) {
                WebView webView = web.get().getWebView();
                Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/h5/poster.html");
                WebH5Bridge bridge = (WebH5Bridge) Shadows.shadowOf(webView).getJavascriptInterface("Android");

                bridge.saveImage(pictureUrl);
                // The save reports back by loading imgOnSave with ' 1 ' as its argument, matched
                // exactly here, spaces included.
                StandInUser.await(() -> "javascript:imgOnSave(' 1 ')".equals(Shadows.shadowOf(webView).getLastLoadedUrl()));
                // The saved copy lies at the export path derived from the picture's URL and must
                // hold the served bytes.
                assertArrayEquals(picture, Files.readAllBytes(new File(ExportedFiles.getExportPath(pictureUrl)).toPath()));

                bridge.share("1", "http://127.0.0.1/h5/poster.html", "海报", "来看看", "", "p1");
                // The share is relayed by an activity start on the application. peek waits without
                // taking it, so getNextStartedActivity still returns it next.
                StandInUser.await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
                Intent relay = Shadows.shadowOf(app).getNextStartedActivity();
                // For the share type "1" passed above, the relay must carry extra_type 0.
                assertEquals(0, relay.getIntExtra("extra_type", -1)); // QQ
                // The relay is only recorded, so ShareActivity is built from it to carry out the
                // share.
                Robolectric.buildActivity(ShareActivity.class, relay).setup();
                // the QQ stand-in refuses every share
                StandInUser.await(() -> "javascript:shareFailed()".equals(Shadows.shadowOf(webView).getLastLoadedUrl()));
            }
        }
    }

    @Test
    public void twoScriptsSentTogetherEachReachThePageOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuguWebActivity.class).putExtra("key_url", "http://127.0.0.1/h5/event.html");
        try (ActivityController<GuguWebActivity> web = Robolectric.buildActivity(GuguWebActivity.class, intent).setup()) {
            WebView page = web.get().webView;
            Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/h5/event.html");
            // Finishing the page makes the screen send startPlay(); waiting for it keeps that
            // script out of the list collected below.
            StandInUser.await(() -> "javascript:startPlay()".equals(Shadows.shadowOf(page).getLastLoadedUrl()));
            List<String> sent = new ArrayList<>();
            // The screen's webView field is replaced by a web view that only records loadUrl
            // calls, so every script sent is kept, not just the last one.
            web.get().webView = new WebView(web.get()) {
                @Override
                public void loadUrl(String url) {
                    sent.add(url);
                }
            };
            web.get().runScript("activeWebPage()");
            web.get().runScript("goList('1')");
            // The wait ends once both scripts have arrived; equality with the two-element list
            // afterwards shows neither was sent twice.
            StandInUser.await(() -> sent.size() >= 2);
            // Putting the original web view back keeps the recording one out of any later sends.
            web.get().webView = page;
            // Each call waits on its own timer, so the two may arrive in either order.
            Collections.sort(sent);
            assertEquals(Arrays.asList("javascript:activeWebPage()", "javascript:goList('1')"), sent);
        }
    }

    @Test
    public void gameDownloadOnMobileDataAsksFirstThenQueuesTheApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A connected mobile network, not Wi-Fi, is what makes the download ask first.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("title", "游戏").putExtra("url", "http://127.0.0.1/game.html");
        try (ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, intent).setup()) {
            WebView webView = find(web.get().getWindow().getDecorView(), WebView.class);
            // The download bridge is registered under the name Game, separate from the H5 screen's
            // Android bridge.
            WebViewActivity.DownloadBridge game = (WebViewActivity.DownloadBridge) Shadows.shadowOf(webView).getJavascriptInterface("Game");
            // the page calls the bridge on a thread of its own
            Thread bridge = new Thread(() -> game.download("漫影游戏", "http://127.0.0.1/game.apk"));
            bridge.start();
            // join waits until the call has returned on its own thread; idling then runs what it
            // posted to the main thread, such as the dialog.
            bridge.join();
            ShadowLooper.idleMainLooper();
            Dialog ask = ShadowDialog.getLatestDialog(); // else the page's loading dialog
            TextView question = ask.findViewById(R.id.tv_title);
            // A missing tv_title means the latest dialog is some other one, and this message says
            // so.
            assertNotNull("no download confirmation shown", question);
            assertEquals("当前为移动网络，确定要下载？", question.getText().toString());
            // Confirming queues exactly one request with the platform DownloadManager.
            ask.findViewById(R.id.tv_confirm).performClick();
            assertEquals(1, Shadows.shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        }
    }

    /**
     * Vertical centre in window coordinates: the top from getLocationInWindow plus half the
     * height, so a 48-pixel view at y 100 gives 124.
     */
    private static int middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight() / 2;
    }

    /** The drawn text's horizontal middle in its parent. */
    private static float textMiddle(TextView text) {
        return text.getLeft() + text.getTotalPaddingLeft() - text.getScrollX() + (text.getLayout().getLineLeft(0) + text.getLayout().getLineRight(0)) / 2;
    }

    /**
     * True when the view's rectangle in window coordinates lies wholly within outer's, with
     * touching edges allowed.
     */
    private static boolean inside(View view, View outer) {
        int[] at = new int[2];
        int[] outerAt = new int[2];
        view.getLocationInWindow(at);
        outer.getLocationInWindow(outerAt);
        return at[0] >= outerAt[0] && at[1] >= outerAt[1]
                && at[0] + view.getWidth() <= outerAt[0] + outer.getWidth() && at[1] + view.getHeight() <= outerAt[1] + outer.getHeight();
    }

    /** Taps the view's middle on screen and waits for the page to be sent the script. */
    private static void tapRuns(View root, View view, WebView webView, String script) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap goes through the root at the view's centre, so the view that actually lies on
        // top at that point receives it.
        StandInUser.tap(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        // The wait compares against the last URL loaded, so it proves a tap only when the expected
        // script differs from the one loaded before it.
        StandInUser.await(() -> ("javascript:" + script).equals(Shadows.shadowOf(webView).getLastLoadedUrl()));
    }

    /**
     * Depth-first search for any TextView whose characters equal the string exactly; contentEquals
     * compares against the CharSequence itself, so styled text counts as long as its characters
     * match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
