/* Stand-in for the native game engine library libmegjb.so: it loads and does nothing.
   The real engine (renderer and game logic) is not rebuilt here.
   The Java side's calls into the game (com.velsavio.nativeJNI) are taken and dropped. */
void Java_com_velsavio_nativeJNI_cocojava_nativePushNotification(void *env, void *cls, void *userDict) {}
void Java_com_velsavio_nativeJNI_InAppActivity_nativeShowUpSell(void *env, void *cls, int adType) {}
