package app.adapter;

import android.view.View;

import com.vallevel.domain.OptionItem;

/**
 * Keeps at most one choice selected within the holder.
 */
class SingleChoiceClickListener implements View.OnClickListener {
    final ChoiceListAdapter.ChoiceViewHolder holder;
    final OptionItem choice;

    SingleChoiceClickListener(ChoiceListAdapter.ChoiceViewHolder holder, OptionItem choice) {
        this.holder = holder;
        this.choice = choice;
    }

    @Override
    public void onClick(View view) {
        // Clears the earlier selection unless it is this same choice or none exists.
        if(this.choice != this.holder.selectedChoice && this.holder.selectedChoice != null) {
            this.holder.selectedChoice.selected = false;
        }

        this.choice.selected = true;
        this.holder.selectedChoice = this.choice;
        this.holder.notifyDataSetChanged();
        if(this.holder.listener != null) {
            // The listener receives the holder's position together with the chosen value.
            this.holder.listener.onChoiceSelected(this.holder.position, this.choice.value);
        }

    }
}
