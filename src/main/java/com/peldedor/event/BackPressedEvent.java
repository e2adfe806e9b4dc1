/*
 * Empty class with no fields, so an instance carries only its type.
 */
package com.peldedor.event;

public class BackPressedEvent {
}
