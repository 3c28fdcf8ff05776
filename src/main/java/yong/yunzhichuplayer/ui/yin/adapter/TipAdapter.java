/*
 * Shows each format string in a text row and marks the row whose text equals tipCurrent as
 * selected.
 */
package yong.yunzhichuplayer.ui.yin.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import yong.yunzhichuplayer.R;

/** The audio formats to choose from; the chosen one is shown selected. */
public class TipAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String tipCurrent;

    public TipAdapter(List<String> data, String tipCurrent) {
        super(R.layout.item_text, data);
        this.tipCurrent = tipCurrent;
    }

    public void setTipCurrent(String tipCurrent) {
        // This only stores the value; the caller has to notify the adapter for the rows to redraw
        // their selection.
        this.tipCurrent = tipCurrent;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.text, item);
        // If tipCurrent is null, no row is selected.
        holder.itemView.setSelected(item.equals(tipCurrent));
    }
}
