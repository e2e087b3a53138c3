// Stand-in for Sensors Analytics' SensorsDataInstrumented: a marker on methods, with no effect here.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface SensorsDataInstrumented {
}
