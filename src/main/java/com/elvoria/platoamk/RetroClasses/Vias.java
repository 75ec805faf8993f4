/*
 * Holds latitude and longitude as strings, with no constructor or accessors.
 */
package com.elvoria.platoamk.RetroClasses;

public class Vias {
    private String lat;
    private String lng;

}
