/*
 * Makes one option the single selection within a ChoiceAdapter.ChoiceItemAdapter: the previous
 * choice is cleared, this one is marked and stored, the list refreshes, and the listener hears the
 * section id and value.
 */
package app.adapter;

import android.view.View;

import com.vallevel.domain.OptionItem;

class SingleChoiceClickListener implements View.OnClickListener {
    final ChoiceAdapter.ChoiceItemAdapter holder;
    final OptionItem choice;

    SingleChoiceClickListener(ChoiceAdapter.ChoiceItemAdapter holder, OptionItem choice) {
        this.holder = holder;
        this.choice = choice;
    }

    @Override
    public void onClick(View view) {
        // Clicking the already selected choice skips the clear, keeps it selected and still
        // notifies the listener.
        if(this.choice != this.holder.selectedItem && this.holder.selectedItem != null) {
            this.holder.selectedItem.selected = false;
        }

        this.choice.selected = true;
        this.holder.selectedItem = this.choice;
        this.holder.notifyDataSetChanged();
        if(this.holder.listener != null) {
            this.holder.listener.onSortSelected(this.holder.sectionId, this.choice.value);
        }

    }
}
