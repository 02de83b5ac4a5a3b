/*
 * Lets tests count what an activity hands to its GL view, by replacing the GL thread's queue with
 * a list.
 */
package com.jallatro.dinopets;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

/** A GL view that keeps each event queued to the game and runs it (into the engine stand-in). */
class GLViewRecorder extends GLSurfaceView {
	final List<Runnable> events = new ArrayList<Runnable>();

	GLViewRecorder(Context context) {
		super(context);
	}

	@Override
	public void queueEvent(Runnable r) {
		events.add(r);
		// Runs on the caller's thread, so the effects show as soon as queueEvent returns.
		r.run();
	}
}
