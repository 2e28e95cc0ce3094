/*
 * Adds no behaviour; a separate subclass of the library FileProvider.
 */
package com.Telsalor.rainbow;

import androidx.core.content.FileProvider;

public class FileProviderWrapper
		extends FileProvider {
}
