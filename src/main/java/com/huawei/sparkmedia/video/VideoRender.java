/*
 * Render contract bound to a native object. JNIBridge.useOpenGL2 decides the GL path by the
 * concrete implementation class, not through this interface.
 */
package com.huawei.sparkmedia.video;

import android.opengl.EGLContext;

public interface VideoRender {
	void registerNativeObject(long nativeObject);

	void deRegisterNativeObject();

	void javaUpdateResFreeFlag();

	void drawFrame(EGLContext sharedContext, int textureId, boolean isMirror,
												 int width, int height, int rotation, boolean isEncoder,
												 boolean isTexture, int type);

	void reDraw();

	void getRemoteSurface();

}
