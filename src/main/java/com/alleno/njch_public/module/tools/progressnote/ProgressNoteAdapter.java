/*
 * Shows attached image paths as thumbnails in NoteBeforeChatActivity. Each bound row loads its
 * image when StringUtils2.isFileInvalid accepts the path and opens PhotoViewActivity on tap. Its
 * delete icon asks for confirmation before calling back into the activity with the row position.
 * The context must be an Activity for taps and a NoteBeforeChatActivity for deletes, since both
 * listeners cast it.
 */
package com.alleno.njch_public.module.tools.progressnote;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.tools.activity.NoteBeforeChatActivity;
import com.alleno.njch_public.module.tools.activity.PhotoViewActivity;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.ItemViewHolder;
import com.alleno.txutils.widget.MessageDialog;

import java.util.List;

public class ProgressNoteAdapter extends BaseQuickAdapter<String> {


    private Context context;
    /**
     * Overwritten on every bind, so it holds the item bound last.
     */
    private String currentItem;
    private Bitmap bitmap;

    public ProgressNoteAdapter(Context context, List<String> mlist) {
        super(R.layout.item_doc_add_progress_note, mlist);
        this.context = context;
    }


    @Override
    protected void convert(ItemViewHolder helper, final String item) {
        currentItem = item;
        // Captured when the row is bound; removeImage's notifyDataSetChanged rebinds every row, so
        // after a delete the remaining rows get their new positions.
        final int layoutPosition = helper.getLayoutPosition();

        final View ivDel = helper.getView(R.id.iv_del);
        final ImageView imageView = (ImageView) helper.getView(R.id.iv_item);

        boolean isFileInvalid = StringUtils2.isFileInvalid(item);

        // A rejected path skips loading, but the row still gets both click handlers.
        if (!isFileInvalid) {
            ImageLoader.loadImage(context, imageView, item, 5);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer with the same path, so a rejected file leads to the
                // damaged-image toast.
                PhotoViewActivity.start((Activity) context,item);
            }
        });


        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens only from the positive button; the negative button just closes
                // the dialog.
                new MessageDialog(context).setTitleText((CharSequence) "提示")
                        .setTitleGravity("left")
                        .setMessageText((CharSequence) "确定删除吗？")
                        .setPositiveButton("确定", new MessageDialog.DialogClickListener() {
                            // The activity removes the entry at the captured position and
                            // refreshes the list before the dialog closes.
                            @Override
                            public void onClick(MessageDialog dialog, View view) {
                                ((NoteBeforeChatActivity) context).removeImage(layoutPosition);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).showDialog();
            }
        });

    }

}
