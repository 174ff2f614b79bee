/*
 * Keeps the ordered list of conference pages for a paging adapter: share pages, an optional
 * whiteboard page, audio pages, one major page and attendee pages of up to four video tiles each.
 * Calls from the conference layer add or remove share canvases and attendee video canvases. Each
 * change edits the ordered combinedIds list and the canvas maps, rebuilds or shifts the affected
 * pages, and then calls refreshLayout. refreshLayout puts the chairman back in place, refills the
 * major page, sorts the pages by entity type and posts a DiffUtil update to the adapter on the
 * main thread. Every attendee page shows combinedIds[0] in its first slot, and later slots follow
 * combinedIds order, three at a time.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.base.BaseAttendeeFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.base.BaseAttendeesAdapter;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity.ConfPageEntity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment.SimpleAttendeeFragment;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.CollectionUtil;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.common.util.UserInfoUtil;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AttendeesDelegate {
    /**
     * Ordered pages handed to the adapter; refreshLayout sorts them by ascending entity type, so
     * attendee pages of type 5 sit last.
     */
    private final List<ConfPageEntity> pages = new ArrayList<>();

    /**
     * Combined ids of attendees that have video tiles, in display order; the first entry is pinned
     * as the first tile of every attendee page.
     */
    private final List<String> combinedIds = new ArrayList<>();

    /**
     * Share ids with the newest first, because addShareView inserts at index 0.
     */
    private final List<String> shareIds = new ArrayList<>();

    private final Map<String, HwVideoCanvas> videoCanvases = new HashMap<>();

    /**
     * Insertion-ordered share canvases; only whether it is empty matters for the slot count and
     * hasSharedViews.
     */
    private final Map<String, HwVideoCanvas> shareCanvases = new LinkedHashMap<>();

    private final BaseAttendeesAdapter adapter;

    private final ConferenceDataManager confState;

    /**
     * Attendee shown beside the first tile on the major page; getMajorAttendeeId overwrites it
     * from confState.getSecondaryId on each call.
     */
    private String majorCombinedId;

    public AttendeesDelegate(BaseAttendeesAdapter adapter) {
        this.adapter = adapter;
        // The conference singleton is fetched once here and used by every later membership and
        // role check.
        this.confState = ConferenceDataManager.getInstance();
    }

    public void addWhiteboardPage() {
        Logger.i("AttendeesDelegate", "addWhiteboardView");
        // The page is inserted at index 0, but the type sort in refreshLayout moves it to its
        // ordered place, after any type 0 and type 1 pages.
        if (findWhiteboardPage() == null) {
            this.pages.add(0, new ConfPageEntity(2));
            Logger.i("AttendeesDelegate", "whiteboard view add success");
            refreshLayout();
        } else {
            Logger.i("AttendeesDelegate", "whiteboardView already added");
        }
    }

    public void removeWhiteboardPage() {
        Logger.i("AttendeesDelegate", "removeWhiteboardView ");
        // Only the first type 2 page is removed; refreshLayout runs even when none was found.
        for (int i = 0; i < this.pages.size(); i++) {
            ConfPageEntity entity = this.pages.get(i);
            if (entity.getEntityType() == 2) {
                this.pages.remove(i);
                break;
            }
        }
        refreshLayout();
    }

    public void addOnlyAudioPage() {
        Logger.i("AttendeesDelegate", "addOnlyAudioView");
        // Only page 0 is checked, which works because the type sort always puts a type 0 page
        // first.
        if (this.getPageCount() > 0) {
            ConfPageEntity entity = this.getPage(0);
            if (entity != null && entity.getEntityType() == 0) {
                Logger.e("AttendeesDelegate", "onlyAudioView added");
                return;
            }
        }
        this.pages.add(0, new ConfPageEntity(0));
        Logger.d("AttendeesDelegate", "onlyAudioView add succeed");
        refreshLayout();
    }

    public void removeOnlyAudioPage() {
        ConfPageEntity entity = null;
        if (this.getPageCount() > 0) {
            entity = this.getPage(0);
        }
        // Nothing is removed unless page 0 is of type 0, so an empty list or another page type
        // only logs.
        if (entity != null && entity.getEntityType() == 0) {
            this.pages.remove(0);
            Logger.d("AttendeesDelegate", "onlyAudioView remove succeed");
            refreshLayout();
        } else {
            Logger.d("AttendeesDelegate", "onlyAudioView remove failed");
        }
    }

    /**
     * At most one type 3 page exists; it is appended, and the type sort then places it before the
     * major and attendee pages.
     */
    public void addAudioPage() {
        Logger.i("AttendeesDelegate", "addAudioView");
        ConfPageEntity entity = findAudioPage();
        if (entity == null) {
            entity = new ConfPageEntity(3);
            this.pages.add(entity);
            Logger.d("AttendeesDelegate", "addAudioView add succeed");
            refreshLayout();
        } else {
            Logger.d("AttendeesDelegate", "addAudioView added");
        }
    }

    public ConfPageEntity findAudioPage() {
        ConfPageEntity entity = null;
        for (ConfPageEntity ele : this.pages) {
            if (ele.getEntityType() == 3) {
                entity = ele;
                break;
            }
        }
        return entity;
    }

    /**
     * index is a page position: the page at index and its two neighbours get
     * notifyAttendeeListView, and all other pages get updateAttendees. With index 2, pages 1, 2
     * and 3 are notified.
     */
    public void updateAttendeeAt(int index, ConfUserInfo userInfo) {
        for (int i = 0; i < this.getPageCount(); ++i) {
            ConfPageEntity entity = getPage(i);
            if (entity == null) {
                continue;
            }
            if (i == index || i == index - 1 || i == index + 1) {
                entity.notifyAttendeeListView(userInfo);
            } else {
                entity.updateAttendees(userInfo);
            }
        }

    }

    public void updateAttendees(int index, List<ConfUserInfo> attendees) {
        for (ConfUserInfo userInfo : attendees) {
            String combinedId = userInfo.getCombinedId();
            // A user whose media is on gets a tile if missing; a tile is dropped only when media
            // is off and the user is not self, so the local user's tile is never removed here.
            if (confState.isUserMediaOn(userInfo) && !containsAttendee(combinedId)) {
                addAttendeeVideo(combinedId, confState.getAttendeeMedia(combinedId));
            } else if (!confState.isSelfUser(combinedId) && !confState.isUserMediaOn(userInfo) && containsAttendee(combinedId)) {
                removeAttendeeVideo(combinedId);
            }
        }
        Logger.i("AttendeesDelegate", "update attendee users");
        // The add and remove calls above already run refreshLayout; these two calls repeat the
        // reorder and major refresh before the pages are notified of the new list.
        reorderMajorAttendees();
        refreshMajorView();
        for (int i = 0; i < this.getPageCount(); ++i) {
            ConfPageEntity entity = getPage(i);
            if (entity == null) {
                continue;
            }
            if (i == index || i == index - 1 || i == index + 1) {
                entity.notifyAttendeeListView(attendees);
            } else {
                entity.updateAttendees(attendees);
            }
        }

    }

    public void addShareViews(LinkedHashMap<String, HwVideoCanvas> map) {
        // A null or empty map is ignored; otherwise each entry goes through addShareView in the
        // map's iteration order.
        if (map == null || map.isEmpty()) {
            Logger.i("AttendeesDelegate", "don't need handle this");
            return;
        }
        for (Map.Entry<String, HwVideoCanvas> item : map.entrySet()) {
            addShareView(item.getKey(), item.getValue());
        }
    }

    public void addShareView(String combinedId, HwVideoCanvas videoCanvas) {
        Logger.i("AttendeesDelegate", "add share view ");
        // For a known id, the page whose first tile matches gets the new canvas only when its view
        // differs, and only that case refreshes the layout.
        if (shareIds.contains(combinedId)) {
            for (ConfPageEntity entity : pages) {
                if (TextUtils.equals(entity.getAttendeeCombinedId(0), combinedId)) {
                    if (videoCanvas.getView() != entity.getAttendeeView(0)) {
                        entity.setAttendeeView(0, videoCanvas);
                        refreshLayout();
                    }
                    break;
                }
            }
            Logger.i("AttendeesDelegate", "has contained this info, don't need add again");
            return;
        }
        // A new share gets its own type 1 page at the front, with its canvas in slot 0.
        shareIds.add(0, combinedId);
        shareCanvases.put(combinedId, videoCanvas);
        ConfPageEntity entity = new ConfPageEntity(1);
        entity.addAttendee(combinedId, videoCanvas);
        pages.add(0, entity);
        refreshLayout();
    }

    public void refreshShareViews() {
        LinkedHashMap<String, HwVideoCanvas> map = confState.getLocalMediaMap();
        // An empty local media map returns before any removal, so existing share pages stay.
        if (map == null || map.isEmpty()) {
            Logger.e("AttendeesDelegate", "checkShareView map is null");
            return;
        }
        // Share pages whose id is no longer in the local media map are dropped through the
        // iterator, so the list is never changed inside a for-each loop.
        Iterator<ConfPageEntity> listIterator = pages.iterator();
        while (listIterator.hasNext()) {
            ConfPageEntity entity = listIterator.next();
            if (entity.getEntityType() == 1) {
                if (!map.containsKey(entity.getAttendeeCombinedId(0))) {
                    listIterator.remove();
                    removeShareEntry(entity.getAttendeeCombinedId(0));
                }
            }
        }
        // Shares still present only have their canvas checked, and new ones get pages; the final
        // refreshLayout runs even when nothing changed.
        for (Map.Entry<String, HwVideoCanvas> item : map.entrySet()) {
            addShareView(item.getKey(), item.getValue());
        }
        refreshLayout();
    }

    private void removeShareEntry(String combinedId) {
        shareIds.remove(combinedId);
        shareCanvases.remove(combinedId);
    }

    public void removeShareView(String combinedId) {
        Logger.i("AttendeesDelegate", "remove share screen ");
        // Unknown ids return before any refresh.
        if (!shareIds.contains(combinedId)) {
            Logger.i("AttendeesDelegate", "share list doesn't have this info");
            return;
        }
        Iterator<ConfPageEntity> listIterator = pages.iterator();
        while (listIterator.hasNext()) {
            ConfPageEntity entity = listIterator.next();
            // Only the first type 1 page that contains the id is removed, together with its share
            // entry.
            if (entity.getEntityType() == 1) {
                if (entity.contains(combinedId)) {
                    listIterator.remove();
                    removeShareEntry(combinedId);
                    break;
                }
            }
        }
        refreshLayout();
    }

    public boolean hasSharedViews() {
        return !shareCanvases.isEmpty();
    }

    /**
     * Add attendee view.
     *
     * @param combinedId
     *            The combinedId of user.
     * @param videoCanvas
     *            The right video canvas.
     */
    public void addAttendeeVideo(String combinedId, HwVideoCanvas videoCanvas) {
        // The user info is only used for logging and may be null.
        ConfUserInfo userInfo = confState.getUserInfo(combinedId);
        Logger.i("AttendeesDelegate", "add attendee videoCanvas media:" + (userInfo != null ? userInfo.getMediaUid() : ""));
        if (videoCanvas == null) {
            Logger.e("AttendeesDelegate", "videoCanvas is null");
            return;
        }
        // Duplicate adds are ignored, so each id appears at most once in combinedIds.
        if (containsAttendee(combinedId)) {
            Logger.e("AttendeesDelegate", "attendees has contains the video");
            return;
        }
        // The local user is always admitted; others need media permission from confState.
        if (!confState.isSelfUser(combinedId) && !confState.isUserMediaOnById(combinedId)) {
            Logger.e("AttendeesDelegate", "addAttendeeView user has no media permission");
            return;
        }
        int position = -1;
        // For the chairman, position becomes the first index whose id does not start with the
        // local user id, so the chairman follows the local user's entries; if every id is the
        // local user's, position stays -1 and the clamp below puts the chairman at the end.
        if (confState.isChairmanUser(combinedId)) {
            // The chairman goes right after the local user's entries.
            String selfId = confState.getMyUserId();
            for (int i = 0; i < combinedIds.size(); ++i) {
                if (combinedIds.get(i).startsWith(selfId)) {
                    continue;
                }
                position = i;
                break;
            }
        } else {
            // Insert after the user's other entries, or at the end.
            String addId = CombinedIdUtil.getUserIdFromCombinedId(combinedId);
            // Scanning the reversed list finds the user's last entry. For [a1, b1, b2, c1] and
            // user b, the reversed index is 1 and position is 4 - 1 = 3, right after b2. With no
            // match, position is 4 - (-1) = 5, which the clamp turns into 4, the end.
            List<String> reverseOrderList = new ArrayList<>(combinedIds);
            Collections.reverse(reverseOrderList);
            for (int i = 0; i < reverseOrderList.size(); ++i) {
                if (reverseOrderList.get(i).startsWith(addId)) {
                    position = i;
                    break;
                }
            }
            position = reverseOrderList.size() - position;
        }
        if (position < 0 || position > combinedIds.size()) {
            position = combinedIds.size();
        }

        // The canvas is stored before the pages are built, because the page code below reads
        // canvases by id.
        videoCanvases.put(combinedId, videoCanvas);
        combinedIds.add(position, combinedId);
        int length = combinedIds.size();
        // The third attendee is the first that needs an attendee page, so that page is built from
        // scratch with entries 0, 1 and 2.
        if (length == 3) {
            // The first subsequent page holds the first three attendees.
            ConfPageEntity page = new ConfPageEntity(5);
            String memOneCombinedId = combinedIds.get(0);
            String memTwoCombinedId = combinedIds.get(1);
            String memThreeCombinedId = combinedIds.get(2);
            page.addAttendee(memOneCombinedId, videoCanvases.get(memOneCombinedId));
            page.addAttendee(memTwoCombinedId, videoCanvases.get(memTwoCombinedId));
            page.addAttendee(memThreeCombinedId, videoCanvases.get(memThreeCombinedId));
            this.pages.add(page);
        } else if (length < 3) {
            // With one or two attendees, every tile lives on the major page, which is created as
            // type 4 when it does not exist yet.
            ConfPageEntity page = getPage(getMajorPageIndex());
            if (page != null) {
                page.addAttendee(combinedId, videoCanvas);
            } else {
                page = new ConfPageEntity(4);
                page.addAttendee(combinedId, videoCanvas);
                this.pages.add(page);
            }
        } else {
            // From the fourth attendee on, the new tile is placed at its list position on an
            // attendee page, and overflow shifts to later pages.
            insertAttendeeAt(combinedId, videoCanvas, position);
        }
        refreshLayout();
    }

    /**
     * Delete participant view.
     *
     * @param combinedId
     *            The combinedId of the user.
     */
    public void removeAttendeeVideo(String combinedId) {
        ConfUserInfo userInfo = confState.getUserInfo(combinedId);
        Logger.i("AttendeesDelegate", "remove attendee view media:" + (userInfo != null ? userInfo.getMediaUid() : ""));
        // In an audio conference the method returns before the lists change, so the id and its
        // canvas remain stored.
        if (!confState.isVideoConference()) {
            // Is an audio conference, do not manage player interface
            Logger.d("AttendeesDelegate", "audio conf no update");
            return;
        }
        combinedIds.remove(combinedId);
        videoCanvases.remove(combinedId);
        int length = combinedIds.size();
        // When the last attendee leaves, the method returns without refreshing, so the pages
        // posted last stay on screen.
        if (length == 0) {
            Logger.e("AttendeesDelegate", "mCombinedIdList size is 0");
            return;
        }
        int pageCount = getPageCount();
        if (pageCount > 0) {
            // The replacement for the major page uses the list without the removed id, so
            // combinedIds.get(1) there is the new second entry.
            replaceMajorAttendee(combinedId, length);
            int pageSize = getPageSize(length);
            // The pages are sorted by type, so the trailing extra pages are attendee pages.
            // Example: 4 attendees need 1 attendee page, so with no share or auto layout pageSize
            // is 2 and any pages from index 2 on are cut.
            if (pageCount > pageSize) {
                pages.subList(pageSize, pageCount).clear();
            }
            if (length >= 3) {
                // The remaining attendee pages are rebuilt so tiles close the gap left by the
                // removed id.
                fillAttendeePages(length, pageSize);
            }
        }
        refreshLayout();
    }

    /**
     * Switch the user's position.
     */
    public void switchMajorAttendee(String combinedId) {
        // Empty ids and ids without a stored canvas are ignored.
        if (TextUtils.isEmpty(combinedId)) {
            return;
        }
        if (!videoCanvases.containsKey(combinedId)) {
            return;
        }
        ConfPageEntity entity = getPage(getMajorPageIndex());
        if (entity != null) {
            // The second tile is removed before the new major attendee is added, so the page keeps
            // at most the first tile plus the new one; no layout refresh is posted.
            if (entity.getSize() > 1) {
                entity.removeAttendeeView(entity.getAttendeeCombinedId(1));
            }
            this.majorCombinedId = combinedId;
            confState.setSecondaryId(majorCombinedId);
            HwVideoCanvas videoCanvas = videoCanvases.get(majorCombinedId);
            entity.addAttendeeView(majorCombinedId, videoCanvas);
        }
    }

    /**
     * Index of the page that holds the major view.
     */
    public int getMajorPageIndex() {
        // Slots in front of the major page: 0 or 1 whiteboard, 0 or 1 for shares however many
        // exist, and 0 or 1 when auto layout is on. With a share and a whiteboard and no auto
        // layout, the major page is at index 2.
        return getWhiteboardCount() + getShareSlotCount() + getSharedSlotCount();
    }

    private void replaceMajorAttendee(String combinedId, int length) {
        ConfPageEntity entity = getPage(getMajorPageIndex());
        // Only acts when the removed id was on the major page; it is replaced by the preferred
        // major attendee, or by combinedIds[1] when none qualifies.
        if (entity != null && entity.removeAttendeeView(combinedId)) {
            if (length > 1) {
                String curId = getMajorAttendeeId();
                if (TextUtils.isEmpty(curId)) {
                    curId = combinedIds.get(1);
                }
                HwVideoCanvas videoCanvas = videoCanvases.get(curId);
                entity.addAttendeeView(curId, videoCanvas);
            }
        }
    }

    private String getMajorAttendeeId() {
        String secondaryId = confState.getChairmanCombinedId();
        String selfScreenId = confState.getLockedUserCombinedId();
        String selfCombinedId = confState.getSelfCombinedId();
        // Priority: a stored secondary id that is still listed, then a locked user other than self
        // who is listed, then the chairman if listed, else null.
        majorCombinedId = confState.getSecondaryId();
        if (!TextUtils.isEmpty(majorCombinedId) && containsAttendee(majorCombinedId)) {
            secondaryId = majorCombinedId;
        } else if (!TextUtils.isEmpty(selfScreenId) && !TextUtils.equals(selfScreenId, selfCombinedId) && containsAttendee(selfScreenId)) {
            secondaryId = selfScreenId;
        } else if (TextUtils.isEmpty(secondaryId) || !containsAttendee(secondaryId)) {
            secondaryId = null;
        }
        // A choice that resolves to the local user is returned as null, so callers fall back to
        // their own default.
        if (!confState.isSelfUser(secondaryId)) {
            return secondaryId;
        }
        return null;
    }

    private ConfPageEntity getPage(int position) {
        // Returns null for any position outside the list, which lets callers probe page indexes
        // without bounds checks.
        if (position < getPageCount() && position >= 0) {
            return pages.get(position);
        }
        return null;
    }

    private ConfPageEntity findWhiteboardPage() {
        for (ConfPageEntity entity : this.pages) {
            if (entity.getEntityType() == 2) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Index of the first page of further attendees.
     */
    public int getFirstAttendeePageIndex() {
        return getWhiteboardCount() + getShareSlotCount() + getSharedSlotCount() + 1;
    }

    private void sortPagesByType() {
        // The sort is stable, so pages of the same type keep their relative order, such as several
        // share pages or attendee pages.
        Collections.sort(pages, (e1, e2) -> Integer.compare(e1.getEntityType(), e2.getEntityType()));
    }

    /**
     * Number of pages needed for the given number of participants.
     *
     * @param fullLength
     *            Number of participants.
     */
    private int getPageSize(int fullLength) {
        // Attendee pages hold three tiles besides combinedIds[0], so (n - 1) attendees need
        // ceil((n - 1) / 3) pages. For n = 8, 7 / 3 = 2 with remainder 1, giving 3 pages; below 3
        // attendees there are none.
        int size = 0;
        if (fullLength >= 3) {
            int memSize = fullLength - 1;
            int remain = memSize % 3;
            int pageSize = memSize / 3;
            size = remain != 0 ? (pageSize + 1) : pageSize;
        }
        // The result counts the leading slots and the major page as well, so it is the index just
        // past the last attendee page.
        return getWhiteboardCount() + getShareSlotCount() + getSharedSlotCount() + size + 1;
    }

    private void refreshAttendeeList() {
        // The copy is taken on the calling thread, so later edits to pages do not reach the list
        // posted here.
        final List<ConfPageEntity> newEntities = new ArrayList<>(pages);
        // A copy of the pages is taken now; on the main thread the diff is computed against the
        // adapter's entities at that moment, then the entities are swapped and the diff applied.
        MainThreadDispatcher.post(() -> {
            // The adapter's current list is read on the main thread, so each diff runs against
            // what the adapter actually shows.
            final List<ConfPageEntity> oldEntities = adapter.getEntities();
            androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(new androidx.recyclerview.widget.DiffUtil.Callback() {
                @Override
                public int getNewListSize() {
                    return newEntities.size();
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return Objects.equals(CollectionUtil.get(oldEntities, oldItemPosition), CollectionUtil.get(newEntities, newItemPosition));
                }

                @Override
                public int getOldListSize() {
                    return oldEntities.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    ConfPageEntity oldEntity = CollectionUtil.get(oldEntities, oldItemPosition);
                    ConfPageEntity newEntity = CollectionUtil.get(newEntities, newItemPosition);
                    // Pages match by entity id, and their contents are compared with equals, so a
                    // page that keeps its id but changes gets a change update instead of a remove
                    // and insert.
                    return oldEntity != null && newEntity != null && oldEntity.getEntityId() == newEntity.getEntityId();
                }
            });
            // The new entities are set before dispatching, so the adapter already reports the new
            // count when its notify callbacks fire.
            adapter.setEntities(newEntities);
            diffResult.dispatchUpdatesTo(adapter);
            adapter.setTotalPages(adapter.getItemCount());
        });

    }

    /**
     * Clears all lists, maps and the major id, then posts an empty page list to the adapter.
     */
    public void cleanAll() {
        videoCanvases.clear();
        combinedIds.clear();
        shareIds.clear();
        shareCanvases.clear();
        majorCombinedId = null;
        pages.clear();
        this.refreshLayout();
    }

    private int getPageCount() {
        return pages.size();
    }

    /**
     * One slot when the session uses auto layout.
     */
    private int getSharedSlotCount() {
        // getAudioSlotCount and getAutoLayoutSlotCount both return this same value.
        return ConferenceSession.getInstance().isAutoLayout() ? 1 : 0;
    }

    public int getAudioSlotCount() {
        return getSharedSlotCount();
    }

    public int getAutoLayoutSlotCount() {
        return getSharedSlotCount();
    }

    /**
     * Get the number of slots for sharing the screen.
     */
    private int getShareSlotCount() {
        // Any number of shares takes a single slot in front of the major page.
        return Math.min(shareCanvases.size(), 1);
    }

    private int getWhiteboardCount() {
        // Yields 0 or 1 however many type 2 pages exist.
        int count = 0;
        for (ConfPageEntity entity : pages) {
            if (entity.getEntityType() == 2) {
                count = 1;
                break;
            }
        }
        return count;
    }

    private void fillAttendeePages(int size, int pageSize) {
        // Requires size to be at least 1, since entry 0 is read; removeAttendeeVideo only calls
        // this when size is 3 or more.
        String firstPosCombinedId = combinedIds.get(0);
        HwVideoCanvas firstPosCanvas = videoCanvases.get(firstPosCombinedId);
        final int memberStart = getFirstAttendeePageIndex();
        // Attendee page k, counted from memberStart, gets entries 3k+1 to 3k+3. With size 5, page
        // 0 gets 1, 2, 3 and page 1 gets entry 4.
        for (int i = memberStart; i < pageSize; ++i) {
            ConfPageEntity page = null;
            if (i < getPageCount()) {
                page = getPage(i);
            }
            // Missing pages are appended as new type 5 pages.
            if (page == null) {
                page = new ConfPageEntity(5);
                this.pages.add(page);
            }
            Map<String, HwVideoCanvas> videoCanvasMap = new HashMap<>();
            videoCanvasMap.put(firstPosCombinedId, firstPosCanvas);
            for (int index = 1; index <= 3; ++index) {
                int pos = (i - memberStart) * 3 + index;
                if (pos >= size) {
                    break;
                }

                String combinedId = combinedIds.get(pos);
                if (combinedId != null && videoCanvases.containsKey(combinedId)) {
                    HwVideoCanvas videoCanvas = videoCanvases.get(combinedId);
                    if (videoCanvas != null) {
                        videoCanvasMap.put(combinedId, videoCanvas);
                    }
                }
            }
            // Each page receives a full map of its tiles, and entries beyond the list end are left
            // out.
            page.updateAttendeeView(videoCanvasMap);
        }
    }

    private void insertAttendeeAt(String combinedId, HwVideoCanvas videoCanvas, int index) {
        int fromPageIndex;
        // Slot 0 of every attendee page holds combinedIds[0], so list index i maps to page (i - 1)
        // / 3 and slot i - 3 * page. For index 3: page 0, slot 3. For index 4: page 1, slot 1.
        if (index % 3 == 0) {
            fromPageIndex = getFirstAttendeePageIndex() + index / 3 - 1;
        } else {
            fromPageIndex = getFirstAttendeePageIndex() + index / 3;
        }
        int page = fromPageIndex - getFirstAttendeePageIndex();
        int insertIndex = index - page * 3;
        ConfPageEntity pageEntity = null;
        // A page that exists takes the tile at the slot computed above; a non-empty id returned by
        // addAttendee is the tile pushed out, and it moves on to the following pages.
        if (fromPageIndex < getPageCount()) {
            // Insert the participant view into the specified page.
            pageEntity = getPage(fromPageIndex);
            if (pageEntity != null) {
                String pushCombinedId = pageEntity.addAttendee(combinedId, videoCanvas, insertIndex);
                if (!TextUtils.isEmpty(pushCombinedId)) {
                    fillPagesFromAttendee(pushCombinedId, fromPageIndex + 1);
                }
            }
        }
        // Turn on a new page for users.
        if (pageEntity == null) {
            // When the target page does not exist yet, a new page holds combinedIds[0] followed by
            // the new attendee.
            pageEntity = new ConfPageEntity(5);
            String host0 = combinedIds.get(0);
            pageEntity.addAttendee(host0, videoCanvases.get(host0));
            pageEntity.addAttendee(combinedId, videoCanvases.get(combinedId));
            this.pages.add(pageEntity);
        }
    }

    private void fillPagesFromAttendee(String pushCombinedId, int fromPageIndex) {
        if (TextUtils.isEmpty(pushCombinedId)) {
            return;
        }
        // Change back subsequent users.
        int length = combinedIds.size();
        // The cascade stops at the computed page count or once no tile is pushed out.
        int pageSize = getPageSize(length);
        for (int i = fromPageIndex; i < pageSize; ++i) {
            if (TextUtils.isEmpty(pushCombinedId)) {
                break;
            }
            ConfPageEntity page = null;
            if (i < getPageCount()) {
                page = getPage(i);
            }
            if (page == null) {
                page = new ConfPageEntity(5);
                String host0 = combinedIds.get(0);
                page.addAttendee(host0, videoCanvases.get(host0));
                this.pages.add(page);
            }
            // Each page takes the carried tile and returns the tile it displaces, which is then
            // placed on the next page; new pages start with combinedIds[0].
            pushCombinedId = page.addAttendeeView(pushCombinedId, videoCanvases.get(pushCombinedId), true);
        }
    }

    public void setSimpleAttendeeFlag(boolean isFlag) {
        ConfPageEntity entity = getPage(getMajorPageIndex());
        if (entity != null) {
            BaseAttendeeFragment fragment = entity.getAttendeeFragment();
            // Only a SimpleAttendeeFragment on the major page is affected; other fragments and a
            // missing page are ignored.
            if (fragment instanceof SimpleAttendeeFragment) {
                SimpleAttendeeFragment simpleAttendeeFragment = (SimpleAttendeeFragment) fragment;
                simpleAttendeeFragment.setMinorViewEnabled(isFlag);
            }
        }
    }

    public void setAttendeeFragmentState(int index, int state) {
        ConfPageEntity entity = getPage(index);
        // An index out of range or a page without a fragment does nothing.
        if (entity != null && entity.getAttendeeFragment() != null) {
            entity.getAttendeeFragment().onPageSelected(state);
        }
    }

    public void resetAttendees(Map<String, HwVideoCanvas> sourceMap) {
        // The initial capacity is size / 0.75 + 1, so the map never resizes under the default load
        // factor. 6 entries give a capacity of 9.
        Map<String, HwVideoCanvas> videoMap = new HashMap<>((int) (sourceMap.size() / 0.75F) + 1);
        for (Map.Entry<String, HwVideoCanvas> item : sourceMap.entrySet()) {
            if (confState.isSelfUser(item.getKey()) || confState.isUserMediaOnById(item.getKey())) {
                videoMap.put(item.getKey(), item.getValue());
            }
        }
        // When nobody qualifies, the method returns and leaves every list and page as it was.
        if (videoMap.isEmpty()) {
            return;
        }
        combinedIds.clear();
        combinedIds.addAll(videoMap.keySet());
        // Sorting can drop ids whose user id part is empty, so the size is read afterwards.
        sortAttendeeIds();
        videoCanvases.putAll(videoMap);
        int length = combinedIds.size();
        // The first id after sorting becomes the first tile of the major page and of every
        // attendee page built below.
        String selfCombinedId = combinedIds.get(0);
        HwVideoCanvas selfCanvas = videoCanvases.get(selfCombinedId);
        ConfPageEntity firstPage = new ConfPageEntity(4);
        firstPage.addAttendee(selfCombinedId, selfCanvas);
        if (length > 1) {
            // The second tile on the major page is the preferred major attendee, or the second
            // sorted id when none qualifies.
            String secondCombinedId = getMajorAttendeeId();
            if (TextUtils.isEmpty(secondCombinedId)) {
                secondCombinedId = combinedIds.get(1);
            }
            HwVideoCanvas secondCanvas = videoCanvases.get(secondCombinedId);
            firstPage.addAttendee(secondCombinedId, secondCanvas);
        }
        this.pages.add(firstPage);
        if (length >= 3) {
            int pagesCount = getPageSize(length);
            final int firstPage1 = getFirstAttendeePageIndex();
            // Attendee pages are rebuilt the same way as in fillAttendeePages: entry 0, then
            // entries 3k+1 to 3k+3.
            for (int i = firstPage1; i < pagesCount; ++i) {
                ConfPageEntity page = new ConfPageEntity(5);
                page.addAttendee(selfCombinedId, selfCanvas);
                for (int j = 1; j <= 3; ++j) {
                    int pos1 = (i - firstPage1) * 3 + j;
                    if (pos1 >= length) {
                        break;
                    }
                    String combinedId1 = combinedIds.get(pos1);
                    page.addAttendee(combinedId1, videoCanvases.get(combinedId1));
                }
                this.pages.add(page);
            }
        }
        refreshLayout();
    }

    public boolean containsAttendee(String combinedId) {
        // A list scan, so the cost grows with the number of tiles.
        return combinedIds.contains(combinedId);
    }

    public boolean containsShareView(String combinedId) {
        return shareIds.contains(combinedId);
    }

    public void removeShareViewPages() {
        // Only the pages are removed. shareIds and shareCanvases keep their entries, so
        // containsShareView and hasSharedViews are unchanged, and no refresh is posted.
        Iterator<ConfPageEntity> listIterator = pages.iterator();
        while (listIterator.hasNext()) {
            ConfPageEntity entity = listIterator.next();
            if (entity.getEntityType() == 1) {
                listIterator.remove();
            }
        }
    }

    public void resetMajorAttendee() {
        // Clears the major choice both here and in confState; refreshMajorView only fills the
        // major page when another candidate qualifies.
        majorCombinedId = null;
        confState.setSecondaryId(null);
        refreshMajorView();
    }

    private void refreshLayout() {
        // The order matters: tiles are reordered before the major page is filled, and the pages
        // are sorted before refreshAttendeeList copies the list.
        reorderMajorAttendees();
        refreshMajorView();
        sortPagesByType();
        refreshAttendeeList();
    }

    /**
     * Sort the collection of participants.
     */
    public void sortAttendeeIds() {
        String selfCombinedId = confState.getSelfCombinedId();
        String chairManCombinedId = confState.getChairmanCombinedId();

        Map<String, List<String>> groupedByUserId = new HashMap<>();

        // Ids are grouped by their user id so each user's entries stay together; ids with an empty
        // user id are dropped from combinedIds entirely.
        for (String combinedId : combinedIds) {
            String userId = CombinedIdUtil.getUserIdFromCombinedId(combinedId);
            if (TextUtils.isEmpty(userId)) {
                continue;
            }
            if (!groupedByUserId.containsKey(userId)) {
                List<String> list = new ArrayList<>();
                list.add(combinedId);
                groupedByUserId.put(userId, list);
            } else {
                List<String> list = groupedByUserId.get(userId);
                if (list != null) {
                    list.add(combinedId);
                }
            }
        }

        List<String> sortedCombinedIds = new ArrayList<>();
        for (List<String> idList : groupedByUserId.values()) {
            sortedCombinedIds.addAll(idList);
        }

        // The sort is stable, so entries that compare equal keep the group order from the HashMap.
        Collections.sort(
                sortedCombinedIds,
                (o1, o2) -> UserInfoUtil.compareByUserId(o1, o2, selfCombinedId, chairManCombinedId));

        combinedIds.clear();
        combinedIds.addAll(sortedCombinedIds);
    }

    public void reorderMajorAttendees() {
        // Skipped entirely while isChairman is true.
        if (confState.isChairman()) {
            return;
        }

        String selfScreenId = confState.getSelfCombinedId();
        // This is the chairman's combined id, the one the comparator below moves into place.
        String primaryId = confState.getChairmanCombinedId();

        if (TextUtils.isEmpty(primaryId)) {
            // No chairman yet.
            return;
        }

        int secondIndex = -1;
        String selfId = confState.getMyUserId();
        // When the chairman is someone else, the target slot is the first entry not owned by the
        // local user; when the chairman shares the local user id, the target is 1.
        if (!TextUtils.equals(CombinedIdUtil.getUserIdFromCombinedId(primaryId), selfId)) {
            for (int i = 0; i < combinedIds.size(); ++i) {
                if (combinedIds.get(i).startsWith(selfId)) {
                    continue;
                }
                secondIndex = i;
                break;
            }
        } else {
            secondIndex = 1;
        }

        int primaryIndex = combinedIds.indexOf(primaryId);

        // Example: [s1, c1, x1] with chairman c1 gives secondIndex 1 and primaryIndex 1, so
        // nothing changes; [s1, x1, c1] gives 1 and 2, so the list is sorted.
        if (primaryIndex < 0 || secondIndex <= 0 || primaryIndex == secondIndex) {
            // The chairman is absent or already in place.
            return;
        }

        Collections.sort(
                combinedIds,
                (o1, o2) -> UserInfoUtil.compareByUserId(o1, o2, selfScreenId, primaryId));

        int length = this.combinedIds.size();
        // With three or more tiles the attendee pages are rebuilt in the new order, and each page
        // is told to redraw.
        if (length >= 3) {
            final int memStart = getFirstAttendeePageIndex();
            for (int i = memStart; i < getPageCount(); ++i) {
                ConfPageEntity page = getPage(i);
                if (page == null) {
                    continue;
                }
                // Each page is emptied and refilled, so every old tile is replaced.
                page.clear();
                // Move the local window to the first window.
                page.addAttendee(selfScreenId, videoCanvases.get(selfScreenId));

                for (int index = 1; index <= 3; ++index) {
                    int pos = (i - memStart) * 3 + index;
                    if (pos >= length) {
                        break;
                    }
                    String combinedId1 = this.combinedIds.get(pos);
                    page.addAttendee(combinedId1, this.videoCanvases.get(combinedId1));
                }
                page.notifyAttendeeListView();
            }
        }
    }

    public void refreshMajorView() {
        Logger.i("AttendeesDelegate", "handle major view");
        // Missing major page, no qualifying attendee or no stored canvas means nothing changes.
        ConfPageEntity entity = getPage(getMajorPageIndex());
        if (entity != null) {
            String secondCombinedId = getMajorAttendeeId();
            if (TextUtils.isEmpty(secondCombinedId) || !videoCanvases.containsKey(secondCombinedId)) {
                return;
            }
            // The preferred attendee is placed on the major page, with true passed as the third
            // argument, as refreshMajorView always does.
            entity.addAttendeeView(secondCombinedId, videoCanvases.get(secondCombinedId), true);
        }
    }
}
