/*
 * Shows the step main layout and, once the view exists, places a newly built ReviewSurfaceView
 * into its fl_container frame; the fragment is reachable through its route path and keeps no state
 * of its own.
 */
package com.syvetor.step.main;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.TimeUtils;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.wallpager.ReviewSurfaceView;

@Route(path = "/step/main/StepMain1Fragment")
public class StepMain1Fragment extends LayoutBaseFragment {
    @Override
    protected int layoutResID() {
        return R.layout.fragment_step_main_1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout container = view.findViewById(R.id.fl_container);
        ReviewSurfaceView surfaceView = new ReviewSurfaceView(getContext());
        surfaceView.setVisible(true);
        // The surface view is made visible and bound to its own SurfaceHolder before it is added
        // to the container.
        surfaceView.attachHolder(surfaceView.getHolder());
        container.addView(surfaceView);

        StringDecoder.decode(new byte[]{},new byte[]{});
        TimeUtils.getNowDate().toString();
    }
}
