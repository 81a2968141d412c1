/*
 * A bottom dialog with four actions on a meeting: add people, edit again, cancel the meeting, or
 * close. newInstance packs the meeting's fields and attendee list into the arguments. onCreateView
 * reads them back through initView, and onStart pins the window to the bottom at full width. Each
 * action dismisses the dialog first and then starts the matching activity.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lk.zh.main.langkunzw.R;

import java.util.ArrayList;
import java.util.Objects;

public class EditMeetDialog extends DialogFragment implements View.OnClickListener {
    TextView tv_add_person;
    TextView tv_again_edit;
    TextView tv_cancel_meet;
    TextView tv_cancel;
    private String title;
    private String start_time;
    private String data;
    private String address;
    private String meet_id;
    private Context mContext;
    /**
     * The attendee rows passed to newInstance, forwarded unchanged to AddPersonActivity.
     */
    private ArrayList<String[]> mAddress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Argument keys differ from the extras sent later: "st_time" becomes "start_time" and "id"
     * becomes "meetId" or "meet_id", depending on the target activity.
     */
    public static EditMeetDialog newInstance(String meetTheme, String meet_data, String start_time, String meet_address, String meet_id, ArrayList<String[]> personList) {
        Bundle args = new Bundle();
        EditMeetDialog fragment = new EditMeetDialog();
        args.putString("title",meetTheme);
        args.putString("data",meet_data);
        args.putString("st_time",start_time);
        args.putString("address",meet_address);
        args.putString("id",meet_id);
        args.putSerializable("person",personList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Layout changes are made here because the dialog window exists only once the dialog is
        // started.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before any
        // content is added, so this comes before the inflate.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_fragment_meet,container,false);
        tv_add_person = view.findViewById(R.id.tv_add_person);
        tv_again_edit = view.findViewById(R.id.tv_again_edit);
        tv_cancel_meet = view.findViewById(R.id.tv_cancel_meet);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        initView();
        initEvent();
        slideToUp(view);
        return view;
    }

    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            data = bundle.getString("data");
            start_time = bundle.getString("st_time");
            address=bundle.getString("address");
            meet_id=bundle.getString("id");
            // The list travels as a Serializable and is cast back here; without arguments all
            // fields stay null.
            mAddress= (ArrayList<String[]>) bundle.getSerializable("person");
        }
    }

    public void initEvent() {
        tv_add_person.setOnClickListener(this);
        tv_again_edit.setOnClickListener(this);
        tv_cancel_meet.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_person: {
                // mContext was captured in onCreate, so it still points to the host activity after
                // the dialog is dismissed.
                dismiss();
                Intent intent2 = new Intent(mContext, AddPersonActivity.class);
                intent2.putExtra("address", mAddress);
                intent2.putExtra("meetId", meet_id);
                startActivity(intent2);
                break;
            }
            case R.id.tv_again_edit: {
                dismiss();
                Intent intent1 = new Intent(mContext, ReeditActivity.class);
                intent1.putExtra("meetId", meet_id);
                startActivity(intent1);
                break;
            }

            case R.id.tv_cancel: {
                dismiss();
                break;
            }
            case R.id.tv_cancel_meet: {
                dismiss();
                Intent intent = new Intent(mContext, CancelMeetActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("data", data);
                intent.putExtra("start_time", start_time);
                intent.putExtra("address", address);
                intent.putExtra("meet_id", meet_id);
                startActivity(intent);
                // Cancelling a meeting also closes the host screen; the other actions leave it
                // open.
                getActivity().finish();
                break;
            }
            default:
                break;
        }

    }

    private static void slideToUp(View view) {
        // The Y offset runs from 1.0 to 0.0 of the view's own height, so the content slides up
        // from just below its resting place.
        Animation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(400);
        // Fill-after keeps the view at its end position once the 400 ms animation finishes.
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
