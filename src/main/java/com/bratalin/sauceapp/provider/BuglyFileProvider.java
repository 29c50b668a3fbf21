/*
 * Subclass of AndroidX FileProvider with no members, so it behaves exactly like FileProvider.
 */
package com.bratalin.sauceapp.provider;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
