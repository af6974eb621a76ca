package com.bramebex.readers.utils;

import unnamed.GlideModuleBase;

/**
 * Adds nothing of its own; all behaviour is inherited from GlideModuleBase.
 */
public class AppGlideGlideModule extends GlideModuleBase {
}
