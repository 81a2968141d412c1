/*
 * Extends the shared Result reply with three extra values: a boolean flag, a finalDate string and
 * a key string. Each is read and written through plain getters and setters that do no checks.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.repository;

import com.lk.zh.main.langkunzw.httputils.result.Result;

public class GoodSignBean extends Result {

    private boolean valid;
    private String finalDate;
    private String key;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getFinalDate() {
        return finalDate;
    }

    public void setFinalDate(String finalDate) {
        this.finalDate = finalDate;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
