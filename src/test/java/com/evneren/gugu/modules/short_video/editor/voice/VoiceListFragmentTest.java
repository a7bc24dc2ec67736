/*
 * Tests VoiceListFragment for one category page: it lists only that category's voices and reports
 * the first one through its selection callback. The ApiServer gets three tones, two of them in
 * category c1. The fragment is added to an AppCompatActivity with category_id "c1" and page
 * position 0. The test then pumps the main looper until a pick arrives and lays out the
 * RecyclerView to read its rows.
 */
package com.evneren.gugu.modules.short_video.editor.voice;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.resources.R;
import com.evneren.gugu.rts.RtsManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceListFragmentTest {

    @Test
    public void theCategoryPageListsItsVoicesAndPicksTheFirst() throws Exception {
        // Started by the app's log init task; the item images read its memory strategy.
        com.evneren.gugu.rts.RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        ApiServer server = ApiStandIn.start();
        // the image loader's memory strategy, set up at app start
        RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        // Each entry is tone_id, name, voice and category_id. Two tones are in c1 and one is in
        // c2, so the c1 page should list two.
        for (String[] t : new String[][]{{"t1", "Xiaoyun", "xiaoyun", "c1"}, {"t2", "Xiaogang", "xiaogang", "c1"}, {"t3", "Other", "other", "c2"}}) {
            JsonObject tone = new JsonObject();
            tone.addProperty("tone_id", t[0]);
            tone.addProperty("name", t[1]);
            tone.addProperty("voice", t[2]);
            tone.addProperty("category_id", t[3]);
            server.state.table("voice_tones").add(tone);
        }
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        VoiceListFragment fragment = new VoiceListFragment();
        Bundle args = new Bundle();
        args.putString("category_id", "c1");
        args.putInt("cru_fragment_position", 0);
        fragment.setArguments(args);
        List<String> picked = new ArrayList<>();
        // The callback is a Kotlin function, so the lambda returns Unit. Each pick is recorded as
        // "voice/id/category", for example "xiaoyun/t1/c1".
        fragment.setOnVoiceSelected((voice, position, id, category) -> {
            picked.add(voice + "/" + id + "/" + category);
            return kotlin.Unit.INSTANCE;
        });
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = fragment.requireView().findViewById(R.id.rv_content);
        // Waits at most 100 rounds of 50 ms, about 5 s. Each round runs the main looper, so
        // results posted from background work are delivered.
        for (int i = 0; i < 100 && picked.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measure and layout at 320 by 800 create the child views that getChildAt reads below.
        list.measure(0, 0);
        list.layout(0, 0, 320, 800);
        assertEquals("xiaoyun/t1/c1", picked.get(0));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Xiaogang", ((TextView) list.getChildAt(1).findViewById(R.id.tv_voice)).getText().toString());
    }
}
