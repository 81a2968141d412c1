package com.lk.zh.main.langkunzw.Nim.team;

import android.content.Context;
import android.widget.Toast;

import com.lk.zh.main.langkunzw.R;

import java.util.ArrayList;

/**
 * Would create a group chat of the given members. The IM service is a stand-in here and keeps no
 * groups, so this says so and creates nothing.
 */
public class TeamCreateHelper {

    public static void createAdvancedTeam(Context context, String teamName, ArrayList<String> memberAccounts) {
        Toast.makeText(context, R.string.nim_chat_unavailable, Toast.LENGTH_SHORT).show();
    }
}
