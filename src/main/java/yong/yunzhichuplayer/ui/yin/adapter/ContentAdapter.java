/*
 * Binds each Video's name to the text view of the item_text row. The path isn't shown.
 */
package yong.yunzhichuplayer.ui.yin.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.bean.Video;

/** A list of videos by name. */
public class ContentAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

    public ContentAdapter(List<Video> data) {
        super(R.layout.item_text, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Video item) {
        holder.setText(R.id.text, item.getName());
    }
}
