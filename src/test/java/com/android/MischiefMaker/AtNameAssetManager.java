package com.android.MischiefMaker;

import android.content.res.AssetManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric's resource table with the device's reading of "@type/name" in getIdentifier (the card
 * screens look up "@mipmap/card_<id>"): a device's AssetManager drops the leading '@', Robolectric's port does not.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class AtNameAssetManager extends ShadowArscAssetManager14 {
    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr, name != null && name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }
}
