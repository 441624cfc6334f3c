/*
 * Lists the chapters of a course book numbered from one, each with an optional warning mark and a
 * download-or-delete control. Callers fill it with addLessons and empty it with clear. readOnly is
 * set at construction and downloadable through setDownloadable. getView shows the control only
 * when the adapter is not read-only, is downloadable, and the user permission, the application and
 * AppUtils all allow offline download. It then attaches a DownloadClickListener for that row's
 * chapter.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.CourseBookChapter;

import java.util.ArrayList;
import java.util.List;

public class CourseBookLessonAdapter extends BaseAdapter {

	List<CourseBookChapter> lessons = new ArrayList<CourseBookChapter>();

	Context context;

	LayoutInflater inflater;
	Typeface typeface;
	/**
	 * Changed through setDownloadable, which does not redraw, so the new value shows only once
	 * rows are bound again.
	 */
	boolean downloadable = false;
    /**
     * When true, getView hides the status icon and keeps the warning and download layout hidden,
     * whatever the chapter's state.
     */
    boolean readOnly = false;

	public CourseBookLessonAdapter(Context context,boolean readOnly) {
		this.context = context;
        this.readOnly = readOnly;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeface = Typeface.createFromAsset(context.getAssets(),"fonts/LatoRegular.ttf");
	}

	public void clear() {
		lessons.clear();
		notifyDataSetChanged();
	}

	public void addLessons(List<CourseBookChapter> lessons) {
		this.lessons.addAll(lessons);
		notifyDataSetChanged();
	}
	
	public void setDownloadable(boolean downloadable) {
		this.downloadable = downloadable;
	}

	public int getCount() {
		return lessons.size();
	}

	public CourseBookChapter getItem(int position) {
		return lessons.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Chapters are numbered one-based: position 0 shows "1".
		int index = position + 1;
		LessonHolder holder;

		View view = convertView;

		if (convertView == null) {
			holder = new LessonHolder();
			view = inflater
					.inflate(
							com.vallevel.standard.activity.ResourceIds.LayoutIds.item_course_book_info_lession_list,
							null);
			holder.titleView = (TextView) view
					.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.courseBookLessonTitle);
			holder.titleView.setTypeface(typeface);
			holder.indexView = (TextView) view
					.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.courseBookLessonIndex);
			holder.indexView.setTypeface(typeface);

			holder.statusView = (ImageView) view
					.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.downloadStatus);
			holder.warningView = (ImageView) view
					.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.downloadWarning);
			holder.downloadLayout = (View) view
					.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.downloadLayout);

			view.setTag(holder);
		} else {
			holder = (LessonHolder) convertView.getTag();
		}

		CourseBookChapter item = lessons.get(position);

		String title = item.getTitle();
		holder.indexView.setText(String.valueOf(index));

        holder.titleView.setText(title);
		// Both are hidden first on every bind so a recycled row never keeps the warning or layout
		// of its earlier chapter; the branches below only turn them on.
		holder.warningView.setVisibility(View.GONE);
		holder.downloadLayout.setVisibility(View.GONE);

        if(!readOnly) {
            // The warning marks a chapter that is downloaded but not complete: downloaded true
            // with complete false shows it, and any other pair leaves it hidden.
            if (downloadable && item.isDownloaded() && !item.isDownloadComplete()) {
                holder.warningView.setVisibility(View.VISIBLE);
            }

            if (downloadable && RolePermissions.hasPermissionForCurrentUser("courseBookOffline") && !EQLApplication.getInstance().isDownloadRestricted() && AppUtils.downloadEnabled) {
                holder.downloadLayout.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.VISIBLE);

                // A downloaded chapter shows the cancel icon and others the download icon. This
                // matches DownloadClickListener, which deletes downloaded chapters and downloads
                // the rest.
                if (item.isDownloaded()) {
                    holder.statusView.setImageResource(com.vallevel.standard.activity.ResourceIds.DrawableIds2.coursebook_lesson_cancel);
                } else {
                    holder.statusView.setImageResource(com.vallevel.standard.activity.ResourceIds.DrawableIds2.coursebook_lesson_undownload);
                }
            } else {
                holder.statusView.setVisibility(View.GONE);
            }
        }else {
            holder.statusView.setVisibility(View.GONE);
        }

		// A new listener is bound on every call so a recycled row acts on its current chapter, not
		// the one it showed before.
		holder.statusView.setOnClickListener(new DownloadClickListener(this, item));

		return view;
	}

	class LessonHolder {
		TextView titleView;
		TextView indexView;
		ImageView statusView;
		View downloadLayout;
		ImageView warningView;

	}
}
