// Stand-in for the app-customised com.netease.nim.uikit IM UI kit's CallbackInterface: the UI kit is a source module
// that no registry serves; it receives the accounts picked as forward targets.
package com.netease.nim.uikit.business.session.module.list;

import java.util.ArrayList;

public interface CallbackInterface {
    void call(ArrayList<String> accounts);
}
