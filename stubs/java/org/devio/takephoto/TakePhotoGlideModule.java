// Stand-in for the TakePhoto fork's Glide module (org.devio.takephoto). Glide's annotation processor generates
// GlideApp / GlideRequests / GlideRequest / GlideOptions in this package from this @GlideModule class.
package org.devio.takephoto;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class TakePhotoGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
