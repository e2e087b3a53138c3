/*
 * Launcher activity that shows activity_main and puts the step fragment and the preview fragment
 * into their two containers.
 */
package com.syvetor.main;

import android.app.Activity;
import android.os.Bundle;

import com.syvetor.basis.R;
import com.syvetor.step.main.StepMain1Fragment;
import com.syvetor.step.main.StepMainFragment;

/**
 * The launcher page: the step page and the review wallpaper preview.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores both fragments,
        // and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.step_container, StepMainFragment.newInstance())
                    .add(R.id.preview_container, new StepMain1Fragment())
                    .commit();
        }
    }
}
