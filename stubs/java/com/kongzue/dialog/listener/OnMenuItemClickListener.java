// Stand-in for kongzue dialog v2's BottomMenu item listener: the library is not served by Maven
// Central; only what this app calls (used as a lambda (text, index) -> ...).
package com.kongzue.dialog.listener;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
