/*
 * Displays live step data from the shared StepCounterService. When the view is created it
 * registers a step-change listener that writes the current step into tv_step, and a data listener
 * that writes the total steps and the user's interval day count into two other text views. Both
 * listeners are kept in fields so that onDestroyView can unregister the exact same instances,
 * which keeps the service from calling into views that no longer exist.
 */
package com.syvetor.step.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.step.R;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.vipgift.StringDecoder;

@Route(path = "/step/main/StepMainFragment")
public class StepMainFragment extends LayoutBaseFragment {
    private TextView tvStep;
    /**
     * The listener references are stored because removal needs the identical object that was
     * added.
     */
    private StepCounterService.StepChangeListener onStepCounterListener;
    private StepCounterService.DataListener onDataListener;
    private TextView tvTotalStep;
    private TextView tvTotalDay;

    public static StepMainFragment newInstance() {
        Bundle args = new Bundle();
        StepMainFragment fragment = new StepMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutResID() {
        return R.layout.fragment_step_main;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each listener added in onViewCreated is removed here, so every create and destroy pair
        // of the view leaves the service's listener lists as they were.
        StepCounterService.holder.getService().removeStepChangeListener(onStepCounterListener);
        StepCounterService.holder.getService().removeDataListener(onDataListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvStep = view.findViewById(R.id.tv_step);
        tvTotalStep = view.findViewById(R.id.total_step);
        tvTotalDay = view.findViewById(R.id.total_day);
        onStepCounterListener = step -> {
            String str = StringDecoder.decode(new byte[]{},new byte[]{});
            tvStep.setText(str + step);
        };
        StepCounterService.holder.getService().addStepChangeListener(onStepCounterListener);
        // The assignment inside the call stores the lambda in onDataListener at the moment it is
        // registered, so onDestroyView removes that same instance.
        StepCounterService.holder.getService().addDataListener(onDataListener = stepServiceData -> {
            tvTotalStep.setText(String.valueOf(stepServiceData.getTotalStep()));
            tvTotalDay.setText(String.valueOf(stepServiceData.getUserIntervalDay()));
        });
    }
}
