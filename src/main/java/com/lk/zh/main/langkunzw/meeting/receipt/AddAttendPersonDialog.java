/*
 * Collects a name and a phone number in a dialog and hands them, with the department id held by
 * TokenCache, to the activity-scoped ReceiptMeetViewModel.addOutPerson, where the host activity
 * sees the outcome. The cancel button only dismisses; the confirm button validates, submits and
 * dismisses, in that order.
 */
package com.lk.zh.main.langkunzw.meeting.receipt;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.meeting.receipt.repository.ReceiptMeetViewModel;
import com.lk.zh.main.langkunzw.utils.ToastUtils;

import java.util.Objects;

/**
 * Adds a person from outside the contact list to the user's own department. The host activity
 * observes the reply through ReceiptMeetViewModel.getAddOutLd(), so the view model is taken from
 * the activity.
 */
public class AddAttendPersonDialog extends DialogFragment implements View.OnClickListener {
    EditText ed_name;
    EditText ed_phone;
    TextView delbtn;
    TextView qurtn;

    /**
     * The two ids ride in the fragment arguments rather than in fields, so they survive the system
     * recreating the fragment.
     */
    public static AddAttendPersonDialog newInstance(String meetId, String mpid) {
        Bundle args = new Bundle();
        AddAttendPersonDialog fragment = new AddAttendPersonDialog();
        args.putString("meetId", meetId);
        args.putString("mpid", mpid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_attend_person, container, false);
        ed_name = view.findViewById(R.id.ed_name);
        ed_phone = view.findViewById(R.id.ed_phone);
        delbtn = view.findViewById(R.id.delbtn);
        qurtn = view.findViewById(R.id.qurtn);
        // Both buttons share this fragment as their listener; onClick tells them apart by view id.
        delbtn.setOnClickListener(this);
        qurtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delbtn:
                dismiss();
                break;
            case R.id.qurtn:
                // Trimming first means input of only spaces counts as empty: "  " becomes "", gets
                // a toast, and the dialog stays open.
                String name = ed_name.getText().toString().trim();
                String phone = ed_phone.getText().toString().trim();
                if (name.length() == 0) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
                if (phone.length() == 0) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                // Scoped to the activity, not the fragment, so the request and its reply outlive
                // the dismiss below; requireNonNull throws if the dialog is no longer attached.
                ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(ReceiptMeetViewModel.class)
                        .addOutPerson(name, phone, TokenCache.getDEPARTMENT_ID());
                dismiss();
                break;
            default:
                break;
        }
    }
}
