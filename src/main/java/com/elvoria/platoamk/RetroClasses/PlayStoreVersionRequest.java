/*
 * Request body holding one product string, set only through the constructor.
 */
package com.elvoria.platoamk.RetroClasses;

public class PlayStoreVersionRequest {
    private String PDAProduct;

    public PlayStoreVersionRequest(String PDAProduct) {
        this.PDAProduct = PDAProduct;
    }
}
