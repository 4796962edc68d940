/*
 * Checks that SensorEventCollector keeps one event per sensor type, prefers the more accurate one,
 * returns the number of types held after each record, and gives null JSON before any event.
 */
package com.startapp.android.publish.common.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SensorEventCollectorTest {

    /**
     * SensorEvent has no public constructor, so Robolectric's builder makes a one-value event of
     * the given type and accuracy.
     */
    private static SensorEvent event(int type, int accuracy) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type))
                .setAccuracy(accuracy).setValues(new float[]{1f}).build();
    }

    @Test
    public void keepsTheMoreAccurateEventPerTypeAndSerializesOnePerType() throws Exception {
        SensorEventCollector collector = new SensorEventCollector();
        assertNull(collector.toJson());

        SensorEvent accurate = event(Sensor.TYPE_ACCELEROMETER, 3);
        assertEquals(1, collector.recordEvent(accurate));
        // A less accurate accelerometer event leaves the count at 1, and the loop below shows
        // accuracy 3 was kept.
        assertEquals(1, collector.recordEvent(event(Sensor.TYPE_ACCELEROMETER, 1)));
        assertEquals(2, collector.recordEvent(event(Sensor.TYPE_LIGHT, 2)));

        JSONArray json = collector.toJson();
        assertEquals(2, json.length());
        String accelerometer = String.valueOf(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < json.length(); i++) {
            if (json.getJSONObject(i).has(accelerometer)) {
                assertEquals(3, json.getJSONObject(i).getJSONObject(accelerometer).getInt("accuracy"));
            }
        }
    }
}
