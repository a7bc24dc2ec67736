/*
 * Checks that the music category observable emits again after each replace through the DAO. It
 * first emits an empty list, then the two saved categories, then the single category that replaced
 * them. Each write runs on a new background thread and blocks on get(), while the observer waits
 * for the next emission.
 */
package com.evneren.gugu.data.local.db;

import static org.junit.Assert.assertEquals;

import com.evneren.gugu.data.model.short_video.MusicCategory;
import com.evneren.gugu.data.model.short_video.MusicCategoryDao;
import io.reactivex.observers.TestObserver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicCategoryDaoTest {
    @Test
    public void categoriesReplacedThroughTheDaoReachTheObservable() throws Exception {
        MusicCategoryDao dao = DB.getDatabase(RuntimeEnvironment.getApplication()).getMusicCategoryDao();
        TestObserver<List<MusicCategory>> observer = dao.getAllMusicCategory().test();
        // The first emission is the table's current content, which is expected to be empty in a
        // fresh database.
        observer.awaitCount(1);
        assertEquals(0, observer.values().get(0).size());

        List<MusicCategory> categories = new ArrayList<>(Arrays.asList(
                new MusicCategory(1, "Pop", "pop.png"), new MusicCategory(2, "Rock", "rock.png")));
        // updateAllMusicCategory returns a count, which is 2 here for the two rows.
        int saved = Executors.newSingleThreadExecutor().submit(() -> dao.updateAllMusicCategory(categories)).get();
        assertEquals(2, saved);

        observer.awaitCount(2);
        List<MusicCategory> latest = observer.values().get(observer.valueCount() - 1);
        // The comparison relies on MusicCategory's equals for each element and on the list order.
        assertEquals(categories, latest);

        Executors.newSingleThreadExecutor().submit(() -> dao.updateAllMusicCategory(
                new ArrayList<>(Arrays.asList(new MusicCategory(3, "Jazz", ""))))).get();
        // Waits for one more value than has already arrived, checking every 10 ms for up to 5 s.
        observer.awaitCount(observer.valueCount() + 1, TestObserver.TestWaitStrategy.SLEEP_10MS, TimeUnit.SECONDS.toMillis(5));
        latest = observer.values().get(observer.valueCount() - 1);
        // A list of one shows that the earlier two rows were replaced, not appended to.
        assertEquals(1, latest.size());
        assertEquals("Jazz", latest.get(0).getName());
        // Disposing ends the subscription to the table's updates.
        observer.dispose();
    }
}
