/*
 * Callbacks a request reports to: JSON success or error, completion, final failure.
 */
package com.norrotec.android.ui;

import org.json.JSONObject;

public interface SwRequestListen {
    public void success(JSONObject json);

    public void complete();

    public void error(JSONObject json);

    public void errorFinal();

}
