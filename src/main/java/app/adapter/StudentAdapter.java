/*
 * Lists students with their id, name and photo, and filters them by a case-insensitive keyword.
 * Two lists are kept: allStudents holds everything added, and students holds what the list shows.
 * addStudents and clearStudents change both, while StudentFilter builds a new shown list from
 * allStudents. Photos load through the given ImageLoader, with a drawable URI used when a student
 * has no photo URL.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.core.AppUtils;
import com.vallevel.domain.Student;
import com.vallevel.standard.activity.ResourceIds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StudentAdapter extends BaseAdapter implements Filterable {
    /**
     * The source for filtering; it is only appended to or cleared, never replaced.
     */
    private List<Student> allStudents;
    DisplayImageOptions displayOptions;
    StudentFilter filter;
    ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * The rows shown. Filtering replaces this with its result list, and later additions and clears
     * act on that list.
     */
    private List<Student> students;

    public class StudentFilter extends Filter {
        public StudentFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            FilterResults results = new FilterResults();
            // Android runs performFiltering on a worker thread. A null or empty keyword keeps
            // everyone; otherwise a student stays when the lowercased name, school or class
            // contains it, and null fields count as empty. For example, "Ma" becomes "ma" and
            // keeps a student named "Emma".
            keyword = keyword == null ? null : keyword.toString().toLowerCase();
            List<Student> filtered = new ArrayList();
            for (int i = 0; i < allStudents.size(); i++) {
                Student student = (Student) allStudents.get(i);
                String studentName = student.getName();
                if (studentName == null) {
                    studentName = "";
                }
                String school = student.getSchool();
                if (school == null) {
                    school = "";
                }
                String studentClass = student.getClassName();
                if (studentClass == null) {
                    studentClass = "";
                }
                if (keyword == null || "".equals(keyword) || studentName.toLowerCase().contains(keyword)
                        || school.toLowerCase().contains(keyword) || studentClass.toLowerCase().contains(keyword)) {
                    filtered.add(student);
                }
            }
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. An empty result invalidates the list instead of only marking
            // it changed.
            students = (List<Student>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    public StudentAdapter(Context context, ImageLoader imageLoader) {
        students = new ArrayList<>();
        allStudents = new ArrayList<>();
        inflater = null;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = imageLoader;
        displayOptions = AppUtils.imageOptionsBuilder().showImageOnLoading(ResourceIds.DrawableIds.avatar).build();
    }

    public void clearStudents() {
        students.clear();
        allStudents.clear();
        notifyDataSetChanged();
    }

    public void addStudents(List<Student> tempStudents) {
        students.addAll(tempStudents);
        allStudents.addAll(tempStudents);
        notifyDataSetChanged();
    }

    public int getCount() {
        return students.size();
    }

    public Filter getFilter() {
        // One filter is created on first use and then reused.
        if (filter == null) {
            filter = new StudentFilter();
        }
        return filter;
    }

    public Student getItem(int position) {
        return students.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageTagHolder holder;
        View view;
        if (convertView == null) {
            holder = new ImageTagHolder();
            view = inflater.inflate(ResourceIds.LayoutIds.activity_student_list_v2_item, null);
            holder.titleView = (TextView) view.findViewById(ResourceIds.ViewIds.mTVStudentId);
            holder.iconView = (ImageView) view.findViewById(ResourceIds.ViewIds.mIVStudentPhoto);
            holder.subtitleView = (TextView) view.findViewById(ResourceIds.ViewIds.mTVStudentName);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ImageTagHolder) convertView.getTag();
        }

        holder.titleView.setText(students.get(position).getStudentId().toString());
        holder.subtitleView.setText(students.get(position).getName());

        String url = students.get(position).getPhotoUrl();
        if (url.isEmpty()) {
            url = "drawable://" + ResourceIds.DrawableIds.avatar;
            imageLoader.displayImage(AppUtils.formatImageUri(url), holder.iconView);
        } else {
            imageLoader.displayImage(AppUtils.formatImageUri(url), holder.iconView, displayOptions);
        }
        return view;
    }
}
