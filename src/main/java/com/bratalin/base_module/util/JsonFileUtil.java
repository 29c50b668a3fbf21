package com.bratalin.base_module.util;

import com.bratalin.sauceapp.App;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Text files kept in the app's files folder (e.g. a cached server answer).
 */
public class JsonFileUtil {
    /** The file's text, or "" when there is none. */
    public static String readTextFile(String name) {
        File file = new File(App.getInstance().getFilesDir(), name);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }

    /** Keeps the text in the file, in place of what it held. */
    public static void writeTextFile(String name, String text) {
        try {
            Files.write(new File(App.getInstance().getFilesDir(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }
}
