/*
 * Turns the step counter sensor's count since boot into today's steps and a running total. The
 * first step listener triggers a body-sensor permission request, and a grant registers this object
 * with the sensor; removing the last step listener unregisters it. Each reading updates the day
 * records in PreferenceStore, then gives step listeners today's count and gives data listeners
 * this object, from which they read the totals.
 */
package com.syvetor.step.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.format.DateUtils;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.PreferenceStore;
import com.syvetor.step.permission.BodySensorsCheckPermissionActivity;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts steps from the step counter sensor while a page listens to it.
 * The counter gives the steps since boot: today's steps are the counter less its first reading of the day.
 */
public class StepCounterService implements SensorEventListener {
    /**
     * Created when the class loads, so every caller shares one set of listeners and step state.
     */
    public static final StepCounterServiceHolder holder = new StepCounterServiceHolder();

    /**
     * Local day number of the first reading ever, used for the days-of-use count.
     */
    private static final String KEY_FIRST_DAY = "step_first_day";
    /**
     * Day of the last stored reading; a different value marks a new day.
     */
    private static final String KEY_DAY = "step_day";
    /**
     * Counter value taken as zero steps for the stored day.
     */
    private static final String KEY_DAY_BASE = "step_day_base";
    /**
     * Steps of the stored day, added to the earlier-days sum when the day changes.
     */
    private static final String KEY_TODAY = "step_today";
    private static final String KEY_BEFORE_TODAY = "step_before_today";

    /**
     * Copy-on-write lists let a callback add or remove listeners while onSensorChanged loops over
     * them.
     */
    private final List<StepChangeListener> stepChangeListeners = new CopyOnWriteArrayList<>();
    private final List<DataListener> dataListeners = new CopyOnWriteArrayList<>();
    /**
     * Null means not listening. It is set when listening starts, even on a device with no step
     * counter.
     */
    private SensorManager sensorManager;

    private long totalStep;
    private long userIntervalDay;

    public static class StepCounterServiceHolder {
        private final StepCounterService service = new StepCounterService();

        public StepCounterService getService() {
            return service;
        }
    }

    public interface StepChangeListener {
        void onStepChanged(long todayStep);
    }

    public interface DataListener {
        void onDataChanged(StepCounterService data);
    }

    public void addStepChangeListener(StepChangeListener listener) {
        stepChangeListeners.add(listener);
        // Each add made while not listening sends a new permission request, so several grants can
        // arrive; startListening keeps them from registering twice.
        if (sensorManager == null) {
            BodySensorsCheckPermissionActivity.requestBodySensorsPermission(new BodySensorsCheckPermissionActivity.BodySensorsPermissionCallback() {
                @Override
                public void onGranted() {
                    startListening();
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }

    public void removeStepChangeListener(StepChangeListener listener) {
        stepChangeListeners.remove(listener);
        // Data listeners alone do not keep the sensor registered.
        if (stepChangeListeners.isEmpty() && sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    public void removeDataListener(DataListener listener) {
        dataListeners.remove(listener);
    }

    public long getTotalStep() {
        return totalStep;
    }

    public long getUserIntervalDay() {
        return userIntervalDay;
    }

    private void startListening() {
        // Also stops here if all step listeners were removed before the grant arrived.
        if (sensorManager != null || stepChangeListeners.isEmpty()) {
            return;
        }
        sensorManager = (SensorManager) AppContextHolder.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // With no step counter, no readings come; because sensorManager stays set, later adds make
        // no new request.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long counter = (long) event.values[0];
        long today = currentDay();
        PreferenceStore store = PreferenceStore.getInstance(AppContextHolder.getContext());
        // On the first reading ever, these defaults make firstDay today and base the reading
        // itself, so today's count starts at 0.
        long firstDay = store.getLong(KEY_FIRST_DAY, today);
        long base = store.getLong(KEY_DAY_BASE, counter);
        long beforeToday = store.getLong(KEY_BEFORE_TODAY, 0);
        // The default of today keeps the first reading from counting as a new day.
        if (store.getLong(KEY_DAY, today) != today) {
            // a new day starts from its first reading
            beforeToday += store.getLong(KEY_TODAY, 0);
            // Example: stored day 100 has 300 steps and beforeToday is 1200. A day-101 reading of
            // 5400 gives beforeToday 1500, base 5400 and 0 steps today.
            base = counter;
        }
        // Example: base 5000 and counter 5300 give 300 steps; with beforeToday 1200 the total is
        // 1500.
        long todayStep = counter - base;
        totalStep = beforeToday + todayStep;
        // Example: first day 100 and today 103 give 3.
        userIntervalDay = today - firstDay;
        store.putLong(KEY_FIRST_DAY, firstDay)
                .putLong(KEY_DAY, today)
                .putLong(KEY_DAY_BASE, base)
                .putLong(KEY_TODAY, todayStep)
                .putLong(KEY_BEFORE_TODAY, beforeToday)
                .apply();

        for (StepChangeListener listener : stepChangeListeners) {
            listener.onStepChanged(todayStep);
        }
        for (DataListener listener : dataListeners) {
            listener.onDataChanged(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // Days since the epoch, in local time
    private static long currentDay() {
        long now = System.currentTimeMillis();
        // Adding the offset moves the day change to local midnight. For example, at 20:00 UTC on
        // day 10 with an offset of +8 h, the sum passes into day 11.
        return (now + TimeZone.getDefault().getOffset(now)) / DateUtils.DAY_IN_MILLIS;
    }
}
