/*
 * Empty interface implemented by the list presenter; it declares no methods.
 */
package com.drateno.www.aprobado.activitys.presenter;

public interface EventListContract {
}
