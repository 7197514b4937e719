package com.bumptech.glide.annotation.compiler;

/**
 * Marks the named module for Glide's annotation processor to include in the app module.
 */
@Index(modules = "com.dalbemex.sdk.OkHttpLibraryGlideModule")
public class GlideIndexer_GlideModule_com_dalbemex_sdk_OkHttpLibraryGlideModule {}
