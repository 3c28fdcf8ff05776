/*
 * Binds each FolderBean to a text row that shows its name and its file count.
 */
package yong.yunzhichuplayer.ui.yin.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.video.bean.FolderBean;

/** The picker's folders: each one's name and how many videos it holds. */
public class MenuAdapter extends BaseQuickAdapter<FolderBean, BaseViewHolder> {

    public MenuAdapter(List<FolderBean> data) {
        super(R.layout.item_text, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FolderBean item) {
        // For example, a folder named Camera that holds three files is shown as "Camera (3)".
        holder.setText(R.id.text, item.getName() + " (" + item.getFileList().size() + ")");
    }
}
