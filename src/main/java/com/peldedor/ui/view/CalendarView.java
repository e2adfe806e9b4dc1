/*
 * An empty interface that declares no methods for an implementing view to provide.
 */
package com.peldedor.ui.view;

public interface CalendarView {
}
