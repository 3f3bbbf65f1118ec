/*
 * RecyclerView adapter that shows a list of Gift objects, one GiftView per row, and tracks one
 * selected gift. Clicking a gift flags it selected, unflags the previous one, rebinds every row
 * and reports the gift to the listener. A null entry in the list hides its row instead of failing.
 */
package com.hello.mj.view.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velriren.model.Gift;
import com.hello.mj.view.GiftView;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {

    /**
     * Column count passed to every GiftView this adapter creates.
     */
    private int columns;

    public void setListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    public interface GiftSelectListener {
        void onGiftSelected(Gift giftItem);
    }

    private GiftSelectListener listener;
    private List<Gift> gifts;
    private Gift selectedGift;

    public GiftAdapter(int columns) {
        this.columns = columns;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGiftViewHolder((GiftViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftViewHolder(parent, viewType);
    }

    /**
     * The given list is stored as is and all rows are rebound; a null list yields zero items.
     */
    public void setGifts(List<Gift> giftItems) {
        this.gifts = giftItems;
        notifyDataSetChanged();
    }

    public GiftViewHolder createGiftViewHolder(ViewGroup parent, int viewType) {
        GiftView giftView = new GiftView(parent.getContext());
        giftView.setColumns(columns);
        return new GiftViewHolder(giftView);
    }

    /**
     * Rows with a null gift are set to GONE but still occupy a position in the list.
     */
    public void bindGiftViewHolder(GiftViewHolder holder, int position) {
        final Gift gift = this.gifts.get(position);
        if (gift != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.giftView.setData(gift);

            // The click handler is attached only if a listener exists at bind time, so a listener
            // set later takes effect after the next rebind.
            if (listener != null) {
                holder.giftView.setOnClickListener(v -> onGiftClicked(gift, v));
            }
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    private void onGiftClicked(Gift giftItem, View view) {
        // Selection is compared by reference. Clicking the already selected gift changes nothing
        // but still notifies the listener.
        if (selectedGift != giftItem) {
            giftItem.setSelected(true);
            if (selectedGift != null) {
                selectedGift.setSelected(false);
            }
            selectedGift = giftItem;
            // Rebinds all rows so the new and old selection flags are both redrawn.
            notifyDataSetChanged();
        }
        listener.onGiftSelected(giftItem);
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {

        private GiftView giftView;

        GiftViewHolder(View itemView) {
            super(itemView);
            // The cast holds because createGiftViewHolder always wraps a GiftView.
            this.giftView = (GiftView) itemView;
        }
    }
}
