/*
 * Declares what a document backend offers its callers: creating, selecting, renaming and deleting
 * documents and pages, and adding text, points, stickers, shapes and annotation elements. It also
 * covers submitting transactions, querying undo, redo, element, selection and layer counts,
 * hit-testing by point or rectangle, scrolling, drawing to a canvas, thumbnails, events and sync
 * settings. The meaning of the int results is left to each implementation.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.Size;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.transaction.Transaction;

import java.util.List;
import java.util.Map;

public interface DocumentApi {
    int createDoc(String docId);

    int delDoc(String docId);

    String getCurrentDocId();

    String getCurrentPageId();

    int getCurrentPageNumber();

    String getDocumentName();

    int getTotalNumberOfPages();

    void renameItem(String id, String name);

    void selectDoc(String docId);

    int addPage(String docId);

    int copyPage(String docId, String pageId);

    int delPage(String docId, String pageId);

    int findPageIndex(String docId, String pageId);

    int indexOfDoc(String elementId);

    void selectPage(String pageId);

    int addText(PointF position, String text, String format);

    int addPoint(PointF point);

    int addSticker(String stickerId, String path, Size size);

    int insertShape(int shapeType, int color, PointF position, int width, int height);

    int submitTransaction(String docId, String pageId, long pageNumber, int type, Transaction transaction, MessageState messageState);

    int getRedoCount();

    int getUndoCount();

    void scrollBy(float dx, float dy);

    int addElements(AnnotationElement... elements);

    AnnotationElement getElementAt(PointF point, int tolerance);

    int getElementCount();

    int getSelectedCount();

    int getLayerCount();

    List<AnnotationElement> getElementsInRect(PointF start, PointF end, int mode);

    int setEditable(boolean editable);

    void setListener(DrawSyncCallback drawCallback);

    String getUserId();

    void drawTo(Canvas canvas);

    Bitmap getThumbnail(int index);

    int getSlideCount();

    void sendEvent(String event, int type, Map<String, String> paramsMap);

    void saveThumbnail(Bitmap bitmap, String docId, String pageId, long timestamp);

    int updateSync(boolean enabled, String docId, long version);
}
