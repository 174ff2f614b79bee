/*
 * Backs a paged fragment adapter with its own list of ConfPageEntity items. setEntities replaces
 * that list, getItemCount and getItemId read it, and createFragment(int) builds a fragment chosen
 * by the entity type at that position. Item ids are entity ids, and containsItem reports whether
 * any current entity has a given id. The index listener it exposes passes a page index, together
 * with the entity at that index, to the OnPageEntityListener given at construction.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.base.BaseAttendeesAdapter;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity.ConfPageEntity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment.AudioAttendeeFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment.MultiAttendeeFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment.OnlyAudioFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment.ShareScreenFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment.SimpleAttendeeFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment.WhiteboardFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfPageAdapter extends BaseAttendeesAdapter {
	/**
	 * The order of this list defines adapter positions, so position 0 is the first entity passed
	 * to setEntities.
	 */
	private final List<ConfPageEntity> pages = new ArrayList();
	private final OnPageIndexListener listener;
	private final Context context;

	public ConfPageAdapter(FragmentActivity activity, ConfPageAdapter.OnPageEntityListener entityListener) {
		super(activity);
		this.context = activity;
		// Looks up the entity only when an index arrives, so it sees whatever list setEntities
		// last installed. An index at or past the size, for example 3 on a three-page list, is
		// dropped without calling entityListener.
		this.listener = (index) -> {
			if (index < this.pages.size()) {
				entityListener.onEntityBound(index, this.pages.get(index));
			}

		};
	}

	/**
	 * Type codes map as 1 to ShareScreenFragment, 4 to SimpleAttendeeFragment, 0 to
	 * OnlyAudioFragment, 3 to AudioAttendeeFragment and 2 to WhiteboardFragment. Any other value,
	 * for example 5, falls through to MultiAttendeeFragment. For type 1 only, the activity passed
	 * at construction receives completion callbacks if it implements CompletionListener.
	 */
	private Fragment createFragment(ConfPageEntity entity) {
		int entityType = entity.getEntityType();
		if (entityType == 1) {
			ShareScreenFragment fragment = ShareScreenFragment.newInstance(entity);
			Context hostContext = this.context;
			if (hostContext instanceof CompletionListener) {
				fragment.setListener((CompletionListener) hostContext);
			}

			return fragment;
		} else if (entityType == 4) {
			return SimpleAttendeeFragment.newInstance(entity);
		} else if (entityType == 0) {
			return OnlyAudioFragment.newInstance(entity);
		} else if (entityType == 3) {
			return AudioAttendeeFragment.newInstance(entity);
		} else {
			return (Fragment) (entityType == 2 ? WhiteboardFragment.newInstance(entity) : MultiAttendeeFragment.newInstance(entity));
		}
	}

	@Override
	public boolean containsItem(long entityId) {
		Iterator iterator = this.pages.iterator();

		ConfPageEntity entity;
		do {
			if (!iterator.hasNext()) {
				return false;
			}

			entity = (ConfPageEntity) iterator.next();
		} while (entity.getEntityId() != entityId);

		return true;
	}

	@Override
	public void setEntities(List<ConfPageEntity> entities) {
		// Clearing first means the new list fully replaces the old one. The adapter keeps the
		// elements in its own list, not the caller's list object.
		this.pages.clear();
		this.pages.addAll(entities);
	}

	@Override
	public Fragment createFragment(int position) {
		return this.createFragment(this.pages.get(position));
	}

	@Override
	public List<ConfPageEntity> getEntities() {
		// Returns the backing list itself, so a caller that changes it also changes what
		// getItemCount, getItemId and createFragment see.
		return this.pages;
	}

	public ConfPageAdapter.OnPageIndexListener getListener() {
		return this.listener;
	}

	@Override
	public int getItemCount() {
		return this.pages.size();
	}

	@Override
	public long getItemId(int position) {
		// Two entities sharing an id produce the same item id, and containsItem cannot tell them
		// apart.
		return this.pages.get(position).getEntityId();
	}

	public interface OnPageEntityListener {
		void onEntityBound(int index, ConfPageEntity entity);
	}

	public interface OnPageIndexListener {
		void onPageIndex(int index);
	}
}
