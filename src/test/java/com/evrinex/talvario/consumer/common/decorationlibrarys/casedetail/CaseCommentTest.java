/*
 * Drives CaseLibraryDetailPresenter with no activity, through an anonymous view that records
 * callback results in three fields. The test sends a comment for case 3d-2001, polls until the
 * send callback or any error callback fires, then loads page 1 of that case's comments and expects
 * the sent text as the single entry.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The case detail's comment box: what CaseLibraryDetailActivity sends through its presenter is
 * then in the case's comment list it loads (page 1), answered by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaseCommentTest.App.class)
public class CaseCommentTest extends StubServerTestBase {
    public static class App extends BaseApplication {
    }

    /**
     * Set by the view callbacks on the main looper and read by the polling loops; failed covers
     * both stages, so any error callback ends either wait early.
     */
    private CommentBean.DataBean sent;
    private CommentBean loaded;
    private boolean failed;

    @Test
    public void sentCommentIsListed() throws Exception {
        CaseLibraryDetailPresenter presenter = new CaseLibraryDetailPresenter(new CaseLibraryDetailView() {
            @Override public void loadDataSuccess(CaseLibraryDetailBean bean) { }
            @Override public void loadCommentSuccess(CommentBean commentBean) { loaded = commentBean; }
            @Override public void loadCommentFailed() { failed = true; }
            @Override public void sendThumbUpSuccess(String goodNumber) { }
            @Override public void sendCommentSuccess(CommentBean.DataBean dataBean) { sent = dataBean; }
            @Override public void followSuccess() { }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void showError(String errorMessage) { failed = true; }
            @Override public void showNewWorkError() { failed = true; }
        });

        presenter.sendComment("客厅的配色很舒服", "3d-2001", "北欧小屋", "3d");
        // Each pass sleeps 50 ms of real time for the network thread, then advances the main
        // looper 100 ms to run posted callbacks; at most 100 passes.
        for (int i = 0; i < 100 && sent == null && !failed; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("comment not sent", sent);
        assertEquals("客厅的配色很舒服", sent.getComment());

        presenter.loadCommentData("3d-2001", 1);
        for (int i = 0; i < 100 && loaded == null && !failed; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(failed);
        assertNotNull("comments not loaded", loaded);
        // A count of 1 requires the comment just sent to be the case's only comment on the server.
        assertEquals(1, loaded.getCount());
        assertEquals("客厅的配色很舒服", loaded.getData().get(0).getComment());
    }
}
