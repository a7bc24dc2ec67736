/*
 * Shows a list of text options in a bottom sheet with a cancel row and reports either a row tap or
 * the cancel to one listener. A Builder collects the items, title and listener. The ActionSheet
 * constructor passes them to an inner ActionSheetDialog, then sets the dialog's listener and
 * back-reference so callbacks can hand this ActionSheet to the listener. The dialog fills a
 * RecyclerView through ActionSheetAdapter, which shapes each row's background by its place in the
 * list. This class has no show method, so callers show the sheet through the public dialog field;
 * dismiss closes it.
 */
package com.evneren.gugu.common.widget.actionsheet;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evneren.gugu.data.R;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.base.AppLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public final class ActionSheet {

    /**
     * Assigned once in the constructor; callers show the sheet by calling show on this field.
     */
    public final ActionSheetDialog dialog;

    // Accessor constructor; the byte argument is not used.
    public ActionSheet(Builder builder, Context context, byte ignored) {
        this(builder, context);
    }

    /**
     * Builds the dialog first, then sets listener and actionSheet on it. Both are still null while
     * the dialog's own constructor runs, which works because they are read only when a row or the
     * cancel view is tapped.
     */
    private ActionSheet(Builder builder, Context context) {
        dialog = new ActionSheetDialog(context, builder.items, builder.title);
        dialog.listener = builder.listener;
        dialog.actionSheet = this;
    }

    public interface ActionSheetListener {
        void onItemClick(ActionSheet actionSheet, int position);
        void onCancel(ActionSheet actionSheet);
    }

    public static final class Builder {
        public ArrayList<String> items = new ArrayList<>();
        public final Context context;
        public ActionSheetListener listener;
        public String title;
        public Builder(Context context) {
            this.context = context;
        }
    }

    public final class ActionSheetDialog extends BottomSheetDialog {

        ActionSheetListener listener;
        ActionSheet actionSheet;

        ActionSheetDialog(Context context, ArrayList<String> items, String titleText) {
            super(context);
            // The layout is expected to provide recycler_view and cancel_action; each is
            // null-checked below, so a layout without one simply shows nothing for it.
            setContentView(R.layout.component_action_sheet);
            // Clears the sheet container's default background so the row drawables set below give
            // the visible shape; a failure here is logged and reported to Bugly, and construction
            // carries on.
            try {
                if (getWindow() != null) {
                    getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                }
            } catch (Exception e) {
                AppLog.error(e);
                CrashReport.postCatchedException(e);
            }
            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setHasFixedSize(true);

                // Empty or null items are dropped, so the positions given to the listener count
                // only the kept items: for ["A", "", "B"], tapping B reports 1, not 2.
                List<String> list = new ArrayList<>();
                for (String str : items) {
                    if (!TextUtils.isEmpty(str)) list.add(str);
                }

                ActionSheetAdapter adapter = new ActionSheetAdapter(list);
                recyclerView.setAdapter(adapter);
            }

            TextView cancelView = findViewById(R.id.cancel_action);
            if (cancelView != null) {
                // The cancel row shows the builder's title text; with no title set it receives
                // null, which a TextView shows as empty.
                cancelView.setText(titleText);
                cancelView.setOnClickListener(this::onCancelClick);
            }

            BottomSheetBehavior bottomSheetBehavior = getBottomSheetBehavior();
            if (bottomSheetBehavior != null) {
                // A peek height equal to the screen height lets the collapsed state show the whole
                // sheet up to that height, rather than a partial strip.
                bottomSheetBehavior.setPeekHeight(ScreenMetrics.getScreenHeight());
            }
        }

        /**
         * Dismisses before notifying, so the sheet is already closing when the listener runs; with
         * no listener the tap only closes it.
         */
        private void onCancelClick(View view) {
            dismiss();
            if (listener != null) {
                listener.onCancel(actionSheet);
            }
        }

        final class ActionSheetAdapter extends RecyclerView.Adapter {
            private List<String> items;

            ActionSheetAdapter(List<String> list) {
                items = list;
            }
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.action_sheet_item, viewGroup, false);
                return new ItemViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, final int position) {
                ItemViewHolder holder = (ItemViewHolder) vh;
                // Item text is parsed as HTML, so markup such as bold tags is rendered, and a
                // literal < in an item must be escaped.
                holder.textView.setText(Html.fromHtml(items.get(position)));
                // A lone item gets the single shape; otherwise the first row gets top, the last
                // gets bottom and the rest get mid, so three items give top, mid, bottom.
                if (items.size() == 1) {
                    holder.textView.setBackgroundResource(R.drawable.action_sheet_single_bg);
                } else {
                    if (position == 0) {
                        holder.textView.setBackgroundResource(R.drawable.action_sheet_top_bg);
                    }else if(position == items.size() - 1) {
                        holder.textView.setBackgroundResource(R.drawable.action_sheet_bottom_bg);
                    }else {
                        holder.textView.setBackgroundResource(R.drawable.action_sheet_mid_bg);
                    }
                }
                holder.textView.setOnClickListener(view -> onItemClick(position, view));
            }

            @Override
            public int getItemCount() {
                return null != items ? items.size() : 0;
            }

            /**
             * Closes the sheet only when a listener is set; without one, tapping a row does
             * nothing.
             */
            private void onItemClick(int position, View view) {
                if (listener != null) {
                    listener.onItemClick(actionSheet, position);
                    dismiss();
                }
            }

            final class ItemViewHolder extends RecyclerView.ViewHolder {
                TextView textView;
                ItemViewHolder(View itemView) {
                    super(itemView);
                    this.textView = (TextView) itemView;
                }
            }
        }

        /**
         * Reads the behavior that the CoordinatorLayout attaches to the sheet container; returns
         * null when the container or its layout params are missing.
         */
        private BottomSheetBehavior getBottomSheetBehavior() {
            FrameLayout view = findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (view == null) {
                return null;
            }
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            if (params == null) {
                return null;
            }
            return (BottomSheetBehavior) params.getBehavior();
        }
    }

    /**
     * Does nothing when the dialog is not showing, so it may be called more than once.
     */
    public void dismiss() {
        if (dialog == null) return;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
