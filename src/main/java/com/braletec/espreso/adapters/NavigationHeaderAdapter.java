/*
 * Supplies exactly one fixed row, inflated from drawer_header, for use as a header in a
 * RecyclerView. Binding does nothing, so the row always shows the layout as inflated.
 */
package com.braletec.espreso.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.espreso.R;

public class NavigationHeaderAdapter extends RecyclerView.Adapter<NavigationHeaderAdapter.HeaderViewHolder> {

    @Override
    public NavigationHeaderAdapter.HeaderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drawer_header, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder headerViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // The count is constant, so the only position ever bound is 0.
        return 1;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }

}
