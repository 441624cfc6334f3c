/*
 * Lists personal files in a RecyclerView, one row per file showing its name and size text. The
 * list given to the constructor is kept by reference, with null replaced by an empty list. addAll
 * refills that same list in place before notifying. Taps on a row body go to
 * PersonalFileClickListener with the row's position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.domain.PersonalFile;

import java.util.ArrayList;
import java.util.List;

public class PersonalFileAdapter extends RecyclerView.Adapter<PersonalFileAdapter.PersonalFileViewHolder> {
    private LayoutInflater inflater;
    private List<PersonalFile> items;
    Context context;

    public PersonalFileAdapter(Context context, List<PersonalFile> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);

        if(this.items == null) {
            this.items = new ArrayList<PersonalFile>();
        }
    }

    public PersonalFile getItem(int position) {
        // Out-of-range positions, including any position on an empty list, return null instead of
        // throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public PersonalFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonalFileViewHolder(inflater.inflate(ResourceIds.LayoutIds.item_list_personal_file, parent, false));
    }

    @Override
    public void onBindViewHolder(PersonalFileViewHolder holder, int position) {
        PersonalFile item = this.items.get(position);
        holder.nameText.setText(item.getName());
        holder.lengthText.setText(item.getSizeText(this.context));
        // The position is fixed at bind time; addAll rebinds every row through
        // notifyDataSetChanged, which gives each listener its new position.
        holder.bodyView.setOnClickListener(new PersonalFileClickListener(this, position));
    }

    public void addAll(List<PersonalFile> filteredItems) {
        if (this.items == null) {
            this.items = new ArrayList<PersonalFile>();
        }
        // filteredItems must be non-null; its elements are copied in after the old ones are
        // cleared, which also clears the caller's list passed to the constructor.
        this.items.clear();
        items.addAll(filteredItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class PersonalFileViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, lengthText;
        private View bodyView;

        public PersonalFileViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(ResourceIds.ViewIds.fileNameText);
            this.lengthText = (TextView) itemView.findViewById(ResourceIds.ViewIds.fileLengthText);
            this.bodyView = itemView.findViewById(ResourceIds.ViewIds.bodyLayout);
        }
    }
}
