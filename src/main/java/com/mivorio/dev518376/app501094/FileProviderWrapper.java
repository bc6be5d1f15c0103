/*
 * Subclasses the support library FileProvider without overriding any behaviour.
 */
package com.mivorio.dev518376.app501094;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
