/*
 * Plain JUnit tests, with no Robolectric runner, for ChecksumHelper's lookups by file name.
 * getFileTypeInfo returns an OperationState whose offset holds the type code and whose label holds
 * the MIME type. ErrorClassifier.classify turns that code into the upload category checked in the
 * first test. The extension comes from the file's own name, so a dot in a folder name does not
 * count. Directories and names without an extension get code 0 and no MIME type.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.drive.docs.model.OperationState;

import org.junit.Test;

/**
 * File types of the drive: the type code, category, MIME type and icon told by a file name.
 */
public class ChecksumHelperTest {
    @Test
    public void uploadCategoryFollowsTheFileType() {
        // An upper-case extension still maps to image category 1.
        assertEquals(1, ErrorClassifier.classify(ChecksumHelper.getFileTypeInfo("IMG_1.JPG", false).getOffset()));
        // The dot in the folder a.b is ignored; only .mp4 counts, giving video category 4.
        assertEquals(4, ErrorClassifier.classify(ChecksumHelper.getFileTypeInfo("/sdcard/a.b/clip.mp4", false).getOffset()));
        assertEquals(2, ErrorClassifier.classify(ChecksumHelper.getFileTypeInfo("song.flac", false).getOffset()));
        assertEquals(0, ErrorClassifier.classify(ChecksumHelper.getFileTypeInfo("plan.docx", false).getOffset()));
        assertEquals(6, ErrorClassifier.classify(ChecksumHelper.getFileTypeInfo("notes.txt", false).getOffset()));
        assertEquals(3, ErrorClassifier.classify(ChecksumHelper.getFileTypeInfo("backup.7z", false).getOffset()));
        assertEquals(5, ErrorClassifier.classify(ChecksumHelper.getFileTypeInfo("app.apk", false).getOffset()));
        // An extension outside the other groups, .bin, lands in category 7.
        assertEquals(7, ErrorClassifier.classify(ChecksumHelper.getFileTypeInfo("data.bin", false).getOffset()));
    }

    @Test
    public void unknownNamesAndDirectoriesHaveNoTypeOrMimeType() {
        OperationState noExtension = ChecksumHelper.getFileTypeInfo("/storage/my.folder/README", false);
        // The last segment README has no dot, so "folder/README" is not taken as an extension.
        assertEquals(0, noExtension.getOffset());
        assertNull(noExtension.getLabel());
        // The directory flag wins over a known image extension.
        OperationState directory = ChecksumHelper.getFileTypeInfo("photos.jpg", true);
        assertEquals(0, directory.getOffset());
        assertNull(directory.getLabel());
        assertEquals("application/pdf", ChecksumHelper.getFileTypeInfo("a.PDF", false).getLabel());
        // getMimeType takes an extension without its dot and returns null for one it does not
        // know.
        assertNull(ChecksumHelper.getMimeType("unknownext"));
    }

    @Test
    public void iconsComeInListAndGridForms() {
        // The boolean picks the grid drawable over the list one, and csv shares the xls icons.
        assertEquals(R.drawable.docskit_hidisk_icon_xls, ChecksumHelper.getFileIconId("sheet.csv", false));
        assertEquals(R.drawable.docskit_hidisk_icon_xls_grid, ChecksumHelper.getFileIconId("sheet.csv", true));
        assertEquals(R.drawable.docskit_hidisk_icon_unknown, ChecksumHelper.getFileIconId("x.unknownext", false));
        // getIconResId maps a type code straight to an icon, 304 to the doc icon, and returns -1
        // for an unknown code such as 999.
        assertEquals(R.drawable.docskit_hidisk_icon_doc, ChecksumHelper.getIconResId(304));
        assertEquals(-1, ChecksumHelper.getIconResId(999));
        // The type code for heic counts as an image but not as a video.
        assertTrue(ChecksumHelper.isImageState(ChecksumHelper.getFileTypeInfo("a.heic", false).getOffset()));
        assertFalse(ChecksumHelper.isVideoState(ChecksumHelper.getFileTypeInfo("a.heic", false).getOffset()));
    }
}
