package com.bramebex.readers.utils;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Adds nothing of its own; all behaviour is inherited from AppGlideModule.
 */
public class AppGlideGlideModule extends AppGlideModule {
}
