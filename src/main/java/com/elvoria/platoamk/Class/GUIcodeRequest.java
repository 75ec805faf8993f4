/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.elvoria.platoamk.Class;

public class GUIcodeRequest {
}
