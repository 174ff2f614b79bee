/*
 * Keeps annotation documents in a map keyed by doc id, plus a current doc and page that only
 * findPageIndex sets; most page calls look up documents.get(currentDocId).getCurrentPage() and
 * return 1, null or nothing when either is missing. A local stroke goes from insertShape, which
 * sets localAnnotation and notifies the listener, through addPoint, to setEditable, which moves it
 * into pendingAnnotations; updateSync then copies it into the page cache. Remote transactions go
 * straight into the cache through submitTransaction. remoteLock guards pendingAnnotations and
 * ownerLock guards ownerAnnotations, while the other fields are read and written outside any
 * synchronized block.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.ArrayMap;
import android.util.Size;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.transaction.Transaction;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class DocCoreImpl implements DocumentApi {
    /**
     * Every access to pendingAnnotations after construction happens inside synchronized
     * (remoteLock).
     */
    private final Object remoteLock = new Object();
    /**
     * Every access to ownerAnnotations after construction happens inside synchronized (ownerLock).
     */
    private final Object ownerLock = new Object();
    /**
     * Set only by findPageIndex and null until then, so page calls made earlier find no document.
     */
    private String currentDocId;
    private String currentPageId;
    private Map<String, AnnotationDocument> documents;
    private String creatorId;
    private DrawSyncCallback listener;
    /**
     * Filled by addElements, moved by scrollBy and emptied by getRedoCount; it is not
     * deduplicated.
     */
    private List<AnnotationElement> selectedAnnotations;
    /**
     * The one shape being drawn locally; null between strokes, and replaced without being finished
     * if insertShape is called again.
     */
    private AnnotationElement localAnnotation;
    /**
     * Finished local shapes waiting for updateSync, keyed by element id; the LinkedHashMap draws
     * them in the order they were finished.
     */
    private Map<String, AnnotationElement> pendingAnnotations;
    /**
     * Text labels keyed by owner id, at most one per key; addText replaces a label only after it
     * has expired.
     */
    private Map<String, TextLabelDrawable> ownerAnnotations;

    public DocCoreImpl(String creatorId) {
        documents = new ArrayMap<>();
        this.creatorId = creatorId;
        localAnnotation = null;
        pendingAnnotations = new LinkedHashMap<>();
        ownerAnnotations = new LinkedHashMap<>();
        selectedAnnotations = new LinkedList<>();
        listener = null;
    }

    /**
     * Picks the class from the type codes. mainType 1 uses subType, so (1, 15) gives a RectShape.
     * Types 2 and 4 ignore color, size, owner and id. Any other combination returns null.
     */
    private AnnotationElement createAnnotation(int mainType, int subType, int color, int size, String canvasOwner, String elementId) {
        switch (mainType) {
            case 1:
                switch (subType) {
                    case 0:
                        return new FreehandStroke(color, size, canvasOwner, elementId);
                    case 14:
                        return new ArrowAnnotation(color, size, canvasOwner, elementId);
                    case 19:
                        return new OvalElement(color, size, canvasOwner, elementId);
                    case 10:
                        return new LinePathShape(color, size, canvasOwner, elementId);
                    case 15:
                        return new RectShape(color, size, canvasOwner, elementId);
                    case 20:
                        return new TriangleShape(color, size, canvasOwner, elementId);
                    default:
                        return null;
                }
            case 2:
                return new BitmapAnnotation();
            case 4:
                return new TextAnnotation();
            default:
                return null;
        }
    }

    private void addDoc(AnnotationDocument doc) {
        if (doc == null) {
            Logger.e("DocCore", "addDoc: add failed, doc is null");
            return;
        }
        if (documents == null) {
            Logger.e("DocCore", "addDoc: add failed, docMap is null");
            return;
        }
        Logger.d("DocCore", "addDoc: docId = " + doc.getDocId());
        // A doc whose id is already present replaces the stored one.
        documents.put(doc.getDocId(), doc);
    }

    private boolean hasDoc(String docId) {
        return documents.get(docId) != null;
    }

    @Override
    public int insertShape(int mainType, int subType, PointF firstPoint, int style, int size) {
        Logger.i("DocCore", "Local Annotation Start");
        // Each local shape gets a fresh random id, which is also sent to the listener so remote
        // copies share it.
        String elementId = UUID.randomUUID().toString();
        AnnotationElement annotation = createAnnotation(mainType, subType, style, size, this.creatorId, elementId);

        // Assigned before the null check, so an unknown type clears any shape in progress and
        // later addPoint and setEditable calls do nothing.
        this.localAnnotation = annotation;

        if (annotation != null)
            annotation.setStartPoint(firstPoint);

        if (listener != null) {
            // The listener is told about the start even when the type was unknown and no shape was
            // created; style is passed where createAnnotation expects a color.
            listener.sendPointEvent(mainType, subType, firstPoint, style, size, elementId, creatorId);
        }

        return 0;
    }

    @Override
    public int addPoint(PointF point) {
        // The field is read once into a local so that a concurrent onLocalAnnotationDone, which
        // nulls it, cannot clear it between the check and the call.
        AnnotationElement annotation = localAnnotation;
        if (annotation != null) {
            annotation.setEndPoint(point);
        }
        return 0;
    }

    @Override
    public int addText(PointF firstPoint, String anchor, String text) {
        synchronized (ownerLock) {
            if (ownerAnnotations.get(anchor) != null) {
                // A label for this anchor that has not expired blocks the new text, and the call
                // still returns 0; an expired one is removed and replaced below.
                if (!ownerAnnotations.get(anchor).expired) {
                    Logger.i("DocCore", "owner already in map, cd...");
                    return 0;
                }
                ownerAnnotations.remove(anchor);
            }
        }

        TextLabelDrawable annotation = new TextLabelDrawable(anchor, text);
        annotation.setStartPoint(firstPoint);

        // id锚定owner
        synchronized (ownerLock) {
            ownerAnnotations.put(annotation.getOwnerId(), annotation);
        }

        return 0;
    }

    @Override
    public int createDoc(String pageId) {
        AnnotationDocument document = documents.get(currentDocId);
        if (document == null) return 1;
        CanvasCache cache = document.getCurrentPage();
        if (cache == null) return 1;

        // The current page's result for dropping entries under pageId is returned unchanged.
        return cache.invalidatePrefix(pageId);
    }

    @Override
    public int submitTransaction(String docId, String pageId, long timestamp, int index, Transaction transaction, MessageState messageState) {
        // The current doc is used; the docId argument serves as the element id inside the page
        // cache.
        AnnotationDocument doc = documents.get(currentDocId);
        if (doc == null) return 1;
        CanvasCache cache = doc.getCurrentPage();
        if (cache == null) return 1;

        // The first transaction for a (pageId, docId) pair creates the element from its type,
        // color, size and creator; each call then writes its points at index.
        if (!cache.containsEntry(pageId, docId)) {
            AnnotationElement annotation = createAnnotation(transaction.getAnnotationType(), transaction.getAnnotationSubtype(),
                    transaction.getColor(), transaction.getSize(), transaction.getCreator(), docId);
            cache.addEntry(pageId, annotation, timestamp);
        }
        cache.updatePoints(pageId, docId, index, transaction);

        return 0;
    }

    @Override
    public int addSticker(String docId, String pageId, Size size) {
        // Unlike most calls, this one targets the given doc, not the current one, and returns -1
        // when that doc is unknown.
        if (!hasDoc(docId)) {
            Logger.d("DocCore", "doc not exist ,docId = " + docId);
            return -1;
        }
        CanvasCache cache = new CanvasCache(pageId);
        cache.setSize(size);
        documents.get(docId).addPage(cache);

        return 0;
    }

    /**
     * Adds a blank page under a new id to the doc, of the size of the doc's current page; -1 when
     * the doc is unknown.
     */
    @Override
    public int addPage(String docId) {
        AnnotationDocument document = documents.get(docId);
        if (document == null) {
            Logger.d("DocCore", "doc not exist ,docId = " + docId);
            return -1;
        }
        CanvasCache cache = new CanvasCache(UUID.randomUUID().toString());
        // Without a current page the new page is left without a size.
        if (document.getCurrentPage() != null) {
            cache.setSize(document.getCurrentPage().getSize());
        }
        document.addPage(cache);
        return 0;
    }

    @Override
    public int setEditable(boolean editing) {
        AnnotationElement annotation = localAnnotation;
        // Nothing is in progress, so there is nothing to finish.
        if (annotation == null) return 0;
        annotation.finish();
        // The editing flag is passed on as onLocalAnnotationDone's success argument.
        onLocalAnnotationDone(editing, currentDocId, currentPageId);

        return 0;
    }

    @Override
    public int updateSync(boolean success, String elementId, long timeModified) {
        Logger.i("DocCore", "Remote Annotation Done");
        AnnotationDocument doc = documents.get(currentDocId);
        // Returning here skips the removal below, so the element stays pending and is still drawn
        // by drawTo.
        if (doc == null) return 1;
        CanvasCache cache = doc.getCurrentPage();
        if (cache == null) return 1;

        AnnotationElement annotation;
        synchronized (remoteLock) {
            annotation = pendingAnnotations.get(elementId);
        }
        if (annotation != null)
            cache.addEntry(annotation.getOwnerId(), annotation, timeModified);
        Logger.i("DocCore", "refresh waitMap");
        synchronized (remoteLock) {
            pendingAnnotations.remove(elementId);
        }

        return 0;
    }

    /**
     * Requires a non-null localAnnotation, which it dereferences; setEditable checks this before
     * calling.
     */
    public int onLocalAnnotationDone(boolean success, String docId, String pageId) {
        Logger.i("DocCore", "Local Annotation Done");
        synchronized (remoteLock) {
            // Stored as pending before localAnnotation is cleared, so the shape passes from the
            // local layer to the pending layer.
            pendingAnnotations.put(localAnnotation.getElementId(), localAnnotation);
        }
        if (listener != null)
            listener.sendSignal(docId, pageId, localAnnotation.content);
        localAnnotation = null;
        return 0;
    }

    @Override
    public int addElements(AnnotationElement... elements) {
        // Elements passed twice are added twice, so scrollBy then moves them twice.
        for (AnnotationElement element : elements) {
            element.setSelected(true);
        }
        selectedAnnotations.addAll(Arrays.asList(elements));

        return 0;
    }

    @Override
    public Bitmap getThumbnail(int scale) {
        AnnotationDocument document = documents.get(currentDocId);
        if (document == null) return null;
        CanvasCache cache = document.getCurrentPage();
        if (cache == null) return null;
        // The bitmap takes the current page's size in ARGB_8888 and holds the page cache and the
        // pending shapes; unlike drawTo it leaves out the in-progress shape and the text labels.
        Bitmap bitmap = Bitmap.createBitmap(cache.getSize().getWidth(), cache.getSize().getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        cache.draw(canvas);
        synchronized (remoteLock) {
            if (!pendingAnnotations.isEmpty()) {
                for (AnnotationElement annotation : pendingAnnotations.values()) {
                    annotation.draw(canvas);
                }
            }
        }
        return bitmap;
    }

    @Override
    public AnnotationElement getElementAt(PointF point, int count) {
        AnnotationDocument document = documents.get(currentDocId);
        if (document == null || document.getCurrentPage() == null) return null;
        return document.getCurrentPage().findAt(point);
    }

    @Override
    public String getDocumentName() {
        AnnotationDocument document = documents.get(currentDocId);
        return document != null && document.getDocumentInfo() != null ? document.getDocumentInfo().getValue() : null;
    }

    @Override
    public List<AnnotationElement> getElementsInRect(PointF point, PointF point2, int count) {
        AnnotationDocument document = documents.get(currentDocId);
        // An empty list is returned, not null, when there is no current page.
        if (document == null || document.getCurrentPage() == null) return new LinkedList<>();
        return document.getCurrentPage().findAllIn(point, point2);
    }

    @Override
    public void scrollBy(float dx, float dy) {
        for (AnnotationElement annotation : selectedAnnotations) {
            annotation.moveBy(dx, dy);
        }
    }

    @Override
    public void saveThumbnail(Bitmap canvas, String docId, String pageId, long timestamp) {
        AnnotationDocument document = documents.get(currentDocId);
        if (document == null) return;
        CanvasCache cache = document.getCurrentPage();
        if (cache == null) return;
        // The bitmap is stored as a layer entry keyed by docId with the given timestamp.
        cache.addEntry(docId, new BitmapLayer(canvas, docId, pageId), timestamp);
    }

    @Override
    public void drawTo(Canvas canvas) {
        // A missing doc is only logged; the pending, local and label layers below are still drawn.
        if (documents.get(currentDocId) == null) {
            Logger.e("DocCore", "local doc is null, id = " + currentDocId);
        } else if (documents.get(currentDocId).getCurrentPage() != null) {
            documents.get(currentDocId).getCurrentPage().draw(canvas);
        }
        // Layer order is page cache, then pending shapes, then the shape in progress, with text
        // labels on top.
        synchronized (remoteLock) {
            if (!pendingAnnotations.isEmpty()) {
                for (AnnotationElement annotation : pendingAnnotations.values()) {
                    annotation.draw(canvas);
                }
            }
        }
        AnnotationElement local = localAnnotation;
        if (local != null) {
            local.draw(canvas);
        }
        synchronized (ownerLock) {
            if (!ownerAnnotations.isEmpty()) {
                for (TextLabelDrawable annotation : ownerAnnotations.values()) {
                    annotation.draw(canvas);
                }
            }
        }
    }

    @Override
    public void setListener(DrawSyncCallback listener) {
        this.listener = listener;
        Logger.d("DocCore", "listener =");
    }

    @Override
    public void sendEvent(String docId, int type, Map<String, String> meta) {
        // An existing doc is left as it is; its metadata is not updated.
        if (hasDoc(docId)) {
            Logger.d("DocCore", "doc exist ,docId = " + docId);
        } else {
            AnnotationDocument document = new AnnotationDocument(docId, type);
            document.setMetadata(meta);
            addDoc(document);
        }
    }

    @Override
    public void renameItem(String ownerId, String drawableId) {
        AnnotationDocument document = documents.get(currentDocId);
        if (document == null) return;
        CanvasCache cache = document.getCurrentPage();
        if (cache == null) return;
        // An empty drawableId is ignored before invalidating the entry.
        if (drawableId.equals(""))
            return;
        cache.invalidateEntry(drawableId, ownerId);
    }

    @Override
    public int findPageIndex(String docId, String pageId) {
        // The ids are stored even if no doc has this id, so later page calls then return their
        // failure value.
        currentDocId = docId;
        currentPageId = pageId;
        AnnotationDocument document = documents.get(docId);
        if (document != null)
            document.setCurrentPage(currentPageId);

        return 0;
    }

    @Override
    public String getUserId() {
        AnnotationDocument document = documents.get(currentDocId);
        return document != null && document.getUserInfo() != null ? document.getUserInfo().getValue() : null;
    }

    @Override
    public void selectDoc(String pageId) {
        // A new random id is sent with every call.
        String uuid = UUID.randomUUID().toString();
        if (listener != null)
            listener.sendNoteUpdate(currentDocId, currentPageId, uuid, creatorId, pageId);
    }

    @Override
    public int getUndoCount() {
        Set<String> deviceIds = new HashSet<>();
        // The only recipient is the device id taken from creatorId.
        deviceIds.add(CombinedIdUtil.getDeviceIdFromCombinedId(creatorId));
        if (listener != null) {
            listener.sendToUsers(deviceIds, currentDocId, currentPageId);
        }
        return 0;
    }

    @Override
    public int copyPage(String docId, String pageId) {
        AnnotationDocument document = documents.get(currentDocId);
        if (document == null) return 0;
        CanvasCache cache = document.getCurrentPage();
        if (cache == null) return 0;
        // Status codes are 1 when docId is pending, 2 when the page cache holds (pageId, docId), 3
        // when neither does, and 0 when there is no current doc or page.
        synchronized (remoteLock) {
            if (pendingAnnotations.containsKey(docId)) return 1;
            else if (cache.containsEntry(pageId, docId)) return 2;
            else if (!pendingAnnotations.containsKey(docId) && !cache.containsEntry(pageId, docId))
                return 3;
        }
        return 0;

    }

    @Override
    public void selectPage(String userId) {
        // An empty userId sends nothing.
        if (userId.equals(""))
            return;
        if (listener != null)
            listener.sendSignal(userId, currentDocId, currentPageId);
    }

    @Override
    public int getRedoCount() {
        // Each element is deselected before the list is cleared, so no element keeps its selected
        // flag.
        for (AnnotationElement annotation : selectedAnnotations) {
            annotation.setSelected(false);
        }
        selectedAnnotations.clear();

        return 0;
    }

    @Override
    public int indexOfDoc(String elementId) {
        synchronized (remoteLock) {
            // The pending element is dropped without being added to the page, so drawTo no longer
            // shows it.
            pendingAnnotations.remove(elementId);
        }
        return 0;
    }

    @Override
    public int delDoc(String docId) {
        // currentDocId is not reset, so if the current doc is removed, later page calls find
        // nothing.
        documents.remove(docId);
        return 0;
    }

    @Override
    public int delPage(String docId, String pageId) {
        AnnotationDocument document = documents.get(docId);
        if (document != null)
            document.removePage(pageId);
        return 0;
    }

    @Override
    public int getSlideCount() {
        AnnotationDocument doc = documents.get(currentDocId);
        if (doc == null) return 1;
        CanvasCache cache = doc.getCurrentPage();
        if (cache == null) return 1;
        // Every key of the current page except the creator's own is sent to; with none left
        // nothing is sent and 0 is returned.
        Set<String> users = cache.getKeysExcept(creatorId);
        if (users.isEmpty()) return 0;
        if (listener != null)
            listener.sendToUsers(users, currentDocId, currentPageId);
        return 0;
    }

    @Override
    public int getElementCount() {
        AnnotationDocument doc = documents.get(currentDocId);
        if (doc == null) return 1;
        CanvasCache cache = doc.getCurrentPage();
        if (cache == null) return 1;

        // The page cache is cleared and its result is returned as is.
        return cache.clear();
    }

    @Override
    public int getSelectedCount() {
        if (listener != null)
            listener.sendToDevices(new HashSet<>(), currentDocId, currentPageId);

        return 0;
    }

    @Override
    public String getCurrentDocId() {
        return currentDocId;
    }

    @Override
    public String getCurrentPageId() {
        return currentPageId;
    }

    @Override
    public int getCurrentPageNumber() {
        // There is no null check here, so a missing current doc throws NullPointerException; the
        // same applies to getTotalNumberOfPages.
        return documents.get(currentDocId).getCurrentPageNumber();
    }

    @Override
    public int getTotalNumberOfPages() {
        return documents.get(currentDocId).getTotalNumberOfPages();
    }

    @Override
    public int getLayerCount() {
        if (listener != null) {
            // One note update is sent for each selected element, with its id, owner and content.
            for (AnnotationElement annotation : selectedAnnotations) {
                listener.sendNoteUpdate(annotation.getElementId(), annotation.getOwnerId(), currentDocId, currentPageId, annotation.content);
            }
        }
        return 0;
    }
}
