/*
 * Checks that AppInitializer keeps going when a task throws: the exception is reported as a BI
 * event and the next chained task still runs. The report is read by reflection from
 * BiManagerUtils' private static biCache.
 */
package com.evneren.gugu.app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evneren.gugu.data.component.bi.BiManagerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.util.Pair;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    static class BrokenInit implements InitTask {
        @Override
        public void initialize(android.app.Application application) {
            throw new IllegalStateException("no service");
        }
    }

    @Test
    public void aTaskThatThrowsIsReportedAndTheNextStillRuns() throws Exception {
        // Set before execute so that failure reporting has an Application to work with.
        AppInitializer.setApplication(RuntimeEnvironment.getApplication());
        List<String> ran = new ArrayList<>();

        // execute returns the initializer, so tasks chain and run in call order.
        new AppInitializer()
                .execute(new BrokenInit())
                .execute(app -> ran.add("next"));

        assertEquals(1, ran.size());
        Field field = BiManagerUtils.class.getDeclaredField("biCache");
        field.setAccessible(true);
        List<Pair<String, String>> cached = (List<Pair<String, String>>) field.get(null);
        // The second element of the pair is the task's simple class name, an underscore and the
        // exception message.
        assertTrue(cached.contains(new Pair<>("1,show,application,error,1", "BrokenInit_no service")));
    }
}
