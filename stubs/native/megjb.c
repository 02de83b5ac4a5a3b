/* Stand-in for the native game engine library libmegjb.so: it loads and does nothing.
   The real engine (renderer and game logic) is not rebuilt here. */
