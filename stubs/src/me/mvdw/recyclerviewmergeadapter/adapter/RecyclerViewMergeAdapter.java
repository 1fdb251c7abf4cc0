// Stand-in for the RecyclerViewMergeAdapter library (not served): one RecyclerView adapter showing
// the added adapters one after the other, their view types kept apart, binding and change
// notifications passed through.
package me.mvdw.recyclerviewmergeadapter.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerViewMergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RecyclerView.Adapter> adapters = new ArrayList<>();
    /** Merged view type i stands for {adapter index, that adapter's view type}. */
    private final List<int[]> viewTypes = new ArrayList<>();

    public void addAdapter(RecyclerView.Adapter adapter) {
        adapters.add(adapter);
        adapter.registerAdapterDataObserver(new ForwardingObserver(adapter));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerView.Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int index = adapterIndexAt(position);
        int type = adapters.get(index).getItemViewType(position - offsetOf(index));
        for (int i = 0; i < viewTypes.size(); i++) {
            if (viewTypes.get(i)[0] == index && viewTypes.get(i)[1] == type) {
                return i;
            }
        }
        viewTypes.add(new int[] {index, type});
        return viewTypes.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int[] type = viewTypes.get(viewType);
        return adapters.get(type[0]).onCreateViewHolder(parent, type[1]);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int index = adapterIndexAt(position);
        adapters.get(index).onBindViewHolder(holder, position - offsetOf(index));
    }

    private int adapterIndexAt(int position) {
        int index = 0;
        while (position >= adapters.get(index).getItemCount()) {
            position -= adapters.get(index).getItemCount();
            index++;
        }
        return index;
    }

    private int offsetOf(int index) {
        int offset = 0;
        for (int i = 0; i < index; i++) {
            offset += adapters.get(i).getItemCount();
        }
        return offset;
    }

    /** Passes an added adapter's change notifications on, moved to its place in the merged list. */
    private class ForwardingObserver extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter adapter;

        ForwardingObserver(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        private int offset() {
            return offsetOf(adapters.indexOf(adapter));
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            notifyItemRangeChanged(offset() + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(offset() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(offset() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView moves one item at a time.
            notifyItemMoved(offset() + fromPosition, offset() + toPosition);
        }
    }
}
