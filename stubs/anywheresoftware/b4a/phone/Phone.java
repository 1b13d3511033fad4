// Stand-in for the B4A runtime: the phone's sensors.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import anywheresoftware.b4a.BA;

public class Phone {
	/** Raises <name>_sensorchanged(values) for each reading of one sensor while listening. */
	public static class PhoneSensors {
		public static final int TYPE_ACCELEROMETER = Sensor.TYPE_ACCELEROMETER;
		private int type;
		private int sensorDelay;
		private SensorEventListener listener;

		public void Initialize2(int sensorType, int sensorDelay) {
			this.type = sensorType;
			this.sensorDelay = sensorDelay;
		}

		private static SensorManager manager(BA ba) {
			return (SensorManager) ba.context.getSystemService(Context.SENSOR_SERVICE);
		}

		public boolean StartListening(final BA ba, String eventName) {
			final String event = eventName.toLowerCase(BA.cul) + "_sensorchanged";
			listener = new SensorEventListener() {
				public void onSensorChanged(SensorEvent e) {
					ba.raiseEvent(PhoneSensors.this, event, (Object) e.values);
				}

				public void onAccuracyChanged(Sensor sensor, int accuracy) {
				}
			};
			SensorManager sm = manager(ba);
			return sm.registerListener(listener, sm.getDefaultSensor(type), sensorDelay);
		}

		public void StopListening(BA ba) {
			manager(ba).unregisterListener(listener);
		}
	}
}
