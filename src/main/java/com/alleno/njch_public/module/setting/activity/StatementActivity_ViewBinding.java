/*
 * Connects StatementActivity to its layout. The constructor looks up each required view, stores
 * seven of them in the activity's fields and sends clicks on four of them to onViewClicked; unbind
 * undoes both. The four clickable views are also kept here so that unbind can remove their
 * listeners. tv_exit is kept only for its click and has no field in the activity. Binding must
 * come after the activity's content view is set, and unbind may run only once.
 */
package com.alleno.njch_public.module.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class StatementActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private StatementActivity target;

    private View viewIvStatementCheck;
    private View viewTvStatementUrl;
    private View viewTvStart;
    private View viewTvExit;

    public StatementActivity_ViewBinding(StatementActivity target){
        // Searches the whole window's decor view, so this form works only once the content view
        // has been set.
        this(target,target.getWindow().getDecorView());
    }

    public StatementActivity_ViewBinding(final StatementActivity target,View source){
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the field and method when the id
        // is absent from the layout; castView throws the same way if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_statement_check,"field 'ivStatementCheck' and method 'onViewClicked'");
        target.ivStatementCheck = Utils.castView(view, R.id.iv_statement_check,"field 'ivStatementCheck'", ImageView.class);
        viewIvStatementCheck = view;
        // DebouncingOnClickListener drops further clicks until its reset runs on the main thread,
        // so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_statement_url,"field 'tvStatementUrl' and method 'onViewClicked'");
        target.tvStatementUrl = Utils.castView(view, R.id.tv_statement_url,"field 'tvStatementUrl'", TextView.class);
        viewTvStatementUrl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start,"field 'tvStart' and method 'onViewClicked'");
        target.tvStart = Utils.castView(view, R.id.tv_start,"field 'tvStart'", TextView.class);
        viewTvStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvStatementContent = Utils.findRequiredViewAsType(source, R.id.tv_statement_content,"field 'tvStatementContent'", TextView.class);
        target.tvStatementContentList = Utils.findRequiredViewAsType(source, R.id.tv_statement_content_list,"field 'tvStatementContentList'", TextView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name,"field 'tvAppName'", TextView.class);
        target.tvListDesc = Utils.findRequiredViewAsType(source, R.id.tv_list_desc,"field 'tvListDesc'", TextView.class);
        // tv_exit is looked up only to attach its click handler; the activity keeps no field for
        // it.
        view = Utils.findRequiredView(source, R.id.tv_exit,"method 'onViewClicked'");
        viewTvExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(){
        StatementActivity target = this.target;
        // A second call finds target already null and throws.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStatementCheck = null;
        target.tvStatementUrl = null;
        target.tvStart = null;
        target.tvStatementContent = null;
        target.tvStatementContentList = null;
        target.tvAppName = null;
        target.tvListDesc = null;

        // Removing the listeners stops the views from calling back into the activity after unbind.
        viewIvStatementCheck.setOnClickListener(null);
        viewIvStatementCheck = null;
        viewTvStatementUrl.setOnClickListener(null);
        viewTvStatementUrl = null;
        viewTvStart.setOnClickListener(null);
        viewTvStart = null;
        viewTvExit.setOnClickListener(null);
        viewTvExit = null;
    }
}
