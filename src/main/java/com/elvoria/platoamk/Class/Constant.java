package com.elvoria.platoamk.Class;

/**
 * Holds process-wide static state. It is null until set and is lost when the process ends.
 */
public class Constant {
    // Firebase instance id token, fetched once by the screens that send it.
    public static String DEVICE_TOKEN;
}
