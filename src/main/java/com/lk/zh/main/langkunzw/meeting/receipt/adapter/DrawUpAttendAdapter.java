/*
 * Lists rows built from string arrays, showing item[1] as the name and item[2] as the department.
 * Only when flag is "notAttend" does each row also show an editable leave field, whose text is
 * kept in contents under the row's adapter position. Because view holders are reused, convert
 * first removes the watcher the previous bind left on the field. It then restores the text stored
 * for the current position, attaches a new watcher, and stores that watcher in the view's tag for
 * the next bind.
 */
package com.lk.zh.main.langkunzw.meeting.receipt.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.HashMap;
import java.util.List;

//拟参会人员
public class DrawUpAttendAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {

    private String flag;
    /**
     * Leave text typed for each row, keyed by adapter position; it is public so the owning screen
     * can read what was entered.
     */
    public HashMap<Integer, String> contents = new HashMap<>();

    public DrawUpAttendAdapter(@Nullable List<String[]> data, String flag) {
        super(R.layout.item_draw_up_attend, data);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, String[] item) {
        int position = helper.getAdapterPosition();
        // Each array needs at least three elements; index 0 is not shown here.
        helper.setText(R.id.tv_user_name, item[1]);
        helper.setText(R.id.tv_department, item[2]);

        TextView tv_leave = helper.getView(R.id.tv_leave);
        TextView tv_leave_content = helper.getView(R.id.tv_leave_content);
        View line = helper.getView(R.id.line2);
        if (flag.equals("notAttend")) {
            tv_leave.setVisibility(View.VISIBLE);
            tv_leave_content.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            // Without this removal, every rebind of the same holder would add one more watcher to
            // the field.
            Object oldWatcher = tv_leave_content.getTag(R.id.tv_leave_content);
            if (oldWatcher instanceof TextWatcher) {
                tv_leave_content.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            // StringUtils.isEmpty is true for both null and "", so a position with no entry shows
            // an empty field.
            if (!StringUtils.isEmpty(contents.get(position))) {
                tv_leave_content.setText(contents.get(helper.getAdapterPosition()));
            } else {
                tv_leave_content.setText("");
            }
            tv_leave_content.setText(contents.get(helper.getAdapterPosition()));
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The position is read when the text changes, not when the row is bound, so
                    // the text goes to the row the holder shows at that moment.
                    contents.put(helper.getAdapterPosition(), editable.toString());
                }
            };
            tv_leave_content.addTextChangedListener(watcher);
            // The field's own id is the tag key, so the next convert on this holder can find and
            // remove this watcher.
            tv_leave_content.setTag(R.id.tv_leave_content, watcher);
        } else {
            // Any other flag hides the leave label, the field and the divider.
            tv_leave.setVisibility(View.GONE);
            tv_leave_content.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }
}
