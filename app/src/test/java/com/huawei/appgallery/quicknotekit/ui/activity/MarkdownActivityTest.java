package com.huawei.appgallery.quicknotekit.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.api.IMarkdownActivityProtocol;
import com.huawei.hmf.services.ui.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 46: a new markdown note, opened through the QuickNoteKit module's "MarkdownActivity" screen as the drive does.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkdownActivityTest {
    @Test
    public void aNewNoteOpensTheEditor() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        j request = ServiceManager.getManager().lookup("QuickNoteKit").createUIModule("MarkdownActivity");
        IMarkdownActivityProtocol protocol = (IMarkdownActivityProtocol) request.a();
        protocol.setLoadType("New");
        protocol.setFileName("Notes.md");
        protocol.setParentId("root");
        protocol.setSourcePage("CloudDrive");
        com.huawei.hmf.services.ui.d.a().b(host, request);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MarkdownActivity.class.getName(), intent.getComponent().getClassName());

        MarkdownActivity activity = Robolectric.buildActivity(MarkdownActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
    }
}
