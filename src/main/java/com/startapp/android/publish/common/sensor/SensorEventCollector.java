package com.startapp.android.publish.common.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Convenience buffer of {@link SensorEvent}'s */
public class SensorEventCollector {

    // map each sensor type to the "best" last update we got from this sensor
    private HashMap<Integer, SensorEvent> latestEvents = new HashMap<Integer, SensorEvent>();

    /** @return Returns the current count of unique sensor event types in this buffer. */
    public int recordEvent(SensorEvent event) {
        synchronized (this) {
            final int type = event.sensor.getType();
            SensorEvent last = latestEvents.get(type);
            if (last == null || last.accuracy <= event.accuracy) {
                // keep the new event unless the stored one is more accurate
                latestEvents.put(type, event);
            }
            // The count is of distinct sensor types and is returned whether or not this event
            // replaced the stored one.
            return latestEvents.size();
        }
    }

    /** @return The JSON-serialized collected sensoring events or null if nothing */
    public synchronized JSONArray toJson() throws JSONException {
        JSONArray result = new JSONArray();
        for (SensorEvent event : latestEvents.values()) {
            JSONObject sensorObj = new JSONObject();
            JSONObject sensorEventObj = new JSONObject();
            Sensor sensor = event.sensor;

            // general sensor details
            sensorEventObj.put("name", sensor.getName());
            sensorEventObj.put("vendor", sensor.getVendor());
            sensorEventObj.put("version", sensor.getVersion());
            sensorEventObj.put("maximum range", sensor.getMaximumRange());
            sensorEventObj.put("power", sensor.getPower()); // in mA
            sensorEventObj.put("resolution", sensor.getResolution());

            // specific sensor event details
            sensorEventObj.put("accuracy", event.accuracy);
            sensorEventObj.put("timestamp", event.timestamp);
            JSONArray values = new JSONArray();
            for (float value : event.values) {
                // Android's JSONArray rejects NaN and infinite doubles, so a single such reading
                // makes toJson throw JSONException.
                values.put((double) value);
            }
            sensorEventObj.put("values", values);

            // Each entry is a one-key object named by the type number, e.g. {"1": {...}}. Types
            // never repeat because the map holds one event per type.
            sensorObj.put(String.valueOf(sensor.getType()), sensorEventObj);
            result.put(sensorObj);
        }
        // No events yields null, never an empty array, so callers must check for null.
        return (result.length() == 0 ? null : result);
    }
}
