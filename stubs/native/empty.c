/* Stand-in for the short-video SDK's native libraries (fdk_aac, live_openh264, svideo_alivcffmpeg, QuCore):
 * AMTApplication.onCreate loads them with System.loadLibrary; the build compiles this empty file into each. */
