/*
 * Holds one name string, set only through the constructor and package-visible.
 */
package com.peldedor.event;

public class NewUsername {

    public NewUsername(String newName) {
        this.newName = newName;
    }

    String newName;

}
