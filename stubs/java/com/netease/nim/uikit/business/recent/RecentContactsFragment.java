// Stand-in for the app-customised com.netease.nim.uikit IM UI kit's RecentContactsFragment: the UI kit is a source
// module that no registry serves, and without the IM cloud there are no conversations. It shows the
// (empty) chat list and reports the unread count to a host activity that implements UnreadCountChange.
package com.netease.nim.uikit.business.recent;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.module.list.CallbackInterface;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;

public class RecentContactsFragment extends Fragment {

    /** Implemented by the hosting activity. */
    public interface UnreadCountChange {
        void onUnreadCountChange(int unreadCount);

        /** Asks the host to pick forward targets; the host hands them to callback.call(...). */
        void selectZhuanFa(CallbackInterface callback);
    }

    private UnreadCountChange unreadCountChange;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UnreadCountChange) {
            unreadCountChange = (UnreadCountChange) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unreadCountChange = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        TextView empty = new TextView(context);
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setEmptyView(empty);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (unreadCountChange != null) {
            unreadCountChange.onUnreadCountChange(NIMClient.getService(MsgService.class).getTotalUnreadCount());
        }
    }
}
