package com.velsavio.utils;

import android.opengl.GLSurfaceView;

/**
 * Checks purchase receipts for the game. It keeps the game's GL view, so that a receipt's result
 * is queued back to the game on the GL thread.
 */
public class ReceiptValidator {
	static GLSurfaceView mGLView = null;

	public static void setGLView(GLSurfaceView glView) {
		mGLView = glView;
	}
}
