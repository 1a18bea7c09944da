/*
 * Declares one onCreate callback that receives the saved-state Bundle.
 */
package com.norrotec.android.inf;

import android.os.Bundle;

public interface AndroidImp {

    void onCreate(Bundle savedInstanceState);

}
