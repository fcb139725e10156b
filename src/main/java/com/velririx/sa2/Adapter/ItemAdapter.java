/*
 * Shows product rows from a list of ItemModel, filters them by description, and on a tap passes
 * the chosen product to ItemActivity through its static fields and opens its bottom sheet in save
 * mode. Rows are drawn from list, which is the caller's own list object, while copiedList is a
 * snapshot taken when the adapter is built. The filter returned by getFilter searches that
 * snapshot and then refills list in place. The caller therefore sees the filtered contents in its
 * own list as well.
 */
package com.velririx.sa2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velririx.sa2.ItemActivity;
import com.velririx.sa2.Model.ItemModel;
import com.velririx.sa2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> implements Filterable {

    private Context context;
    private List<ItemModel> list;
    /**
     * Search source for the filter; items added to the caller's list after construction are not in
     * this snapshot, so no filter result can include them.
     */
    private List<ItemModel> copiedList;

    public ItemAdapter(Context context,List<ItemModel> list) {
        this.context = context;
        this.list = list;
        copiedList = new ArrayList<>(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row to the parent
        // itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.single_item_details,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ItemModel model = list.get(position);
        holder.name.setText(model.getPastelDescription());

        holder.expandList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These static fields keep the last tapped product until another tap replaces
                // them; the description goes to both productPastalCode and the itemName view.
                ItemActivity.productCode = model.getPastelCode();
                ItemActivity.productPastalCode = model.getPastelDescription();
                ItemActivity.perpack = model.getPerCrate();
                ItemActivity.itemName.setText(model.getPastelDescription());

                ItemActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Save mode: this path hides update and shows save, the reverse of what a
                // QuantityAdapter row tap does.
                ItemActivity.updateBtn.setVisibility(View.GONE);
                ItemActivity.saveBtn.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<ItemModel> filteredList = new ArrayList<>();

            // The length check runs before trimming, so a constraint of only spaces trims to ""
            // and, since every string contains "", still matches every item.
            if (constraint == null || constraint.length() == 0 )
            {
                filteredList.addAll(copiedList);
            }
            else
            {
                // Case-insensitive substring match: "  Milk " becomes "milk" and matches a
                // description such as "Full Cream MILK 1L".
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (ItemModel itemModel : copiedList)
                {
                    if (itemModel.getPastelDescription().toLowerCase().contains(filterPattern))
                    {
                        filteredList.add(itemModel);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults)
        {
            // Runs on the UI thread after performFiltering's background work; clearing and
            // refilling the list keeps the caller's reference pointing at the shown data.
            list.clear();
            list.addAll((List<ItemModel>) filterResults.values);
            notifyDataSetChanged();
        }
    };


    /**
     * Holds the row's description label and the container that receives the click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView quantity;
        private LinearLayout expandList;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.itemName);
            expandList = itemView.findViewById(R.id.expandList);
        }
    }
}
