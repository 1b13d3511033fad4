// Stand-in for the B4A runtime: android.media.SoundPool, loading sounds from the assets or a folder.
package anywheresoftware.b4a.audio;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.IOException;

public class SoundPoolWrapper extends AbsObjectWrapper<SoundPool> {
	public void Initialize(int maxStreams) {
		setObject(new SoundPool.Builder().setMaxStreams(maxStreams).build());
	}

	public int Load(String dir, String fileName) throws IOException {
		if (!dir.equals(Common.File.getDirAssets()))
			return getObject().load(new java.io.File(dir, fileName).toString(), 1);
		try (AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName)) {
			return getObject().load(fd, 1);
		}
	}

	public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		return getObject().play(soundId, leftVolume, rightVolume, priority, loop, rate);
	}

	public void SetVolume(int streamId, float leftVolume, float rightVolume) {
		getObject().setVolume(streamId, leftVolume, rightVolume);
	}

	public void SetRate(int streamId, float rate) {
		getObject().setRate(streamId, rate);
	}
}
