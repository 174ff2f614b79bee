/*
 * Supplies the cells of one page of the emoji grid: each position holds a face code string, and
 * its cell shows the image FaceManager resolves for that code. getView inflates a cell only when
 * no recycled view is given, sizes it to a third of the keyboard area, and keeps the looked-up
 * child views in a ViewHolder tag for reuse.
 */
package com.huawei.onlinecourse.impl.im.ui.face;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;

import java.util.ArrayList;

/**
 * 表情面板当前页表情 GridView 的 Adapter
 */
public class FaceGridAdapter extends BaseAdapter {

	private static final String TAG = "FaceGridAdapter";
	private Context mContext;
	private ArrayList<String> faceImages = new ArrayList<String>();

	public FaceGridAdapter(Context context, ArrayList<String> data) {
		this.mContext = context;
		if (data == null || data.size() == 0) {
			return;
		}
		// The list is copied, so later changes to data do not reach this adapter; null or empty
		// data leaves it with zero items.
		faceImages.addAll(data);
	}

	@Override
	public int getCount() {
		return faceImages.size();
	}

	@Override
	public Object getItem(int position) {
		return faceImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		CourseLog.LOG.info(TAG, "position = " + position);
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					CourseLayoutRes.course_chat_facegrid_item, parent, false);
			holder.courseFaceLinear = (LinearLayout) convertView
					.findViewById(CourseIdRes.courseFaceLinear);
			holder.courseFaceImage = (ImageView) convertView
					.findViewById(CourseIdRes.courseFaceImage);
			ViewGroup.LayoutParams linearParams = holder.courseFaceLinear
					.getLayoutParams();
			int softKeyBoardHeight = SoftKeyBordSharePreferences.getInstance()
					.getSoftHeight();
			int dimensionPixelOffset = holder.courseFaceLinear.getContext()
					.getResources()
					.getDimensionPixelSize(
							CourseDimenRes.course_face_bottom_tools_height);
			// Three rows fill the space left above the bottom tool bar: a keyboard height of 900
			// px with a 150 px bar gives (900 - 150) / 3 = 250 px per row. This runs only on fresh
			// inflation, so recycled cells keep the height they were created with.
			linearParams.height = (softKeyBoardHeight - dimensionPixelOffset) / 3;
			holder.courseFaceLinear.setLayoutParams(linearParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setFaceDrawable(holder, position, faceImages.get(position));

		return convertView;
	}

	public static class ViewHolder {
		LinearLayout courseFaceLinear;
		ImageView courseFaceImage;
	}

	private void setFaceDrawable(ViewHolder holder, int index, String faceCode) {
		BitmapDrawable drawable = FaceManager.getInstance()
				.getFaceBitmapbyFaceCode(faceCode);
		if (null == drawable) {
			// Fallback when the code has no image: reload the codes and pick an image by grid
			// position instead; any failure only logs and leaves a null drawable.
			try {
				FaceManager.getInstance().loadFace();
				BitmapDrawable[] faceImages = FaceManager.getInstance()
						.getHuaweiFaceImages();
				if (index < faceImages.length) {
					// Positions from 52 on read the next image, so position 52 shows image 53; the
					// shift is skipped when it would pass the array end.
					if (index >= (FaceManager.FACES_RECENTLY_USED_GRID_NUM + 4)
							&& (index + 1) < faceImages.length) { // 从第52个起向后错开一个位置
						index++;
					}
					drawable = faceImages[index];
				}
			} catch (RuntimeException e) {
				CourseLog.LOG.warn(TAG, "getView RuntimeException");
			} catch (Throwable t) {
				CourseLog.LOG.warn(TAG, "getView Exception");
			}
		}
		if (null != holder && null != holder.courseFaceImage) {
			holder.courseFaceImage.setImageDrawable(drawable);
		}
	}
}
