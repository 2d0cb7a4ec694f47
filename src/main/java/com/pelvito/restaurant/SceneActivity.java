package com.pelvito.restaurant;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen that Play opens. The game that it runs is not part of this source: it shows a
 * placeholder.
 */
public class SceneActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene);
    }
}
