/*
 * Declares an empty class; its instances carry no data.
 */
package com.elvoria.platoamk.RetroClasses;

public class BookingStatusResponse {
}
