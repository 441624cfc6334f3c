/*
 * Lists channel schools with one checkbox each and allows a single selection, held as
 * selectedPosition, where -1 means none. Binding checks only the row at selectedPosition.
 * SchoolCheckedListener updates that index and rebinds all rows, which unchecks the previous
 * choice. getSelectedSchool turns the index back into a school.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.activity.view.EQLCheckBoxView;
import com.vallevel.domain.ChannelSchoolResponse;
import com.vallevel.standard.activity.ResourceIds;

import java.util.List;

public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.SchoolViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<ChannelSchoolResponse> schools;
    int selectedPosition = -1;

    public SchoolAdapter(Context context, List<ChannelSchoolResponse> schools) {
        this.context = context;
        this.schools = schools;
        inflater = LayoutInflater.from(context);
    }

    public ChannelSchoolResponse getSelectedSchool() {
        // Returns null when nothing is selected, or when the index no longer fits the list.
        if (selectedPosition < 0 || selectedPosition >= schools.size()) {
            return null;
        }
        return schools.get(selectedPosition);
    }

    @Override
    public void onBindViewHolder(SchoolViewHolder holder, int position) {
        ChannelSchoolResponse item = schools.get(position);
        holder.checkBox.setCheckBoxText("");
        holder.nameText.setText(item.getSchoolName());
        holder.addressText.setText(item.getAddress());

        // The listener is removed before setChecked, so restoring a recycled row's state does not
        // fire the previous row's listener and change the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(position == selectedPosition);
        holder.checkBox.setOnCheckedChangeListener(new SchoolCheckedListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        // schools must be non-null; the constructor stores it as given.
        return schools.size();
    }

    @Override
    public SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SchoolViewHolder(inflater.inflate(ResourceIds.LayoutIds.item_channel_school_list, parent, false));
    }

    class SchoolViewHolder extends RecyclerView.ViewHolder {
        EQLCheckBoxView checkBox;
        TextView nameText, addressText;

        public SchoolViewHolder(View itemView) {
            super(itemView);
            checkBox = (EQLCheckBoxView) itemView.findViewById(ResourceIds.ViewIds.schoolItem);
            nameText = (TextView) itemView.findViewById(ResourceIds.ViewIds.schoolNameText);
            addressText = (TextView) itemView.findViewById(ResourceIds.ViewIds.addressText);
        }
    }
}
