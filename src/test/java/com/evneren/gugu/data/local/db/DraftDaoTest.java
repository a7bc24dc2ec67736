/*
 * Exercises the draft DAO end to end. It saves drafts for two users, plus audio and sticker rows
 * for draft 1, then reads them back by user and by draft id, and finally deletes draft 1.
 * AppContext and the current user id u1 are set before the database is opened. Every DAO call goes
 * through onIo, which runs it on one background thread and blocks until it finishes.
 */
package com.evneren.gugu.data.local.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evneren.gugu.data.model.short_video.editor.AudioInfo;
import com.evneren.gugu.data.model.short_video.editor.DraftInfo;
import com.evneren.gugu.data.model.short_video.editor.StickerInfo;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.lib.device.AppContext;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DraftDaoTest {
    /**
     * A single thread, so submitted calls run one at a time in the order they were submitted.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    /** Room refuses queries on the main thread, as the app's callers do on io threads. */
    private <T> T onIo(Callable<T> call) throws Exception {
        // get() blocks until the call is done; a failure inside it is rethrown wrapped in an
        // ExecutionException.
        return io.submit(call).get();
    }

    @Test
    public void draftIsSavedListedRecoveredAndDeleted() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        UserSettings.hasUserId("u1");
        DraftDao dao = DraftDB.getDatabase(RuntimeEnvironment.getApplication()).getDraftDao();
        AudioInfo music = new AudioInfo();
        music.setName("bgm");
        // The audio and sticker rows point at draft 1 through _draftId, which is how getAudios(1)
        // and getStickers(1) find them.
        music.set_draftId(1);
        StickerInfo sticker = new StickerInfo();
        sticker.setResourceId("r1");
        sticker.set_draftId(1);

        onIo(() -> {
            dao.insertDraft(new DraftInfo(1, "u1", 0, 1000, "tpl-1"));
            // Draft 2 belongs to u2 and has an empty template id; it must survive the deletion of
            // draft 1.
            dao.insertDraft(new DraftInfo(2, "u2", 0, 2000, ""));
            dao.insertAudios(Collections.singletonList(music));
            dao.insertStickers(Collections.singletonList(sticker));
            return null;
        });

        // Two drafts are stored, but only u1's draft is returned for u1.
        List<DraftInfo> drafts = onIo(() -> dao.getDrafts("u1"));
        assertEquals(1, drafts.size());
        assertEquals(1, drafts.get(0).getId());
        // Draft 2 belongs to u2, so the latest draft is expected to be draft 1.
        assertEquals(1, onIo(dao::getLatestDraft).getId());

        assertEquals("tpl-1", onIo(() -> dao.getDraft(1)).getTemplateId());
        assertEquals("bgm", onIo(() -> dao.getAudios(1)).get(0).getName());
        // A sticker without key frames is read back, so a draft holding one can be recovered.
        assertEquals("r1", onIo(() -> dao.getStickers(1)).get(0).getResourceId());

        onIo(() -> {
            dao.deleteDraft(1);
            return null;
        });
        // After deleteDraft(1), both the draft and its audio rows are gone, while u2's draft is
        // still there.
        assertNull(onIo(() -> dao.getDraft(1)));
        assertTrue(onIo(() -> dao.getAudios(1)).isEmpty());
        assertEquals(1, onIo(() -> dao.getDrafts("u2")).size());
    }
}
