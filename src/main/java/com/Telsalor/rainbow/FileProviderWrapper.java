package com.Telsalor.rainbow;

import android.support.v4.content.FileProvider;

/**
 * Empty subclass of FileProvider, so the app can declare its own provider class.
 */
public class FileProviderWrapper
		extends FileProvider {
}
